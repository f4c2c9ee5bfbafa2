/*
 * Key-value preference contract for plain strings or typed objects; getObject may return null, per
 * @Nullable, so callers must check it.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import android.support.annotation.Nullable;

public interface PreferenceInteractor {
    void putString(String key, String value);

    <T> void putObject(String key, T value);

    String getString(String key);

    void removeString(String key);

    @Nullable
    <T> T getObject(String key, Class<T> clazz);

    void removeKey(String key);//根据key删除对象有关信息

    String getDefaultKey();


}
