/*
 * A thin front end for social sharing and deauthorization, bound to one Activity. It keeps the
 * Activity passed to with and forwards each call, along with the integer platform type code, to
 * the shared SocialManager singleton. That singleton configures the SDK and delivers results to
 * the listener.
 */
package com.dalsaria.haqu.thirdparty.agent.social;

import android.app.Activity;

import com.dalsaria.haqu.thirdparty.agent.social.id.SocialPlatformID;
import com.dalsaria.haqu.thirdparty.agent.social.listener.CommonAuthListener;
import com.dalsaria.haqu.thirdparty.agent.social.listener.CommonShareListener;
import com.dalsaria.haqu.thirdparty.agent.social.model.CommonShareInfo;
import com.dalsaria.haqu.thirdparty.impl.social.SocialManager;

public class SocialAgent {

    private Activity activity;

    private SocialAgent(Activity activity){
        this.activity = activity;
    }

    /**
     * 初始化
     * @param activity
     * @return
     */
    public static SocialAgent with(Activity activity){
        // Each call builds a new agent, and an agent holds no state beyond its Activity.
        return new SocialAgent(activity);
    }

    /**
     * 取消授权
     * @param type
     * @param listener
     */
    public void deleteAuth(int type, final CommonAuthListener listener){
        // The platform is looked up by type code inside SocialManager, and an unknown code falls
        // back to the first platform in its table.
        SocialManager.getInstance().deleteAuth(activity,type,listener);
    }

    /**
     * 分享
     * @param type
     * @param id
     * @param shareInfo 分享内容实体
     * @param listener 监听器
     */
    public void share(int type,SocialPlatformID id, final CommonShareInfo shareInfo, final CommonShareListener listener){
        // With a null id nothing happens and the listener is never called. Otherwise the platform
        // keys for this type are registered before the share starts, so the SDK has them when
        // sharing.
        if(id != null) {
            SocialManager.getInstance().initPlatformID(type, id);
            SocialManager.getInstance().share(activity,type, shareInfo, listener);
        }
    }

}
