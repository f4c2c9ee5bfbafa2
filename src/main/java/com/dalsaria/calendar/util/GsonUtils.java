/*
 * Lazily creates one shared Gson and uses it both to write objects as JSON and to parse JSON into
 * a given class.
 */
package com.dalsaria.calendar.util;

import com.google.gson.Gson;

public class GsonUtils {

    public static Gson sGson;

    public static void instance(){
        if(sGson == null){
            sGson = new Gson();
        }
    }

    public static <T> String toGson(T bean){
        instance();
        return sGson.toJson(bean);
    }

    public static <T> T toBean(String json, Class<T> classT){
        instance();
        return sGson.fromJson(json, classT);
    }
}
