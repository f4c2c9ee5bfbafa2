/*
 * Accepts multipart HTTP uploads and saves each file into the app's file directory. handle checks
 * the request and the directory. processFileUpload parses the parts with commons-fileupload while
 * this object, as progress listener, reports throttled progress. processUploadedFile then writes
 * each file under a free name and reports it. Listeners sit in one static list shared by every
 * handler instance, and callbacks run on the thread serving the request.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.remote;

import com.dalsaria.filemanager.tools.CmdUtil;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.AppConfig;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.FileTypeUtils;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.FormatUtils;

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

public class FileUpHandler implements HttpRequestHandler , ProgressListener{

	
	/**
	 * Time in ms of the last progress report. 0 means none has been sent for the current upload.
	 */
	private long lastUpdateProgressTime;
	/**上次更新进度处fileSize**/
	private long lastUpdateSize;
	
	/**
	 * Guarded by the class lock in register, unregister and callBack; the contains check keeps
	 * each listener in at most once.
	 */
	private static ArrayList<FileUpLoadListener> listeners = new ArrayList<FileUpLoadListener>();
	public static void register(FileUpLoadListener listener){
		synchronized (FileUpHandler.class) {
			if(!listeners.contains(listener)){
				listeners.add(listener);
			}
		}
	}
	
	public static void unregister(FileUpLoadListener listener){
		synchronized (FileUpHandler.class) {
			if(listeners.contains(listener)){
				listeners.remove(listener);
			}
		}
	}
	
	
	/**
	 * Copies the list under the lock and calls listeners outside it, so a listener may unregister
	 * from inside its callback. percent and disk matter only for progress, en only for begin and
	 * end.
	 */
	private void callBack(FileUpLoadListener.Type type,float percent,float disk,FileEntity en){
		ArrayList<FileUpLoadListener> snapshot;
		synchronized (FileUpHandler.class) {
			snapshot = new ArrayList<FileUpLoadListener>(listeners);
		}
		for(FileUpLoadListener listener : snapshot){
			switch (type) {
			case begin:
				listener.onFileUpLoadbegin(en);
				break;
			case progress:
				listener.onFileUpLoadProgress(percent, disk);
				break;
			case end:
				listener.onFileUpLoadEnd(en);
				break;
			default:
				break;
			}
		}
	}
	
	
	
	public void handle(HttpRequest request, HttpResponse response,
			HttpContext context) throws HttpException, IOException {
		if(!HttpServFileUpload.isMultipartContent(request)){
			response.setStatusCode(HttpStatus.SC_FORBIDDEN);
		}else{
			File uploadDir = new File(AppConfig.FileDir);
			if(!uploadDir.exists()){
				// mkdir creates only the last level; if a parent is missing, the isDirectory check
				// answers 400.
				uploadDir.mkdir();
			}
			if(!uploadDir.isDirectory()){
				response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
			}else{
				// Set to 200 first; any exception from parsing or writing turns it into 400 with
				// no "ok" body.
				response.setStatusCode(HttpStatus.SC_OK);
				try {
					processFileUpload(request, uploadDir);
					response.setEntity(new StringEntity("ok",Config.ENCODING));
				} catch (Exception e) {
					response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
				}
			}
			
		}

	}

	private void processFileUpload(HttpRequest request,File uploadDir) throws Exception{
		// Parts up to 1 MiB stay in memory; larger ones are spooled to temporary files inside
		// uploadDir.
		FileItemFactory factory = new DiskFileItemFactory(Config.THRESHOLD_UPLOAD,uploadDir);
		HttpServFileUpload fileUpload = new HttpServFileUpload(factory);
		fileUpload.setProgressListener(this);
		// The handler instance serves every upload, so these are reset to make the first update of
		// this request count as the first report.
		lastUpdateProgressTime = 0;
		lastUpdateSize = 0;
		List<?> fileItems = fileUpload.parseRequest(new HttpServRequestContext(request));
		Iterator<?> iter = fileItems.iterator();
		while(iter.hasNext()){
			FileItem item = (FileItem) iter.next();
			// the page sent with no file chosen has a file part with an empty name: nothing to save
			if(!item.isFormField() && item.getName().length() > 0){
				processUploadedFile(item,uploadDir);
			}
		}
	}
	
	private void processUploadedFile(final FileItem fileItem,final File upLoadDir){
		// runs before the answer is made, so a write that fails answers 400 instead of ok
		new Runnable() {
			@Override
			public void run() {
				// keep only the last path component so the file stays inside the upload directory
				String fileName = new File(fileItem.getName()).getName();
				File uploadFile = new File(upLoadDir,fileName);
				// On a name clash this tries name(1).ext up to name(99).ext, so a taken "a.txt"
				// gives "a(1).txt". If all 99 exist, name(99).ext is used as is.
				if(uploadFile.exists()){
					String fileNameNoExt = FileTypeUtils.getInstance().getFileNameNoEx(fileName);
					String fileNameExt = FileTypeUtils.getInstance().getExtensionName(fileName);
					int sum = 1;
					for(int i=sum;i<100;i++){
						uploadFile =  new File(upLoadDir,fileNameNoExt+"("+(i)+")"+(fileNameExt!=null?"."+fileNameExt:""));
						if(!uploadFile.exists()) break;
					}
				}
				if(!SdUtils.getInstance().isSdExitAndWriteable()){
					CmdUtil.getInstance().runCmd("chmod 777 "+uploadFile.getParentFile().getAbsolutePath());
					CmdUtil.getInstance().runCmd("chmod 777 "+uploadFile.getAbsolutePath());
				}
				try {//时间格式化，文件大小格式化，文件图标类型
					// The end event is sent only after the write succeeds, and it is built from
					// the file as saved on disk.
					fileItem.write(uploadFile);
					FileEntity entity = new FileEntity();
					entity.setFilePath(uploadFile.getAbsolutePath());
					entity.setTime(FormatUtils.getInstance().getTimeFromat(uploadFile.lastModified()));
					entity.setfType(FileTypeUtils.getInstance().getFileType(uploadFile));
					entity.setName(uploadFile.getName());
					entity.setSize(FormatUtils.getInstance().getFormatedFileSize(uploadFile));
					callBack(FileUpLoadListener.Type.end,0,0,entity);
				} catch (Exception e) {
					// Wrapping lets the checked exception leave run(); it reaches handle, which
					// answers 400.
					throw new RuntimeException(e);
				}
			}
		}.run();
	}
	
	//单位，B/S,进度计算
	@Override
	public void update(long bytesRead, long totalBytes, int items) {
		// Only requests over 3 MiB (3,145,728 bytes) report progress.
		if(totalBytes > Config.THRESHOLD_UPLOAD * 3){
			if(bytesRead != totalBytes){
				long time = System.currentTimeMillis();
				if(lastUpdateProgressTime==0){
					long percent = 100*bytesRead/totalBytes;
					// The first report passes the raw bytes read so far as its second value, not a
					// rate.
					callBack(FileUpLoadListener.Type.progress, percent,bytesRead, null);
					lastUpdateProgressTime = time;
					lastUpdateSize = bytesRead;
				}else if((time-lastUpdateProgressTime)>=500){//500ms
					long percent = 100*bytesRead/totalBytes;
					// Later reports, at least 500 ms apart, send bytes per second. For example,
					// 2,000,000 more bytes over 800 ms gives 2,000,000*1000/800 = 2,500,000.
					callBack(FileUpLoadListener.Type.progress, percent,(bytesRead-lastUpdateSize)*1000/(time-lastUpdateProgressTime), null);
					lastUpdateProgressTime = time;
					lastUpdateSize = bytesRead;
				}
			}else{
				// Once bytesRead equals totalBytes, 100 is sent with a rate of 0, without the 500
				// ms gate.
				callBack(FileUpLoadListener.Type.progress, 100,0, null);
			}
		}
	}

	

}
