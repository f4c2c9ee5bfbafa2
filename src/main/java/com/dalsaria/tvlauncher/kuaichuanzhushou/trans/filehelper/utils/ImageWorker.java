/*
 * Loads images for scene2d actors on a pool of three worker threads and hands each finished
 * Texture back through UrlImgCallBack.onBack on the libGDX render thread. A request enters through
 * start, which queues an AsyncImageTask; its run picks a loader by ImageType: getThumbsImg for
 * image, APK and video thumbnails, getLocalImg for a large local image, getNetImg for a URL. Each
 * loader checks the shared TextureCache, then a file already written under AppConfig.thumbsDir or
 * AppConfig.FileDir, and only then decodes, extracts or downloads, saving the result there.
 * setContext must be called before any local_apk request.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.UrlImgCallBack;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageWorker {

	private static ImageWorker instance;
	private ThreadPoolExecutor pool;
	private Context context;
	
	/**
	 * Holds at most 50 waiting tasks; with all three threads busy and 50 queued, execute throws
	 * and start drops the request.
	 */
	private BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(50);

	public enum ImageType { none,local_img,local_img_file,net,local_apk,local_video }
	
	private  final class AsyncImageTask implements Runnable {
		
		private ImageType type;
		private String url;
		/**
		 * Held weakly so a queued task does not keep a removed actor alive; if it is collected
		 * before the task runs, the loaders do nothing.
		 */
		private WeakReference<Actor> actor;

		
		public AsyncImageTask(ImageType type, String url, Actor actor) {
			this.type = type;
			this.url = url;
			this.actor = new WeakReference<Actor>(actor);
		}

		@Override
		public void run() {

			// local_img, local_apk and local_video share one path that differs only in how the
			// thumbnail file is produced.
			switch (type) {
			case local_img:
			case local_apk:
			case local_video:
				getThumbsImg(type, url, actor);
				break;
			case local_img_file:
				getLocalImg(url, actor);
				break;
			case net:
				if (url != null && actor != null) {
					getNetImg(url, actor);
				}
				break;
			default:
				break;
			}

		}

	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * Exceptions from execute, such as rejection when the queue is full or after shutdown or exit,
	 * are swallowed, so that request never gets a callback.
	 */
	public void start(ImageType type, String url, Actor actor) {
		try {
			pool.execute(new AsyncImageTask(type, url, actor));
		} catch (Exception e) {
		}
	}
	
	public void exit() {
		if(pool != null) {
			pool.shutdown();
		}
	}

	public ImageWorker() {
		// Core and maximum sizes are both 3, so at most three images load at once, and the
		// 120-second keep-alive does not reclaim core threads by default.
		pool = new ThreadPoolExecutor(3, 3, 120*1000, TimeUnit.MILLISECONDS, workQueue);
	}

	public static ImageWorker getInstance() {
		if (instance == null) {
			instance = new ImageWorker();
		}
		return instance;
	}

	public void shutdown() {
		if(pool != null) {
			pool.shutdown();
		}
	}

	/**
	 * The MD5 of path is both the TextureCache key and the thumbnail file name in
	 * AppConfig.thumbsDir, so a file written on an earlier call is reused without decoding the
	 * source again. Any exception, including a null context for local_apk, is swallowed and the
	 * actor gets no callback.
	 */
	public void getThumbsImg(final ImageType type, final String path,
			 WeakReference<Actor> actor) {
		
		final String key = StringUtils.getInstance().md5(path);
		
		try {
			final Actor view = actor.get();
			
			
			if (view != null) {

				// Cache hit: the existing Texture is only passed to the actor, on the render
				// thread.
				final Texture img = TextureCache.getInstance().get(key);
				if (img != null) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							if(view != null && view instanceof UrlImgCallBack) {
								((UrlImgCallBack)view).onBack(img);
							}
						}
					});
					return;
				} else {
					File localFile = new File(AppConfig.thumbsDir, key);
					if (localFile.exists()) {
						final FileHandle fh = new FileHandle(localFile);

						// Texture construction is posted to the render thread because libGDX
						// textures need its GL context; the new texture is cached under key before
						// the callback.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								try {
									Texture img = new Texture(fh);
									if(img != null) {
										TextureCache.getInstance().put(key, img);
										
										if(view != null && view instanceof UrlImgCallBack) {
											((UrlImgCallBack)view).onBack(img);
										}
									}
								} catch (Exception e) {
								}
							}
						});
					}
					else {
						String thumbsPath = null;
						switch (type) {
						case local_img:
							// A null suffix makes the file name exactly key, matching the
							// localFile check above; 312x176 is the requested thumbnail size.
							thumbsPath = getThumbFromLocalImg(path, 312, 176,
									null);
							break;
						case local_apk:
							thumbsPath = getThumbFormApk(path, context);
							break;
						case local_video:
							thumbsPath = getThumbFormVideo(path, 312, 176);
							break;
						default:
							break;
						}
						
						// A null path means no thumbnail could be produced (missing file, failed
						// decode, no icon), and the actor gets no callback.
						if(thumbsPath != null) {
							final File thumbFile = new File(thumbsPath);
							if(thumbFile.exists()) {
								final FileHandle fh = new FileHandle(thumbFile);
								Gdx.app.postRunnable(new Runnable() {
									
									@Override
									public void run() {
										try {
											Texture img = new Texture(fh);
											if(img != null) {
												TextureCache.getInstance().put(key, img);
												if(view != null && view instanceof UrlImgCallBack) {
													((UrlImgCallBack)view).onBack(img);
												}
											}
										} catch (Exception e) {
										}
										
									}
								});
								
							}
						}
						
					}
				}

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Unlike getThumbsImg, the cache key is the raw path, while the file in thumbsDir is the MD5
	 * of path plus "-", so this 1920x1080 copy never overwrites the 312x176 thumbnail of the same
	 * image.
	 */
	public void getLocalImg(final String path,
			final WeakReference<Actor> actor) {
		final Actor view = actor.get();
		if (view != null) {
			final Texture img = TextureCache.getInstance().get(path);
			if (img != null) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if(view != null && view instanceof UrlImgCallBack) {
							((UrlImgCallBack)view).onBack(img);
						}
					}
				});
				return;
			} else {
				String key = StringUtils.getInstance().md5(path);
				File localFile = new File(AppConfig.thumbsDir, key + "-");
				if (localFile.exists()) {
					final FileHandle fh = new FileHandle(localFile);
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								Texture img = new Texture(fh);
								if(img != null) {
									TextureCache.getInstance().put(path, img);
									
									if(view != null && view instanceof UrlImgCallBack) {
										((UrlImgCallBack)view).onBack(img);
									}
								}
							} catch (Exception e) {
							}
						}
					});
				} else {
					// The "-" suffix produces the same name that the localFile check above looks
					// for.
					String thumbPath = getThumbFromLocalImg(path, 1920, 1080, "-");
					if(thumbPath != null) {
						final File thumbFile = new File(thumbPath);
						if(thumbFile.exists()) {
							final FileHandle fh = new FileHandle(thumbFile);
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									try {
										Texture img = new Texture(fh);
										if(img != null) {
											TextureCache.getInstance().put(path, img);
											if(view != null && view instanceof UrlImgCallBack) {
												((UrlImgCallBack)view).onBack(img);
											}
											
										}
									} catch (Exception e) {
									}
								}
							});
						}
					}
				}

			}

		}

	}

	/**
	 * Downloads go to AppConfig.FileDir under the MD5 of url, which is also the cache key passed
	 * to TextureCache.load on the render thread.
	 */
	public void getNetImg(final String url,
			final WeakReference<Actor> actor) {

		InputStream is = null;
		final String name = StringUtils.getInstance().md5(url);
		try {

			final Actor view = actor.get();
			if (view == null) {
				return;
			}
			final Texture img = TextureCache.getInstance().get(name);
			if (img != null) {
				Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
						if(view != null && view instanceof UrlImgCallBack) {
							((UrlImgCallBack)view).onBack(img);
						}
					}
				});
				return;
			} else {
				File localFile = new File(AppConfig.FileDir, name);
				// A file under the final name counts as a complete download, because data reaches
				// that name only by renaming the temp file below.
				if (localFile.exists()) {
					Gdx.app.postRunnable(new Runnable() {
						
						@Override
						public void run() {
							try {
								Texture img = TextureCache.getInstance().load(name);
								if(img != null) {
									if(view != null && view instanceof UrlImgCallBack) {
										((UrlImgCallBack)view).onBack(img);
									}
								}
							} catch (Exception e) {
							}
						}
					});
					
					return;
				}
				
				is = getStreamFromURL(url);
				// getStreamFromURL returns null on any connection failure; then nothing is written
				// and the actor gets no callback.
				if (is != null) {

					File file = new File(AppConfig.FileDir, name);
					File tmpFile = new File(AppConfig.FileDir, name + ".tmp");
					if (!tmpFile.exists()) {
						tmpFile.createNewFile();
					}

					FileHandle fh = new FileHandle(tmpFile);
					// The download is written on this worker thread to a temporary file that is
					// renamed once complete. Only turning the file into a Texture is deferred to
					// the render thread.
					try {
						fh.write(is, false);
					} catch (RuntimeException e) {
						tmpFile.delete();
						throw e;
					}
					// If the rename fails the temp file is removed and the actor is not notified,
					// so the next request downloads again.
					if (!tmpFile.renameTo(file)) {
						tmpFile.delete();
						return;
					}
					
					Gdx.app.postRunnable(new Runnable() {
						
						@Override
						public void run() {
							try {
								Texture img = TextureCache.getInstance().load(name);
								if(img != null) {
									if(view != null && view instanceof UrlImgCallBack) {
										((UrlImgCallBack)view).onBack(img);
									}
								}
							} catch (Exception e) {
							}
						}
					});
				}
			}
		} catch (Exception e) {
		} finally {
			// Closed here on every path, including the rethrow after a failed write.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Returns null instead of throwing; the caller is responsible for closing the returned stream.
	 */
	public InputStream getStreamFromURL(String imageURL) {
		InputStream in = null;
		try {
			URL url = new URL(imageURL);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			in = connection.getInputStream();
		} catch (Exception e) {
		}
		return in;
	}
	
	private Bitmap getVideoThumbnail(String videoPath, int width, int height,
			int kind) {
		// OPTIONS_RECYCLE_INPUT lets extractThumbnail recycle the full-size frame once it is
		// cropped to width x height.
		return ThumbnailUtils.extractThumbnail(ThumbnailUtils
				.createVideoThumbnail(videoPath, kind), width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

	}

	private String getThumbFormVideo(String videoPath, int width, int height) {

		String fileName = StringUtils.getInstance().md5(videoPath);

		Bitmap bmp = getVideoThumbnail(videoPath, width, height,
				MediaStore.Video.Thumbnails.MINI_KIND);
		String path = BitmapToFile(bmp, fileName);
		return path;
	}
	
	private  String getThumbFormApk(String archiveFilePath,Context context) {
	    
		String fileName = StringUtils.getInstance().md5(archiveFilePath);
		Drawable d = getApkIcon(context, archiveFilePath);

		return d != null ? drawableToFile(fileName, d) : null;
	}

	private  Drawable getApkIcon(Context context, String apkPath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_ACTIVITIES);
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			// Pointing both source dirs at the archive lets loadIcon read the icon from the
			// uninstalled APK's resources.
			appInfo.sourceDir = apkPath;
			appInfo.publicSourceDir = apkPath;
			return appInfo.loadIcon(pm);
		}
		return null;
	}

	private  Bitmap drawableToBitmap(Drawable drawable) {
		// An icon that is not a BitmapDrawable throws ClassCastException here, which
		// getThumbsImg's outer catch absorbs.
		BitmapDrawable bd = (BitmapDrawable) drawable;
		return bd.getBitmap();
	}

	private String BitmapToFile(Bitmap bmp, String fileName) {

		String result = null;
		if (bmp != null && fileName != null) {
			try {

				File dir = new File(AppConfig.thumbsDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				File f = new File(dir, fileName);
				// An existing file is returned as is without writing bmp, so each name is written
				// once.
				if (f.exists()) {
					result = f.getAbsolutePath();
				} else {
					f.createNewFile();

					FileOutputStream fOut = new FileOutputStream(f);
					// JPEG at quality 85; any I/O failure is printed and the method returns null.
					bmp.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
					fOut.flush();
					fOut.close();

					result = f.getAbsolutePath();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	private  String drawableToFile(String fileName, Drawable drawable) {
		String result = null;
		if (drawable == null) {
			return null;
		}

		Bitmap bitmap = drawableToBitmap(drawable);
		result = BitmapToFile(bitmap, fileName);
		return result;
	}

	private String getThumbFromLocalImg(String path, int width,
			int height, String fileName) {
		String result = null;
		if (path != null) {
			File imgFile = new File(path);
			if (imgFile.exists()) {
				Bitmap bmp = null;
				try {
					bmp = BitmapUtils.getInstance().loadSceledBitmap(new FileInputStream(imgFile),width, height);
				} catch (FileNotFoundException e) {
					System.out.println("-------------------exception -----------------------");

				}
				if(bmp != null){
					// fileName is a suffix, not a full name: null gives the MD5 of path, "-" gives
					// that MD5 followed by "-".
					String thumbFileName =  StringUtils.getInstance().md5(path) + (fileName == null?"":fileName);
					result = BitmapToFile(bmp, thumbFileName);
				}
			}
		}

		return result;
	}
}
