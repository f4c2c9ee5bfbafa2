package com.dalsaria.tvlauncher.ui;

/**
 * The shared state of {@link cu} under the name these callers use.
 */
public class FolderState extends cu {
}
