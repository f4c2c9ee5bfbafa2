/*
 * A mutable result filled in by SocialManager from SDK auth callbacks and handed to
 * CommonAuthListener. Only unionid has a getter, so the other fields are visible to callers only
 * through toString.
 */
package com.dalsaria.haqu.thirdparty.agent.social.model;

/**
 * 统一的授权结果
 */
public class CommonAuthorizeInfo {
    private Integer type;  //平台类型
    /**
     * On completion SocialManager stores 1 when the SDK action is 0 and 2 for any other value. On
     * error or cancel it stores the raw SDK action.
     */
    private Integer action;//授权动作
    private String unionid;//用户ID，QQ和新浪为uid
    private String accesstoken;//【token码】
    private Throwable throwable;//错误信息

    public void setType(Integer type) {
        this.type = type;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        return "AuthorizeResult{" +
                "type=" + type +
                ", action=" + action +
                ", unionid='" + unionid + '\'' +
                ", accesstoken='" + accesstoken + '\'' +
                '}';
    }
}
