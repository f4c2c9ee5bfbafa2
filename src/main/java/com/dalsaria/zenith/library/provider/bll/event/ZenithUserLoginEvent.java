package com.dalsaria.zenith.library.provider.bll.event;

/**
 * A third-party sign-in completed with this union id.
 */
public class ZenithUserLoginEvent {
    private String unionId;

    public ZenithUserLoginEvent(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionId() {
        return unionId;
    }
}
