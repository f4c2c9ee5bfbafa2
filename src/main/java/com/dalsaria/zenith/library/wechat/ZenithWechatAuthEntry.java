/*
 * Serializable holder for a WeChat auth state and code, both set once in the constructor; only the
 * code has a getter.
 */
package com.dalsaria.zenith.library.wechat;

import java.io.Serializable;

public class ZenithWechatAuthEntry implements Serializable{

    private String state;
    private String code;

    public ZenithWechatAuthEntry(String state, String code) {
        this.state = state;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
