/*
 * Declares an empty class with no fields or methods.
 */
package com.dalsaria.tvlauncher;

public class WXEntryActivity{}
