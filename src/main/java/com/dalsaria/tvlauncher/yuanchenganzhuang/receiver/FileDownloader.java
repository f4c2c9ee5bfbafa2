package com.dalsaria.tvlauncher.yuanchenganzhuang.receiver;

/**
 * 一个下载任务；DownloadService 按任务 id 记着它们（弱引用）。
 */
public class FileDownloader {
}
