package com.dalsaria.tvlauncher.yuanchenganzhuang.remoteInstallApp;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dalsaria.tvlauncher.util.SDPATH;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.httpserv.HttpServFileUpload;
import org.apache.commons.fileupload.httpserv.HttpServRequestContext;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * 远程安装的上传：手机页面传来的 apk 存入下载目录（与 /send 同一处），再交给安装器。
 */
public class FileUpHandler implements HttpRequestHandler {

	private Application app;

	public FileUpHandler(Application app) {
		this.app = app;
	}

	public void handle(HttpRequest request, HttpResponse response, HttpContext context)
			throws HttpException, IOException {
		if (!HttpServFileUpload.isMultipartContent(request)) {
			response.setStatusCode(HttpStatus.SC_FORBIDDEN);
			return;
		}
		File uploadDir = new File(SDPATH.SD_PATH);
		try {
			HttpServFileUpload fileUpload = new HttpServFileUpload(new DiskFileItemFactory(1024 * 1024, uploadDir));
			List<FileItem> fileItems = fileUpload.parseRequest(new HttpServRequestContext(request));
			for (FileItem item : fileItems) {
				if (!item.isFormField()) {
					// 只保留文件名部分，防止写到下载目录之外
					File apk = new File(uploadDir, new File(item.getName()).getName());
					item.write(apk);
					// 与 /send 一样交给安装器（远程安装页未打开过时也可）
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					app.startActivity(intent);
				}
			}
			response.setEntity(new StringEntity("ok", "UTF-8"));
		} catch (Exception e) {
			response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
		}
	}
}
