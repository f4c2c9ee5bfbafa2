/*
 * Stand-in for Umeng's share and sign-in SDK (not served). No platform client is reachable, so it
 * signs nobody in: a sign-in or profile request answers with an error, and deleting a sign-in
 * completes at once, there being none.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, UMAuthListener.ACTION_AUTHORIZE, new IllegalStateException("no sign-in service for " + platform));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new IllegalStateException("no sign-in service for " + platform));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onComplete(platform, UMAuthListener.ACTION_DELETE, null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
