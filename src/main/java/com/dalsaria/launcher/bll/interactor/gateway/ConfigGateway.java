/*
 * Declares configuration and reporting requests, each returning an Observable of String, one
 * taking a version and one a key.
 */
package com.dalsaria.launcher.bll.interactor.gateway;

import io.reactivex.Observable;

public interface ConfigGateway {

    Observable<String> uploadStatistics();

    Observable<String> fetchRecommendList();

    /**
     * 请求的配置加载，直接返回请求string
     *
     * @param version 请求使用的version
     * @return 返回的json 数据
     */
    Observable<String> fetchUrlContent(String version);

    Observable<String> uploadErrorLog(String key);

}
