package com.dalsaria.tvlauncher.kuaichuanzhushou;

/**
 * 文件快传助手的二维码，与 fileFast.QR_code 同一实现。
 */
public class QR_code extends com.dalsaria.tvlauncher.fileFast.QR_code {
}
