/*
 * Bridges the app's integer platform codes (1 WeChat, 2 QQ, 3 Sina, 4 Moments, 5 QZone) to the
 * Umeng social SDK for sharing and deauthorization. One eagerly created instance acts as the SDK
 * callback for both flows, and the caller's listener is kept in a static field. Each SDK callback
 * copies that listener, clears the field and then forwards a simplified result, so a listener
 * hears at most once and a newer request replaces a pending one. Codes map to SDK platforms
 * through two parallel arrays, and initPlatformID should run before share so the keys are
 * configured.
 */
package com.dalsaria.haqu.thirdparty.impl.social;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.dalsaria.haqu.thirdparty.agent.social.id.SocialPlatformID;
import com.dalsaria.haqu.thirdparty.agent.social.listener.CommonAuthListener;
import com.dalsaria.haqu.thirdparty.agent.social.listener.CommonShareListener;
import com.dalsaria.haqu.thirdparty.agent.social.model.CommonAuthorizeInfo;
import com.dalsaria.haqu.thirdparty.agent.social.model.CommonShareInfo;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.util.Map;

/**
 * 第三方管理
 */

public class SocialManager implements UMAuthListener,UMShareListener{

    private static SocialManager instance;
    static{
        instance = new SocialManager();
    }

    private static CommonAuthListener authListener;
    private static CommonShareListener shareListener;


    public static SocialManager getInstance(){
        // Both SDK timeouts are reset to 5000 on every lookup, so they are in place before any
        // call made through the returned instance.
        Config.connectionTimeOut = 5000;
        Config.readSocketTimeOut = 5000;

        return instance;
    }

    /**
     * 初始化
     * @param type
     * @param id
     */
    public void initPlatformID(int type, SocialPlatformID id){
        // Codes 1 and 4 both configure WeChat, 2 and 5 both configure QQ/QZone, and 3 configures
        // Sina Weibo with the redirect address. Any other code configures nothing.
        switch (type){
            case 1:
                PlatformConfig.setWeixin(id.getAppId(), id.getAppKey());
                break;
            case 4:
                PlatformConfig.setWeixin(id.getAppId(), id.getAppKey());
                break;
            case 5:
                PlatformConfig.setQQZone(id.getAppId(), id.getAppKey());
                break;
            case 2:
                PlatformConfig.setQQZone(id.getAppId(), id.getAppKey());
                break;
            case 3:
                PlatformConfig.setSinaWeibo(id.getAppId(),id.getAppKey(),REDIRECT_URL);
                break;
        }
    }

    /**
     * 取消授权
     * @param context 分享与登录的上下文
     * @param type 平台类型
     * @param myListener 监听器
     */
    public void deleteAuth(Activity context, int type, final CommonAuthListener myListener){
        // The listener is stored before the SDK call because results arrive through this
        // instance's UMAuthListener methods.
        authListener = myListener;
        UMShareAPI mShareAPI =  UMShareAPI.get(context);
        mShareAPI.deleteOauth(context,getPlatformByType(type),this);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // The callback is dropped when no listener is pending. SDK action 0 is reported as 1, and
        // any other value as 2.
        if(authListener!=null) {
            CommonAuthorizeInfo authorizeResult = new CommonAuthorizeInfo();
            authorizeResult.setAction(action == 0 ? 1 : 2);
            authorizeResult.setType(getTypeByPlatform(platform));
            //设置id和token
            if (data != null) {
                authorizeResult.setAccesstoken(data.get("access_token"));
                // unionid is read first; for QQ and Sina it is then replaced by uid, which becomes
                // null if the map has no uid entry.
                authorizeResult.setUnionid(data.get("unionid"));
                if (SHARE_MEDIA.QQ.equals(platform) || SHARE_MEDIA.SINA.equals(platform)) {
                    authorizeResult.setUnionid(data.get("uid"));
                }
            }
            // The field is cleared before the listener runs, so a listener that starts a new
            // request keeps its newly registered listener.
            CommonAuthListener listener = authListener;
            authListener = null;
            listener.onComplete(authorizeResult);
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        if(authListener != null) {
            CommonAuthorizeInfo authorizeResult = new CommonAuthorizeInfo();
            // Unlike onComplete, the raw SDK action is passed through unchanged.
            authorizeResult.setAction(action);
            authorizeResult.setType(getTypeByPlatform(platform));
            authorizeResult.setThrowable(t);
            CommonAuthListener listener = authListener;
            authListener = null;
            listener.onError(authorizeResult);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        if(authListener != null) {
            CommonAuthorizeInfo authorizeResult = new CommonAuthorizeInfo();
            authorizeResult.setAction(action);
            authorizeResult.setType(getTypeByPlatform(platform));
            CommonAuthListener listener = authListener;
            authListener = null;
            listener.onCancel(authorizeResult);
        }
    }

    /**
     * 分享
     * @param context 分享与登录的上下文
     * @param type  类型
     * @param commonShareInfo 分享内容实体
     * @param myListener 监听器
     */
    public void share(Activity context, int type, final CommonShareInfo commonShareInfo, final CommonShareListener myListener){
        // A null share info returns before the listener is stored, so no callback follows.
        if(commonShareInfo == null){
            return;
        }
        shareListener = myListener;
        // On Android 6.0 and later a permission request with request code 123 is fired. The share
        // then continues at once rather than waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,Manifest.permission.SYSTEM_ALERT_WINDOW,Manifest.permission.GET_ACCOUNTS,Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(context,mPermissionList,123);

        }

        // The image is built from getSharePic for every type: it is the video thumbnail for codes
        // 1, 2, 4 and 5, and the attached media for code 3.
        ShareAction shareAction = new ShareAction(context);
        //图片组装
        UMImage image = new UMImage(context,commonShareInfo.getSharePic());

        // Codes 1, 2, 4 and 5 share a video card whose URL and H5 URL are both the share URL, with
        // a description of "-" plus the app name. Any other code shares nothing, yet the listener
        // stays stored and the permission request is still made.
        switch (type) {
            case 1:
            case 2:
            case 4:
            case 5:
                //微信  QQ  朋友圈 空间
                UMVideo video = new UMVideo(commonShareInfo.getShareUrl());
                video.setTitle(commonShareInfo.getShareTitle());
                video.setThumb(image);
                video.setH5Url(commonShareInfo.getShareUrl());
                video.setDescription("-"+commonShareInfo.getShareAppName());

                shareAction.setPlatform(getPlatformByType(type)).withMedia(video).setCallback(this).share();
                break;
            // Example: title "Clip", app name "Haqu" and URL u give the text "Clip-Haqu u", with
            // the image attached.
            case 3:
                //新浪
                shareAction.setPlatform(getPlatformByType(type)).withText(commonShareInfo.getShareTitle() + "-" + commonShareInfo.getShareAppName() + " " + commonShareInfo.getShareUrl()).withMedia(image).setCallback(this).share();
                break;
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Share callbacks use the same copy-and-clear pattern as the auth callbacks, but through
        // shareListener.
        if(shareListener!=null){
            CommonShareListener listener = shareListener;
            shareListener = null;
            listener.onResult();
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if(shareListener!=null){
            CommonShareListener listener = shareListener;
            shareListener = null;
            listener.onError();
            // The stack trace is printed only when a listener was pending; otherwise the error is
            // dropped without output.
            throwable.printStackTrace();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if(shareListener!=null){
            CommonShareListener listener = shareListener;
            shareListener = null;
            listener.onCancel();
        }
    }


    //分享跟第三方平台的对应关系
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QZONE
    };

    //平台类型：1微信、2QQ、3新浪、4朋友圈、5空间
    private int[] shareTypes = new int[]{
            1, 3, 2,
            4, 5
    };

    /**
     * 获取第三方对象
     * @param type
     * @return
     */
    private SHARE_MEDIA getPlatformByType(int type){

        // A linear search of shareTypes, where the matching index selects the platform at the same
        // index in platforms. Example: type 3 matches index 1 and gives SINA, while an unmatched
        // type such as 9 falls back to platforms[0], WEIXIN. The two arrays must keep the same
        // length and order.
        for (int i=0;i<shareTypes.length;i++) {
            if (shareTypes[i] == type) {
                return platforms[i];
            }
        }
        return platforms[0];
    }

    /**
     * 获取分享类型
     * @param share_media
     * @return
     */
    private int getTypeByPlatform(SHARE_MEDIA share_media){
        // A reverse lookup by identity; for example, QZONE sits at index 4 and yields 5, while a
        // platform not in the array yields 0.
        for (int i=0;i<platforms.length;i++) {
            if (share_media == platforms[i]) {
                return shareTypes[i];
            }
        }
        return 0;
    }

    //新浪授权回调地址
    private final String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
}
