/*
 * Gson exclusion strategy that skips a field during deserialization when the field carries
 * GsonExclude with deserialize set to true; unannotated fields and all classes are kept.
 */
package com.wangjie.dal.request.gson.configuration;

import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 *
 * AnnotationDeserializationExclusionStrategy
 * Gson exclude filter for deserialize（反序列化时GsonExclude注解生效）
 *
 */
public class AnnotationDeserializationExclusionStrategy implements ExclusionStrategy {

    private static final String TAG = AnnotationDeserializationExclusionStrategy.class.getSimpleName();

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        try {
            GsonExclude gsonExclude = f.getAnnotation(GsonExclude.class);
            if (gsonExclude != null) {
                // A bare @GsonExclude skips the field, since deserialize defaults to true, while
                // @GsonExclude(deserialize = false) keeps it. If reading the annotation throws,
                // the field is kept.
                return gsonExclude.deserialize();
            }
        } catch (Throwable e) {
            Log.e(TAG, "", e);
        }
        return false;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

}
