package com.dalvino.downloader.entities;

/**
 * Where a download stands. Callers switch on the ordinal: keep the order.
 */
public enum DownloadStatus {
    idle, waiting, connecting, downloading, paused, pauseding, resumed, cancelled, completed, error, installing, installed
}
