/*
 * One-method callback that hands a transfer result to its implementer as an Object.
 */
package com.dalsaria.tvlauncher.upLoadFile.connector;

/**
 * 传输模块的回调
 */
public interface Complete {
    public void complete(Object obj);
}
