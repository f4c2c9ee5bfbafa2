package com.dalsaria.tvlauncher.util.local;

import android.content.Context;

import com.dalsaria.config.Servers;
import com.dalsaria.tvlauncher.bean.BaiduCity;
import com.dalsaria.tvlauncher.util.CityCodeUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 按本机 IP 定位城市, 得到天气城市代码 (与 WeatherDialog 同一个定位接口).
 */
public class localUtil {

    public static final String POSITION_URL = "http://api.map.baidu.com/location/ip?ak=YOUR_BAIDU_AK&coor=bd09ll&mcode=YOUR_BAIDU_MCODE";

    /** 定位接口应答中城市的天气代码; 解析不出时为 null */
    public static String cityCodeOf(String response) {
        BaiduCity city = new Gson().fromJson(response, BaiduCity.class);
        if (city == null || city.getContent() == null || city.getContent().getAddress_detail() == null) {
            return null;
        }
        return CityCodeUtil.getCityCode(city.getContent().getAddress_detail().getCity());
    }

    /**
     * 同步定位 (在子线程调用): 成功时把代码存为 "data" 中的 IpCityCode 并返回;
     * 失败时返回上次存的 IpCityCode, 没有则为默认的 "101251501".
     */
    public static String getcityCode(Context context) {
        String saved = context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("IpCityCode", "101251501");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(Servers.resolve(POSITION_URL)).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            String code = cityCodeOf(out.toString("UTF-8"));
            if (code != null && code.length() > 0) {
                context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("IpCityCode", code).apply();
                return code;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return saved;
    }
}
