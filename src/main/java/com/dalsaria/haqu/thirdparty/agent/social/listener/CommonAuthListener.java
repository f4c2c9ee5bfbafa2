/*
 * Callback contract for deauthorization results. For each registered listener, SocialManager calls
 * at most one of these methods, passing a result describing the platform and action.
 */
package com.dalsaria.haqu.thirdparty.agent.social.listener;

import com.dalsaria.haqu.thirdparty.agent.social.model.CommonAuthorizeInfo;

/**
 * 统一的授权监听器
 */
public interface CommonAuthListener {
    void onComplete(CommonAuthorizeInfo info);

    void onError(CommonAuthorizeInfo info);

    void onCancel(CommonAuthorizeInfo info);
}
