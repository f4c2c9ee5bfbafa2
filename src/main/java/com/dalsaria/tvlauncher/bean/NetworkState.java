/*
 * Holds whether a network link is connected, plus an integer type code.
 */
package com.dalsaria.tvlauncher.bean;

/**
 * wifi或有线的状态、已连接、未连接
 */

public class NetworkState {
    public boolean isConnected;
    public int type;
}
