/*
 * Wraps SharedPreferences behind static methods that choose a preferences file by SpName and read
 * or write String and boolean values. init must be called with a Context before any other method,
 * because every call goes through the stored context; before that, getSp throws
 * NullPointerException. Each put opens an editor, writes one key and commits it at once.
 */
package com.dalsaria.calendar.ui.weather.copy;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    /**
     * Set only by init and read by every getSp call.
     */
    private static Context mContext;
    //初始化
    public static void init (Context context){
        mContext = context;
    }

    //得到Sp文件操作对象
    public static SharedPreferences getSp(SpName name) {
        // Each call asks the context for the file named by the enum's string, in MODE_PRIVATE so
        // only this app can read it.
        return mContext.getSharedPreferences(name.getName(),Context.MODE_PRIVATE);
    }

    //得到Sp的Editor 对象 用于保存数据
    public static SharedPreferences.Editor getSpE(SpName name) {
        return getSp(name).edit();
    }

    //String操作
    //找不到的到时候默认值为defValue
    public static String getString(SpName name, String key, String defValue) {
        return getSp(name).getString(key,defValue);
    }

    //保存值
    public static void putString(SpName name, String key, String value) {
        SharedPreferences.Editor spE = getSpE(name);
        spE.putString(key,value);
        // commit writes synchronously before returning, so the value is on disk when putString
        // returns.
        spE.commit();
    }

    //Boolean操作
    //找不到的到时候默认值为defValue
    public static boolean getBoolean(SpName name, String key, boolean defValue) {
        return getSp(name).getBoolean(key,defValue);
    }

    //保存值
    public static void putBoolean(SpName name, String key, boolean value) {
        SharedPreferences.Editor spE = getSpE(name);
        spE.putBoolean(key,value);
        spE.commit();
    }

    //枚举sp文件名称
    public enum SpName{
        /**
         * Each constant carries the file name that getSp opens, so renaming a constant keeps the
         * same file while changing its string switches to a different file.
         */
        DATA ("data"),WHITE_LIST ("sp_white_list"),FOLDER ("wenjianjia"),
        KEN_WEI ("kenwei"),CACHE ("cache"),UPDATE_TIME ("gengxin_time"),WIFI ("wifi"),YIJIAN ("yijian"),
        Through("through"),ONLYONE_FILE("onlyone_value")
        ;
        private String name;
        SpName(String name) {
            this.name = name;
        }

        public String getName(){
            return name;
        }
    }


}
