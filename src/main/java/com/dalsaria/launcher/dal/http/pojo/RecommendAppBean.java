package com.dalsaria.launcher.dal.http.pojo;

/**
 * An entry of the "TV necessary" apps list (thirdpart/recommendappapiv).
 */
public class RecommendAppBean {
}
