/*
 * Callback contract for the outcome of a share. SocialManager calls one method per pending
 * listener and passes no details.
 */
package com.dalsaria.haqu.thirdparty.agent.social.listener;

/**
 * 统一的分享监听
 */
public interface CommonShareListener {

    void onResult();

    void onError();

    void onCancel();

}
