/*
 * Shows the launcher's settings menu as a grid of image buttons and sends each click to a
 * sub-settings screen or to the system settings app. onCreate builds the buttons in initView, and
 * each button queues a message to the handler, which loads that button's image through
 * CacheMannager once the main thread's queue reaches it. The "TAG" extra names the screen the user
 * came back from, so focus returns to the matching button. Digit keys 0–9 launch the apps saved in
 * shortcut slots, and setOpenNum counts each launch in the "data" preferences.
 */
package com.dalsaria.tvlauncher;

import com.dalsaria.tvlauncher.activity.WifiActivity;
import com.dalsaria.tvlauncher.activity.WallpaperScreensaverSettingActivity;
import com.dalsaria.tvlauncher.activity.GeneralActivity;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.config.Config;
import com.dalsaria.tvlauncher.ui.AppMetaHelper;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.www.cache.CacheMannager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * The activity is its own click listener, so one onClick switch on the view id serves every
 * button.
 */
public class SettingActivity extends Activity implements View.OnClickListener{
    private TextView tvTitle;
    private ImageButton ibWallpaper;
    private ImageButton ibAutoClean;
    private ImageButton ibWifi;
    private ImageButton ibGeneral;
    private ImageButton ibSystem;
    private ImageButton ibAbout;
    private PackageManager packageManager;
    /**
     * Installed packages loaded in onCreate; only the system-settings branch of onClick reads this
     * list.
     */
    private List<PackageInfo> sysList;
    /**
     * Message codes for the handler, one per button; handleMessage compares msg.what against these
     * six distinct values.
     */
    private int setWallpaper = 1;
    private int setClean = 2;
    private int setWif = 3;
    private int setGeneral = 4;
    private int setSystem = 5;
    private int setAboutone = 6;
    /**
     * Editor over the "data" preferences; setOpenNum writes through it and commits.
     */
    private SharedPreferences.Editor dataSpEdt;
    private SharedPreferences dataSp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        packageManager = getPackageManager();
        // Loaded before initView so the list is ready before any click can reach the
        // system-settings branch.
        sysList = IndexActivityBackup.loadAppsSys1(this);
        initView();
        // Both the editor and the reader use the private "data" file, so setOpenNum reads
        // the count it last wrote.
        dataSpEdt = this.getSharedPreferences("data", MODE_PRIVATE).edit();
        dataSp = this.getSharedPreferences("data", MODE_PRIVATE);
        // Chooses the initially focused button from the "TAG" extra so D-pad focus lands where the
        // user left off. A TAG value that matches no branch requests no focus, while a missing
        // extra falls to the wallpaper button.
        Intent it = getIntent();
        // getStringExtra is called again in each comparison; the null check here keeps every later
        // equals call safe.
        if(it.getStringExtra("TAG")!=null){
        	if(it.getStringExtra("TAG").equals("A_BZ_ShezZhi_Activity")){
        		 ibWallpaper.requestFocus();
        	}else if(it.getStringExtra("TAG").equals("WifiActivity")){
        		ibWifi.requestFocus();
        	}else if(it.getStringExtra("TAG").equals("ZhiJieJinLaiDe")){
        		 ibWallpaper.requestFocus();
        	}else if(it.getStringExtra("TAG").equals("GeneralActivity")){
        		ibGeneral.requestFocus();
        	}else if(it.getStringExtra("TAG").equals("AutoCleanActivity")){
        		ibAutoClean.requestFocus();
        	}else if(it.getStringExtra("TAG").equals("AboutActivity")){
        		ibAbout.requestFocus();
        	}
        }else{
             // Without a TAG, for example on first entry, focus starts on the wallpaper button.
             ibWallpaper.requestFocus(); 
        }
    }

    /**
     * 初始化View及其事件
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_setting_title);
        // DensityUtil.scaleSize adapts the base size 60 to the screen, in the same way Axis.scaleY
        // adapts the top margin below.
        tvTitle.setTextSize(DensityUtil.scaleSize(60));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0,Axis.scaleY(83),0,0);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL); 
        tvTitle.setLayoutParams(titleParams);
        ibWallpaper = (ImageButton) findViewById(R.id.ib_setting_wallpaper);
        // The six buttons pass identical last two arguments and differ only in the first two, with
        // three distinct first values and two distinct second values.
        ibWallpaper.setLayoutParams(UIFactory.createRelativeLayoutParams(207, 243, 464, 330));
        // The image is not loaded here. The message is queued and handled after onCreate returns,
        // and it works because the handler field is initialised on the main thread before onCreate
        // runs.
        handler.sendEmptyMessage(setWallpaper);
        ibWallpaper.setOnClickListener(this);
        ibAutoClean = (ImageButton) findViewById(R.id.ib_setting_auto_clean);
        ibAutoClean.setLayoutParams(UIFactory.createRelativeLayoutParams(727, 243, 464, 330));
        handler.sendEmptyMessage(setClean);
        ibAutoClean.setOnClickListener(this);
        ibWifi = (ImageButton) findViewById(R.id.ib_setting_wifi);
        ibWifi.setLayoutParams(UIFactory.createRelativeLayoutParams(1247, 243, 464, 330));
        handler.sendEmptyMessage(setWif);
        ibWifi.setOnClickListener(this);
        ibGeneral = (ImageButton) findViewById(R.id.ib_setting_general);
        ibGeneral.setLayoutParams(UIFactory.createRelativeLayoutParams(207, 629, 464, 330));
        handler.sendEmptyMessage(setGeneral);
        ibGeneral.setOnClickListener(this);
       // The channel value from app metadata decides the bottom row. In the matching channel,
       // About takes the middle slot and System is hidden. Otherwise System takes the middle slot
       // and About the right one.
       if(AppMetaHelper.getAppMetaData(this, "UMENG_CHANNEL").equals("philips")){
    	    ibAbout = (ImageButton) findViewById(R.id.ib_setting_about);
            ibAbout.setLayoutParams(UIFactory.createRelativeLayoutParams(727, 629, 464, 330));
            handler.sendEmptyMessage(setAboutone);
            ibAbout.setOnClickListener(this); 
            ibSystem = (ImageButton) findViewById(R.id.ib_setting_system);
            // GONE removes System from layout, but it still gets params, an image message and a
            // listener, so it keeps working if it is made visible again.
            ibSystem.setVisibility(View.GONE);
            ibSystem.setLayoutParams(UIFactory.createRelativeLayoutParams(727, 629, 464, 330));
            handler.sendEmptyMessage(setSystem);
            ibSystem.setOnClickListener(this);  
    	}else{
    		ibSystem = (ImageButton) findViewById(R.id.ib_setting_system);
            ibSystem.setLayoutParams(UIFactory.createRelativeLayoutParams(727, 629, 464, 330));
            handler.sendEmptyMessage(setSystem);
            ibSystem.setOnClickListener(this);  
    		ibAbout = (ImageButton) findViewById(R.id.ib_setting_about);
            ibAbout.setLayoutParams(UIFactory.createRelativeLayoutParams(1247, 629, 464, 330));
            handler.sendEmptyMessage(setAboutone);
            ibAbout.setOnClickListener(this); 
    	}
    }
   /**
    * 关于我们图片加载
    */


	private void setibAbout() {
		// The cached entry is removed before loading, so the image is fetched fresh each time this
		// runs instead of coming from an earlier load.
		CacheMannager.getInstance().removeCache("drawable://2130837586");
		 CacheMannager.getInstance().loadImage("drawable://2130837586", ibAbout);
	}

    /**
     * 按消息加载各按钮图片
     */
	
	public Handler handler = new Handler(){
		 @Override
		public void handleMessage(Message msg) {
			 // The checks are independent ifs rather than else-if. Because the codes are distinct,
			 // exactly one branch runs for each message.
			 if (msg.what == setWallpaper ) {
					setibWallpaper();
					}
			 if (msg.what == setClean ) {
					setibAutoClean();
					}
			 if (msg.what == setWif ) {
				 setibWifi();
					}
			 if (msg.what == setGeneral ) {
				 setibGeneral();
					}
			 if (msg.what == setSystem ) {
				 setibSystem();
					}
			 if (msg.what == setAboutone ) {
				 setibAbout();
					}
		}
	};
    /**
     * 壁纸加载图片
     */
    private void setibWallpaper() {
    	// Config.OpenPingbao picks the wallpaper button's image here and, in onClick, which
    	// wallpaper screen opens, so the two must stay in step.
    	if(Config.OpenPingbao){
    		CacheMannager.getInstance().removeCache("drawable://2130837655");
    		 CacheMannager.getInstance().loadImage("drawable://2130837655", ibWallpaper);
    	}else{
    		CacheMannager.getInstance().removeCache("drawable://2130837656");
    		 CacheMannager.getInstance().loadImage("drawable://2130837656", ibWallpaper);
    	}
        
	}
    /**
     * 自动清理加载图片
     */
	private void setibAutoClean() {
		CacheMannager.getInstance().removeCache("drawable://2130837589");
		 CacheMannager.getInstance().loadImage("drawable://2130837589", ibAutoClean);
	}
	/**
	 * wifi加载图片
	 */

	private void setibWifi() {
		CacheMannager.getInstance().removeCache("drawable://2130837658");
		 CacheMannager.getInstance().loadImage("drawable://2130837658", ibWifi);
	}
    /**
     * 定义通用加载图片
     */
	private void setibGeneral() {
		CacheMannager.getInstance().removeCache("drawable://2130837594");
		 CacheMannager.getInstance().loadImage("drawable://2130837594", ibGeneral);
	}
    /**
     * 系统设置加载图片
     */

	private void setibSystem() {
		CacheMannager.getInstance().removeCache("drawable://2130837650");
		 CacheMannager.getInstance().loadImage("drawable://2130837650", ibSystem);
	}
	/**
	 * 目的是为了改变选中图片跳转不同界面
	 */
    @Override
    public void onClick(View v) {
        // Every branch except system settings calls finish() after starting the next screen, so
        // Back from those screens does not return to this instance.
        switch (v.getId()) {
            case R.id.ib_setting_wallpaper:
            	// Same flag as setibWallpaper. When it is on, an analytics event is sent and the
            	// combined wallpaper and screensaver screen opens; when it is off, the plain
            	// wallpaper screen opens without an event.
            	if(Config.OpenPingbao){
            		MobclickAgent.onEvent(this, "but_bzpb");
            		Intent it = new Intent(SettingActivity.this,
                            WallpaperScreensaverSettingActivity.class);
                    startActivity(it);
                    finish();
            	}else{
            		Intent mIntent = new Intent(SettingActivity.this, WallpaperSettingActivity.class);
                    startActivity(mIntent);
                    finish();
            	}
                
                break;
            case R.id.ib_setting_auto_clean:
            	MobclickAgent.onEvent(this, "but_zidongqili");
                Intent it = new Intent(SettingActivity.this,
                        AutoCleanActivity.class);
                startActivity(it);
                finish();
                break;
            case R.id.ib_setting_wifi:
            	MobclickAgent.onEvent(this, "but_wifi");
                Intent wifi = new Intent(SettingActivity.this,
                        WifiActivity.class);
                startActivity(wifi);
                finish();
                break;
            case R.id.ib_setting_general:
            	MobclickAgent.onEvent(this, "but_tongyong");
                Intent itgeneral = new Intent(SettingActivity.this,
                		GeneralActivity.class);
                startActivity(itgeneral);
                finish();
                break;
            case R.id.ib_setting_system:
            	MobclickAgent.onEvent(this, "but_xitongshezhi");
            	// Devices that report both a back and a front camera skip the direct component
            	// launch and go straight to scanning packages.
            	if(isCamera()){  
            		try {
                        // Launches every listed package whose name contains "setting", so several
                        // matches start several activities. A match with no launch intent shows a
                        // toast instead. Any exception ends the scan with the second toast.
                        for (int i = 0; i < sysList.size(); i++) {
                            PackageInfo packageInfo = sysList.get(i);
                            if (packageInfo.packageName.contains("setting")) {
                                Intent intent = packageManager.getLaunchIntentForPackage(packageInfo.packageName);
                                if (intent == null) {
                                    Toast.makeText(SettingActivity.this, "信息获取失败,请联系服务商", Toast.LENGTH_SHORT).show();
                                } else {
                                    startActivity(intent);
                                }
                            }
                        }
                    } catch (Exception e) {
                    Toast.makeText(SettingActivity.this, "您的设备暂不支持打开系统设置！", Toast.LENGTH_SHORT)
                    .show();
                        e.printStackTrace();
                    }   
            	}else{
            		try {
                        // Targets the stock settings activity by explicit component. If that
                        // throws, for example because the component is absent, the catch below
                        // falls back to the same package scan used for camera devices.
                        Intent intent = new Intent("/");
                        ComponentName cm = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.Settings");
                        intent.setComponent(cm);
                        intent.setAction("android.intent.action.VIEW");
                        // This branch does not call finish(), so the menu stays underneath the
                        // settings app.
                        startActivityForResult(intent, 0);
                    } catch (Exception ee) {
                        try {
                            for (int i = 0; i < sysList.size(); i++) {
                                PackageInfo packageInfo = sysList.get(i);
                                if (packageInfo.packageName.contains("setting")) {
                                    Intent intent = packageManager.getLaunchIntentForPackage(packageInfo.packageName);
                                    if (intent == null) {
                                        Toast.makeText(SettingActivity.this, "信息获取失败,请联系服务商", Toast.LENGTH_SHORT).show();
                                    } else {
                                        startActivity(intent);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(SettingActivity.this, "您的设备暂不支持打开系统设置！", Toast.LENGTH_SHORT)
                            .show();
                            e.printStackTrace();
                        }
                    }
            	}  	    
                break;
            // Unlike System, the About case always finishes, whatever channel layout is active.
            case R.id.ib_setting_about:
            	MobclickAgent.onEvent(this, "but_guanyuwomen");
                Intent it1 = new Intent(SettingActivity.this,
                        AboutActivity.class);
                startActivity(it1);
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, but the method goes on to the digit checks and the timestamp
		// write. Returning false leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		PackageManager pm = getPackageManager();
		// Digit key N reads the preference "throughN" from the Through store. The ten blocks below
		// repeat this for 0–9 and differ only in the key code and the preference key.
		if (event.getKeyCode() == KeyEvent.KEYCODE_1) {
			// The default "" means an unset slot takes the empty-string path below.
			String apkName = SpUtil.getString(SpUtil.SpName.Through, "through1", "");
			// A null or empty slot returns false at once, which also skips the "now_1" timestamp
			// at the end.
			if (apkName == null) {
				return false;
			} else {
				try {
					if (apkName.toString().length() != 0) {
						Intent intent = pm
								.getLaunchIntentForPackage(apkName);
						// A stored package with no launch intent shows a toast. No count is
						// recorded and no screen starts.
						if (intent == null) {
							Toast.makeText(this, "应用已卸载",
									Toast.LENGTH_SHORT).show();
						} else {
						    // The count is recorded before startActivity. For example, a package
						    // opened twice before stores 3 after this press and becomes
						    // "lastOpen".
						    setOpenNum(apkName);
							startActivity(intent);
							// The static flag is set only after a successful launch from a
							// shortcut slot.
							AppMetaHelper.isOne=true;
						}
					} else {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Same flow as key 1, for the "through2" slot.
		if (event.getKeyCode() == KeyEvent.KEYCODE_2) {
			String apkName = SpUtil.getString(SpUtil.SpName.Through, "through2", "");
			if (apkName == null) {
				return false;
			} else {
				try {
					if (apkName.toString().length() != 0) {
						Intent intent = pm
								.getLaunchIntentForPackage(apkName);
						if (intent == null) {
							Toast.makeText(this, "应用已卸载",
									Toast.LENGTH_SHORT).show();
						} else {
						    setOpenNum(apkName);
							startActivity(intent);
							AppMetaHelper.isOne=true;
						}
					} else {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Same flow, "through3" slot.
		if (event.getKeyCode() == KeyEvent.KEYCODE_3) {
			String apkName = SpUtil.getString(SpUtil.SpName.Through, "through3", "");
			if (apkName == null) {
				return false;
			} else {
				try {
					if (apkName.toString().length() != 0) {
						Intent intent = pm
								.getLaunchIntentForPackage(apkName);
						if (intent == null) {
							Toast.makeText(this, "应用已卸载",
									Toast.LENGTH_SHORT).show();
						} else {
						    setOpenNum(apkName);
							startActivity(intent);
							AppMetaHelper.isOne=true;
						}
					} else {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Same flow, "through4" slot.
		if (event.getKeyCode() == KeyEvent.KEYCODE_4) {
			String apkName = SpUtil.getString(SpUtil.SpName.Through, "through4", "");
			if (apkName == null) {
				return false;
			} else {
				try {
					if (apkName.toString().length() != 0) {
						Intent intent = pm
								.getLaunchIntentForPackage(apkName);
						if (intent == null) {
							Toast.makeText(this, "应用已卸载",
									Toast.LENGTH_SHORT).show();
						} else {
						    setOpenNum(apkName);
							startActivity(intent);
							AppMetaHelper.isOne=true;
						}
					} else {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Same flow, "through5" slot.
		if (event.getKeyCode() == KeyEvent.KEYCODE_5) {
			String apkName = SpUtil.getString(SpUtil.SpName.Through, "through5", "");
			if (apkName == null) {
				return false;
			} else {
				try {
					if (apkName.toString().length() != 0) {
						Intent intent = pm
								.getLaunchIntentForPackage(apkName);
						if (intent == null) {
							Toast.makeText(this, "应用已卸载",
									Toast.LENGTH_SHORT).show();
						} else {
						    setOpenNum(apkName);
							startActivity(intent);
							AppMetaHelper.isOne=true;
						}
					} else {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Same flow, "through6" slot.
		if (event.getKeyCode() == KeyEvent.KEYCODE_6) {
			String apkName = SpUtil.getString(SpUtil.SpName.Through, "through6", "");
			if (apkName == null) {
				return false;
			} else {
				try {
					if (apkName.toString().length() != 0) {
						Intent intent = pm
								.getLaunchIntentForPackage(apkName);
						if (intent == null) {
							Toast.makeText(this, "应用已卸载",
									Toast.LENGTH_SHORT).show();
						} else {
						    setOpenNum(apkName);
							startActivity(intent);
							AppMetaHelper.isOne=true;
						}
					} else {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Same flow, "through7" slot.
		if (event.getKeyCode() == KeyEvent.KEYCODE_7) {
			String apkName = SpUtil.getString(SpUtil.SpName.Through, "through7", "");
			if (apkName == null) {
				return false;
			} else {
				try {
					if (apkName.toString().length() != 0) {
						Intent intent = pm
								.getLaunchIntentForPackage(apkName);
						if (intent == null) {
							Toast.makeText(this, "应用已卸载",
									Toast.LENGTH_SHORT).show();
						} else {
						    setOpenNum(apkName);
							startActivity(intent);
							AppMetaHelper.isOne=true;
						}
					} else {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Same flow, "through8" slot.
		if (event.getKeyCode() == KeyEvent.KEYCODE_8) {
			String apkName = SpUtil.getString(SpUtil.SpName.Through, "through8", "");
			if (apkName == null) {
				return false;
			} else {
				try {
					if (apkName.toString().length() != 0) {
						Intent intent = pm
								.getLaunchIntentForPackage(apkName);
						if (intent == null) {
							Toast.makeText(this, "应用已卸载",
									Toast.LENGTH_SHORT).show();
						} else {
						    setOpenNum(apkName);
							startActivity(intent);
							AppMetaHelper.isOne=true;
						}
					} else {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Same flow, "through9" slot.
		if (event.getKeyCode() == KeyEvent.KEYCODE_9) {
			String apkName = SpUtil.getString(SpUtil.SpName.Through, "through9", "");
			if (apkName == null) {
				return false;
			} else {
				try {
					if (apkName.toString().length() != 0) {
						Intent intent = pm
								.getLaunchIntentForPackage(apkName);
						if (intent == null) {
							Toast.makeText(this, "应用已卸载",
									Toast.LENGTH_SHORT).show();
						} else {
						    setOpenNum(apkName);
							startActivity(intent);
							AppMetaHelper.isOne=true;
						}
					} else {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Same flow, "through0" slot.
		if (event.getKeyCode() == KeyEvent.KEYCODE_0) {
			String apkName = SpUtil.getString(SpUtil.SpName.Through, "through0", "");
			if (apkName == null) {
				return false;
			} else {
				try {
					if (apkName.toString().length() != 0) {
						Intent intent = pm
								.getLaunchIntentForPackage(apkName);
						if (intent == null) {
							Toast.makeText(this, "应用已卸载",
									Toast.LENGTH_SHORT).show();
						} else {
						    setOpenNum(apkName);
							startActivity(intent);
							AppMetaHelper.isOne=true;
						}
					} else {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Records the time of the latest key press that was not cut short by an empty or null
		// slot, including Back and non-digit keys.
		SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
		return false;
    }
    public void setOpenNum(String apkName){
 		// Starts from 0 for a package never counted, so its first launch stores 1.
 		int OpenNum = dataSp.getInt(apkName, 0);
 		OpenNum = OpenNum + 1;
 		dataSpEdt.putInt(apkName, OpenNum);
 		dataSpEdt.putString("lastOpen", apkName);
 		// commit() writes synchronously, so the count and "lastOpen" are saved before the launched
 		// app takes the foreground.
 		dataSpEdt.commit();
 	}
    @Override
	public void onResume() {
	    super.onResume();
	    // Page start and page end use the same name in onResume and onPause so the analytics
	    // library can pair them.
	    MobclickAgent.onPageStart("SplashScreen");
	    MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("SplashScreen");
	    MobclickAgent.onPause(this);
	}

/**
 * Returns true only when both the back and the front camera features are reported. A device with
 * either one alone returns false.
 */
public boolean isCamera(){
    	
    	PackageManager pm=this.getPackageManager(); 
    	boolean haveFeature1=pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);//是否有相机
    	boolean haveFeature2=pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);//是否有前置相机
    	if(haveFeature1&&haveFeature2){
    		return true;
    	}
		return false;
    	
    }
}
