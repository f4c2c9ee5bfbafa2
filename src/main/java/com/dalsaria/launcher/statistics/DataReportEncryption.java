/*
 * Gathers device and app identifiers once into static fields and, for each instance, encodes each
 * of them through SpiderDesHelper into a DBDataReportMessageBean. setContent then wraps a report
 * payload into a nested URL-encoded JSON list on that message and attaches it to a
 * DBDataReportTotalBean for DataReportUploader to send. networkStatusChanged refreshes the MAC
 * fields, and only instances built afterwards pick that up, because the constructor reads the
 * statics when it runs.
 */
package com.dalsaria.launcher.statistics;

import android.os.Build;

import com.dalsaria.calendar.util.JsonUtils;
import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.launcher.util.ChannelUtil;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.DeviceInfo2;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.tvlauncher.AppConfig;
import com.dalsaria.tvlauncher.util.ProcessUtil;
import com.dalsaria.xlog.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/************
 * 数据上报加密类
 *
 */

public class DataReportEncryption {
    /**
     * Static initializers run in textual order at class load, so uuid copies the value devUUid
     * already holds; the empty defaults for sdCardStatus, mac and wifiMac are replaced by the
     * static block below.
     */
    static String
            sn = "",
            sdCardStatus = "",
            mac = "",
            wifiMac = "",
            channel = ChannelUtil.getChannel(),
            deviceId = DeviceInfo2.getAndroidId(Utils.getContext()),
            devUUid = DeviceInfo2.getUUID(Utils.getContext()),
            uuid = devUUid,
            packageName = AppUtils.getAppPackageName(),
            appName = AppUtils.getAppName(),
            verName = AppUtils.getAppVersionName(),
            verCode = String.valueOf(AppUtils.getAppVersionCode()),
            brand = android.os.Build.BRAND,
            boxFactory = android.os.Build.MANUFACTURER,
            romModel = Build.MODEL,
            cpuSerial = DeviceUtils.getCpuSerial(),
            bluetoothMac = DeviceInfo2.getWifiMac(Utils.getContext()),
            romVerCode = String.valueOf(Build.VERSION.SDK_INT),
            romVerName = Build.VERSION.RELEASE,
            osVersion = Build.VERSION.RELEASE,
            osCode = String.valueOf(Build.VERSION.SDK_INT);

    static {
        // "1" when the SD card is writable, otherwise "0"; toUpperCase turns a null MAC into "".
        sdCardStatus = ProcessUtil.isSdCardWritable() ? "1" : "0";
        mac = toUpperCase(DeviceInfo2.getMac(Utils.getContext()));
        wifiMac = toUpperCase(DeviceInfo2.getWifiMac(Utils.getContext()));
    }

    DBDataReportTotalBean dataReportTotalBean;
    DBDataReportMessageBean messageUploadBean;

    public DataReportEncryption() {
        dataReportTotalBean = new DBDataReportTotalBean();
        messageUploadBean = new DBDataReportMessageBean();

        // If any encode call throws, the remaining setters are skipped and the message keeps only
        // the fields set so far; the exception is printed and construction still completes.
        try {
            messageUploadBean.setMac(SpiderDesHelper.getInstance().encode(mac));
            messageUploadBean.setWifimac(SpiderDesHelper.getInstance().encode(wifiMac));
            messageUploadBean.setIp(SpiderDesHelper.getInstance().encode(""));
            messageUploadBean.setChannel(SpiderDesHelper.getInstance().encode(channel));
            messageUploadBean.setDeviceid(SpiderDesHelper.getInstance().encode(deviceId));
            messageUploadBean.setDev_uuid(SpiderDesHelper.getInstance().encode(devUUid));
            messageUploadBean.setUuid(SpiderDesHelper.getInstance().encode(uuid));
            messageUploadBean.setPackagename(SpiderDesHelper.getInstance().encode(packageName));

            messageUploadBean.setVcode(SpiderDesHelper.getInstance().encode(verCode));
            messageUploadBean.setVname(SpiderDesHelper.getInstance().encode(verName));
            messageUploadBean.setBrand(SpiderDesHelper.getInstance().encode(brand));
            messageUploadBean.setRommodel(SpiderDesHelper.getInstance().encode(romModel));
            messageUploadBean.setCpuserial(SpiderDesHelper.getInstance().encode(cpuSerial));
            messageUploadBean.setPackagelist(SpiderDesHelper.getInstance().encode(""));
            messageUploadBean.setBluetoothmac(SpiderDesHelper.getInstance().encode(bluetoothMac));
            messageUploadBean.setRomvercode(SpiderDesHelper.getInstance().encode(romVerCode));
            messageUploadBean.setRomvername(SpiderDesHelper.getInstance().encode(romVerName));
            messageUploadBean.setSn(SpiderDesHelper.getInstance().encode(sn));
            messageUploadBean.setBoxfactory(SpiderDesHelper.getInstance().encode(boxFactory));
            messageUploadBean.setAppname(SpiderDesHelper.getInstance().encode(appName));
            messageUploadBean.setOsversion(SpiderDesHelper.getInstance().encode(osVersion));
            messageUploadBean.setOscode(SpiderDesHelper.getInstance().encode(osCode));
            messageUploadBean.setIs_write(SpiderDesHelper.getInstance().encode(sdCardStatus));

            // In non-debug builds construction ends here; the block below only logs the unencoded
            // values.
            if (!AppConfig.DEBUG) return;

            DBDataReportMessageBean rawBean = new DBDataReportMessageBean();

            rawBean.setMac(mac);
            rawBean.setWifimac(wifiMac);
            rawBean.setChannel(channel);
            rawBean.setDeviceid(deviceId);
            rawBean.setDev_uuid(devUUid);
            rawBean.setUuid(uuid);
            rawBean.setPackagename(packageName);
            rawBean.setVcode(verCode);
            rawBean.setVname(verName);
            rawBean.setBrand(brand);
            rawBean.setRommodel(romModel);
            rawBean.setCpuserial(cpuSerial);
            rawBean.setPackagelist("");
            rawBean.setBluetoothmac(bluetoothMac);
            rawBean.setRomvercode(romVerCode);
            rawBean.setRomvername(romVerName);
            rawBean.setSn(sn);
            rawBean.setBoxfactory(boxFactory);
            rawBean.setAppname(appName);
            rawBean.setOsversion(osVersion);
            rawBean.setOscode(osCode);
            rawBean.setIs_write(sdCardStatus);


            XLog.d("33333", "未加密公参 ==" + rawBean.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String toUpperCase(String str) {
        return str == null ? "" : str.toUpperCase();
    }

    /**
     * Existing instances keep the MAC values encoded at their construction; new ones read the
     * refreshed values.
     */
    public static void networkStatusChanged() {
        mac = toUpperCase(DeviceUtils.getMac(Utils.getContext()));
        wifiMac = toUpperCase(DeviceUtils.getWifiMac(Utils.getContext()));
    }

    /**
     * Uses "" as the action.
     */
    public DBDataReportTotalBean setContent(String content) {
        return setContent("", content);
    }

    /**
     * 生成的一个列表
     * @param action
     * @param content
     */
    public DBDataReportTotalBean setContent(String action, String content) {
        // The content is URL-encoded and put in a map with the current time in milliseconds and
        // the action; the map becomes JSON, is URL-encoded again and is the only list element; the
        // list becomes JSON and is URL-encoded a third time into the message's list field. The
        // message and total bean are reused, so a second call on one instance overwrites the first
        // list.
        List<String> contentList = new ArrayList<>();

        HashMap<String, String> contentMap = new HashMap<>();
        contentMap.put(DataReportConstant.KEY_CONTENT, EncryptionUtil.urlEncode(content));
        contentMap.put(DataReportConstant.KEY_INSERT_TIME, String.valueOf(System.currentTimeMillis()));
        contentMap.put(DataReportConstant.KEY_MODEL_ACTION, action);
        String mapJson = JsonUtils.toJson(contentMap);
        contentList.add(EncryptionUtil.urlEncode(mapJson));

        String contentListJson = JsonUtils.toJson(contentList);

        messageUploadBean.setList(EncryptionUtil.urlEncode(contentListJson));
        dataReportTotalBean.setMessage(messageUploadBean);
        return dataReportTotalBean;
    }
}
