/*
 * Accepts multipart uploads, writes each file part into the directory returned by
 * SDUtil.getKuaichuanPath, and notifies registered listeners. handle checks the request;
 * processFileUpload then parses it with commons-fileupload and passes each named file part to
 * processUploadedFile. That method picks a free name, writes the file and fires the end callback.
 * A fresh instance is attached as the parser's progress listener, so update's throttling fields
 * start at zero for each request. Listeners live in a static list shared by all instances and
 * guarded by the class lock.
 */
package com.dalsaria.tvlauncher.upLoadFile.core;

import android.util.Log;

import com.dalsaria.tvlauncher.upLoadFile.core.FileUpLoadListener.Type;
import com.dalsaria.tvlauncher.upLoadFile.entity.UploadFileEntity;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.FileTypeUtils;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.FormatUtils;
import com.dalsaria.tvlauncher.util.SDUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.ProgressListener;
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

public class FileUploadHandler implements ProgressListener, HttpRequestHandler {
	/**
	 * Shared by every instance; each read and write goes through the FileUploadHandler.class lock.
	 */
	private static ArrayList<FileUpLoadListener> listeners = new ArrayList<>();
	
	/**
	 * Registering the same listener twice has no effect.
	 */
	public static void register(FileUpLoadListener listener){
		synchronized (FileUploadHandler.class) {
			if(!listeners.contains(listener)){
				listeners.add(listener);
			}
		}
	}
	
	public static void unregister(FileUpLoadListener listener){
		synchronized (FileUploadHandler.class) {
			if(listeners.contains(listener)){
				listeners.remove(listener);
			}
		}
	}
	
	/**
	 * Copies the list under the lock and calls the listeners outside it, so a callback may
	 * register or unregister without a ConcurrentModificationException. percent and speed matter
	 * only for progress; en matters only for begin and end.
	 */
	private void callBack(Type type,long percent,long speed,UploadFileEntity en){
		ArrayList<FileUpLoadListener> snapshot;
		synchronized (FileUploadHandler.class) {
			snapshot = new ArrayList<>(listeners);
		}
		for(FileUpLoadListener listener : snapshot){
			switch(type){
			case begin:
				listener.onFileUpLoadbegin(en);
				break;
			case end:
				listener.onFileUpLoadEnd(en);
				break;
			case progress:
				listener.onFileUpLoadProgress(percent,speed);
				break;
			}
		}
	}

	
	/**
	 *处理文件上传请求 <br>
	 */
	@Override
	public void handle(HttpRequest req, HttpResponse resp, HttpContext ctx) throws HttpException, IOException {
		 // A non-multipart request gets 403 with no body.
		 if (!HttpServFileUpload.isMultipartContent(req)) {
	            resp.setStatusCode(HttpStatus.SC_FORBIDDEN);
		 }else{
			 File uploadDir = new File(SDUtil.getKuaichuanPath());
			 Log.d("FileUploadHandler", "uploadDir.isDirectory():"+uploadDir.isDirectory());
			 if(uploadDir.isDirectory()){
				// Set to 200 first; any exception from parsing or writing replaces it with 400,
				// and the ok body is then never set.
				resp.setStatusCode(HttpStatus.SC_OK);
				try{
					processFileUpload(req,uploadDir);
					StringEntity entity = new StringEntity("ok","UTF-8");
					resp.setEntity(entity);
				}catch (Exception e) {
					resp.setStatusCode(HttpStatus.SC_BAD_REQUEST);
				}
			 }else{
				resp.setStatusCode(HttpStatus.SC_BAD_REQUEST);
			 }
		 }
	}
	
	 private void processFileUpload(HttpRequest req,File upLoadDir) throws Exception{
		 // Parts up to 1 MiB stay in memory; larger ones are buffered as temporary files in the
		 // upload directory before being written.
		 FileItemFactory factory = new DiskFileItemFactory(1024 * 1024, upLoadDir);
		 HttpServFileUpload fileUpload = new HttpServFileUpload(factory);
		 // A new instance rather than this one, so lastUpdateProgressTime and lastUpdateSize start
		 // fresh for this request.
		 fileUpload.setProgressListener(new FileUploadHandler());
		 final List<FileItem> fileItems = fileUpload.parseRequest(new HttpServRequestContext(req));
		 for (final Iterator<FileItem> iter = fileItems.iterator(); iter.hasNext();) {
			 final FileItem fileItem = (FileItem) iter.next();
			 // the page sent with no file chosen has a file part with an empty name: nothing to save
			 if(!fileItem.isFormField() && fileItem.getName().length() > 0){
				 processUploadedFile(fileItem,upLoadDir);
			 }
		 }
	 }
		
	 
	private void processUploadedFile(final FileItem fileItem,final File upLoadDir){
		// runs before the answer is made, so a write that fails answers 400 instead of ok
		new Runnable() {

			@Override
			public void run() {
				// 只保留文件名部分，防止写到上传目录之外
				String fileName = new File(fileItem.getName()).getName();
				File uploadFile = new File(upLoadDir,fileName);
				
				// Name clashes get a counter before the extension: with a.txt taken, a(1).txt is
				// tried, then a(2).txt, up to (99). If all of those exist too, the (99) name is
				// used as it stands.
				if(uploadFile.exists()){
					String fileNameNoExt = FileTypeUtils.getInstance().getFileNameNoEx(fileName);
					String fileNameExt = FileTypeUtils.getInstance().getExtensionName(fileName);
					for(int count = 1; count < 100; count++){
						uploadFile = new File(upLoadDir,fileNameNoExt+"("+count+")"+(fileNameExt==null?"":"."+fileNameExt));
						if(!uploadFile.exists()){
							break;
						}
					}
				}

				try {
					fileItem.write(uploadFile);
					
					// Metadata for the end callback is read back from the file just written.
					UploadFileEntity entity_ = new UploadFileEntity();
					entity_.setFilePath(uploadFile.getAbsolutePath());
					entity_.setTime(FormatUtils.getInstance().getTimeFromat(uploadFile.lastModified()));
					entity_.setfType(FileTypeUtils.getInstance().getFileType(uploadFile));
					entity_.setName(uploadFile.getName());
					entity_.setSize(FormatUtils.getInstance().getFormatedFileSize(uploadFile));
					callBack(Type.end,0,0,entity_);
				} catch (Exception e) {
					// Wrapping the failure in RuntimeException lets it reach handle's catch, which
					// answers 400.
					throw new RuntimeException(e);
				}
			}
		}.run();
	}
	
	/**
	 * Throttling state for update: the time and byte count of the last progress report, zero until
	 * the first report.
	 */
	private long  lastUpdateProgressTime;
	private long lastUpdateSize;
	@Override
	public void update(long bytesRead, long contentLength, int items) {
		//小于3m的文件不需通知
		if(contentLength > 3 * 1024 * 1024){
			// Reports at most every 500 ms, and speed is bytes per millisecond since the last
			// report. Example: with 10485760 bytes expected, a call at 6291456 bytes, 500 ms after
			// a report at 5242880, sends percent 60 and speed 1048576/500 = 2097.
			if(bytesRead != contentLength){
				long time = System.currentTimeMillis();
				// The first report has no earlier sample, so bytesRead itself is passed as the
				// speed argument.
				if(lastUpdateProgressTime == 0){
					long percent = 100*bytesRead/contentLength;
					callBack(Type.progress,percent,bytesRead,null);
					lastUpdateProgressTime = time;
					lastUpdateSize = bytesRead;
				}else if(time - lastUpdateProgressTime >= 500){
					long percent = 100*bytesRead/contentLength;
					callBack(Type.progress,percent,(bytesRead-lastUpdateSize)/(time - lastUpdateProgressTime),null);
					lastUpdateProgressTime = time;
					lastUpdateSize = bytesRead;
				}
			}else{
				// The call with every byte read reports 100 with speed 0, whatever the time since
				// the last report.
				callBack(Type.progress,100, 0,null);
			}
		}
	}
}
