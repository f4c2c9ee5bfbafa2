/*
 * Holds one string identifier that subclasses expose under their own accessor names.
 */
package com.dalsaria.haqu.thirdparty.agent;

/**
 * ID基类
 */

public class BaseID {

    private String baseId;

    public BaseID(String baseId){
        this.baseId = baseId;
    }

    public String getBaseId() {
        return baseId;
    }
}
