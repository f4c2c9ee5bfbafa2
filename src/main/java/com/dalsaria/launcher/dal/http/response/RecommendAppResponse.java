package com.dalsaria.launcher.dal.http.response;

import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;

import java.util.List;

public class RecommendAppResponse {
    private List<RecommendAppModel> list;

    public List<RecommendAppModel> getList() {
        return list;
    }
}
