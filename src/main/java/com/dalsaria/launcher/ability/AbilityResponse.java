package com.dalsaria.launcher.ability;

import com.dalsaria.launcher.dal.http.pojo.Ability;

import java.util.List;

/**
 * The open-ability pages the server publishes for apps (one per package).
 */
public class AbilityResponse {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int type;
        private int version;
        private String packageName;
        private Ability content;

        public int getType() {
            return type;
        }

        public int getVersion() {
            return version;
        }

        public String getPackageName() {
            return packageName;
        }

        public Ability getContent() {
            return content;
        }
    }
}
