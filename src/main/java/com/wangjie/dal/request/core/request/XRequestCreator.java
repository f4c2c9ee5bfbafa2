package com.wangjie.dal.request.core.request;

/**
 * XRequestCreator
 *
 */
public class XRequestCreator {

    /**
     * 构造XRequest
     * @param httpUrl URL
     * @return XRequest
     */
    public XRequest createRequest(String httpUrl) {
        // Non-static, so a subclass can override how a URL becomes an XRequest.
        return XRequest.create(httpUrl);
    }

}
