/*
 * Pairs a file name with the OkHttp RequestBody for one multipart part, exposed read-only through
 * getters.
 */
package com.wangjie.dal.request.core.body;

import okhttp3.RequestBody;

/**
 *
 * XMultiBody
 * 用于解析Multi Part RequestBody
 *
 */
public class XMultiBody {

    private String filename;

    private RequestBody requestBody;

    public String getFilename() {
        return filename;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

}
