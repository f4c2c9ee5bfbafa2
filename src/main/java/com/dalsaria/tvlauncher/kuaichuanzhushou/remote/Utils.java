package com.dalsaria.tvlauncher.kuaichuanzhushou.remote;

/**
 * 文件快传助手的本机网络信息，与上传服务的 Utils 同一实现。
 */
public class Utils extends com.dalsaria.tvlauncher.upLoadFile.loadTool.Utils {
}
