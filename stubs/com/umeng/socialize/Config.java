/*
 * Stand-in for Umeng's share and sign-in SDK (not served): its network timeouts.
 */
package com.umeng.socialize;

public class Config {
    public static int connectionTimeOut;
    public static int readSocketTimeOut;
}
