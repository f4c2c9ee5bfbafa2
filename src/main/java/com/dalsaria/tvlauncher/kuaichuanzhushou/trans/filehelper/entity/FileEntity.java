package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity;

/**
 * 上传到电视的一个文件：名称、路径、类型、时间和大小（已格式化的文字）。
 */
public class FileEntity {

	/** 文件类型；序号存入数据库并随广播发送，顺序不可改 */
	public enum FileType {
		apk, img, video, mp3, none, txt, wps_word, wps_excel, wps_ppt, wps_pdf
	}

	private String name;
	private String filePath;
	private FileType fType;
	private String time;
	private String size;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public FileType getfType() {
		return fType;
	}

	public void setfType(FileType fType) {
		this.fType = fType;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
