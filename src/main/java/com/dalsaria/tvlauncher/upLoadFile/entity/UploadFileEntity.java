package com.dalsaria.tvlauncher.upLoadFile.entity;

import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity;

/**
 * 手机上传的文件；与 FileEntity 同一结构（含 FileType）。
 */
public class UploadFileEntity extends FileEntity {
}
