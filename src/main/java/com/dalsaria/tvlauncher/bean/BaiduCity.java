/*
 * Serializable bean for a response nested as content, then address_detail, then city. Each getter
 * returns its field as is, so a missing level gives null and each step of the chain must be
 * checked before the next.
 */
package com.dalsaria.tvlauncher.bean;

import java.io.Serializable;

public class BaiduCity implements Serializable {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private AddressDetailBean address_detail;

        public AddressDetailBean getAddress_detail() {
            return address_detail;
        }

        public static class AddressDetailBean {
            private String city;

            public String getCity() {
                return city;
            }
        }
    }

}
