/*
 * Turns a RouterInfo into an Intent and starts it as an activity, broadcast or service. Both
 * public routerToApp overloads end in the RouterInfo version, which logs failures and returns
 * nothing. routerToAppForExternalChannel does the same dispatch but reports one of three result
 * codes. parseRouterInfo does all the Intent building: it returns null for missing input or bad
 * typed arguments, which the callers treat as a routing error. getBundle serves only the nested
 * "bundle" arguments.
 */
package com.dalsaria.launcher.ability.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.dalsaria.calendar.util.JsonUtils;
import com.dalsaria.flames.provider.dal.util.TextUtil;
import com.dalsaria.launcher.dal.http.pojo.RouterInfo;
import com.dalsaria.xlog.XLog;
import com.dalvino.bean.AppClassificationThreeLevelBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RouterUtils {


    /**
     * 200 is returned after a start call that did not throw, 204 when no Intent could be built or
     * the start type is unknown, and 205 when the start failed.
     */
    public static final int CODE_JUMP_SUCCESS = 200;

    public static final int CODE_ROUTER_INFO_ERROR = 204;

    public static final int CODE_JUMP_EXCEPTION = 205;

    /**
     * 公用方法, 直接传 包名即可跳转
     */
    public static void routerToApp(Context context, final String packageName) {
        // Only the package and intent type are set here, so every other field keeps whatever
        // RouterInfo holds by default.
        RouterInfo routerInfo = new RouterInfo();
        routerInfo.setPackageName(packageName);
        routerInfo.setIntentType(RouterInfo.ROUTER_TYPE_ACTION);  // 1表示使用包名查询
        routerToApp(context, routerInfo);
    }


    public static void routerToApp(final Context context, RouterInfo routerInfo) {
        final Intent intent = parseRouterInfo(routerInfo);
        if (intent != null) {
            // A SecurityException is caught with no log, so the caller cannot tell it apart from a
            // success.
            try {
                // startType: 0 activity(先校验), 1 广播, 2 activity, 3 service
                switch (routerInfo.getStartType()) {
                    case RouterInfo.START_TYPE_ACTIVITY:
                        // If no activity resolves, nothing is started and nothing is logged;
                        // NEW_TASK is added after parsing, so it survives even when setFlags
                        // replaced the flags.
                        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        break;
                    case RouterInfo.START_TYPE_BROADCAST:
                        context.sendBroadcast(intent);
                        break;
                    // This path adds no NEW_TASK flag and skips the resolve check, so a missing
                    // target is only seen through ActivityNotFoundException.
                    case RouterInfo.START_TYPE_ACTIVITY_INTERNAL:
                        context.startActivity(intent);
                        break;
                    case RouterInfo.START_TYPE_SERVICE:
                        context.startService(intent);
                        break;
                    default:
                        break;
                }
            } catch (ActivityNotFoundException e) {
                XLog.e(RouterUtils.class.getSimpleName(), "播放器跳转失败！");
            } catch (SecurityException e) {
            }
        } else {
            XLog.e(RouterUtils.class.getSimpleName(), "播放器跳转失败！");
        }
    }

    /**
     * 跳转并返回结果码
     */
    public static int routerToAppForExternalChannel(final Context context, final RouterInfo routerInfo) {
        final Intent intent = parseRouterInfo(routerInfo);
        if (intent != null) {
            try {
                switch (routerInfo.getStartType()) {
                    case RouterInfo.START_TYPE_ACTIVITY:
                        // An unresolved activity breaks out of the switch and ends in the 205
                        // return below, the same code an exception gives.
                        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            return CODE_JUMP_SUCCESS;
                        }
                        break;
                    case RouterInfo.START_TYPE_BROADCAST:
                        context.sendBroadcast(intent);
                        return CODE_JUMP_SUCCESS;
                    case RouterInfo.START_TYPE_ACTIVITY_INTERNAL:
                        context.startActivity(intent);
                        return CODE_JUMP_SUCCESS;
                    case RouterInfo.START_TYPE_SERVICE:
                        context.startService(intent);
                        return CODE_JUMP_SUCCESS;
                    default:
                        return CODE_ROUTER_INFO_ERROR;
                }
            } catch (ActivityNotFoundException e) {
                XLog.e(RouterUtils.class.getSimpleName(), "播放器跳转失败！");
                return CODE_JUMP_EXCEPTION;
            } catch (SecurityException e) {
            }
            // Reached after an unresolved activity or a swallowed SecurityException.
            return CODE_JUMP_EXCEPTION;
        } else {
            XLog.e(RouterUtils.class.getSimpleName(), "播放器跳转失败！");
            return CODE_ROUTER_INFO_ERROR;
        }
    }

    /**
     * intent 组装
     */
    private static Intent parseRouterInfo(final RouterInfo routerInfo) {
        Intent intent;
        if (routerInfo == null) {
            return null;
        }
        String pkg = routerInfo.getPackageName();
        String[] category = routerInfo.getCategory();
        Integer flags = routerInfo.getFlags();
        // A package name is required for every intent type, including ones that do not use it.
        if (TextUtil.isBlank(pkg)) {
            return null;
        }
        RouterInfo.ActionInfo actionObject = routerInfo.getActionObject();
        // The empty string makes the blank check below skip setAction when there is no action
        // object.
        String action = actionObject == null ? "" : actionObject.getActionString();
        intent = new Intent();
        if (!TextUtil.isBlank(action)) {
            intent.setAction(action);
        }
        // intentType: 1 包名, 2 uri, 3 组件
        switch (routerInfo.getIntentType()) {
            // Limits the Intent to the package, so it relies on any action and categories to match
            // a target.
            case RouterInfo.ROUTER_TYPE_ACTION:
                if (TextUtil.isBlank(action)) {
                }
                intent.setPackage(pkg);
                break;
            case RouterInfo.ROUTER_TYPE_URI:
                // The URI and component types both read from actionObject, so without it the whole
                // Intent is dropped.
                if (actionObject == null) {
                    return null;
                }
                final Uri uri = Uri.parse(actionObject.getActionUri());
                intent.setData(uri);
                intent.setPackage(pkg);
                break;
            case RouterInfo.ROUTER_TYPE_COMPONENT:
                if (actionObject == null) {
                    return null;
                }
                String component = actionObject.getComponentString();
                // For example, package "a.b" with component "a.b.Main" gives an explicit Intent to
                // that class, whatever action was set.
                intent.setComponent(new ComponentName(pkg, component));
                break;
            // An unknown intent type leaves the Intent with no package, so only the action and
            // categories are set.
            default:
                break;
        }
        if (category != null) {
            for (int i = 0; i < category.length; i++) {
                intent.addCategory(category[i]);
            }
        }
        // setFlags replaces any flags already on the Intent, and zero or negative values are
        // ignored.
        if (flags != null && flags > 0) {
            intent.setFlags(flags);
        }
        List<RouterInfo.PactData> args = routerInfo.getArgs();
        if (args != null && args.size() > 0) {
            for (RouterInfo.PactData item : args) {
                String vtype = item.getVtype();
                // Arguments whose vtype matches none of these branches are skipped without notice.
                if (TextUtil.isEquals(vtype, "string")) {
                    intent.putExtra(item.getKey(), item.getValue());
                } else if (TextUtil.isEquals(vtype, "int")) {
                    try {
                        // One bad number rejects the whole Intent, so value "12a" makes the
                        // external method return 204.
                        intent.putExtra(item.getKey(), Integer.parseInt(item.getValue()));
                    } catch (NumberFormatException e) {
                        return null;
                    }
                } else if (TextUtil.isEquals(vtype, "boolean")) {
                    // parseBoolean never throws, and any value other than "true" in any letter
                    // case becomes false.
                    intent.putExtra(item.getKey(), Boolean.parseBoolean(item.getValue()));
                } else if (TextUtil.isEquals(vtype, "long")) {
                    try {
                        // Long.valueOf gives a boxed Long, which Java matches to the Serializable
                        // overload of putExtra rather than the long one.
                        intent.putExtra(item.getKey(), Long.valueOf(item.getValue()));
                    } catch (NumberFormatException e) {
                        return null;
                    }
                } else if (TextUtil.isEquals(vtype, "MarketMenuList")) {
                    try {
                        // The shared gson is prepared before use; if parsing fails, only this
                        // extra is left out and the Intent is still returned.
                        JsonUtils.init();
                        ArrayList<AppClassificationThreeLevelBean> appClassificationTwoLevelBeans = JsonUtils.gson.fromJson(item.getValue(),
                                new TypeToken<ArrayList<AppClassificationThreeLevelBean>>() {
                                }.getType());
                        intent.putParcelableArrayListExtra(item.getKey(), appClassificationTwoLevelBeans);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtil.isEquals(vtype, "bundle")) {
                    Bundle bundle;
                    try {
                        // Only NumberFormatException from getBundle is caught here, which makes
                        // the whole parse return null.
                        bundle = getBundle(item.getBundleValue());
                    } catch (NumberFormatException e) {
                        return null;
                    }
                    intent.putExtra(item.getKey(), bundle);
                }
            }
        }
        return intent;
    }

    private static Bundle getBundle(List<RouterInfo.PactData> bundle) {
        Bundle mBundle = new Bundle();
        // Only string, int and boolean entries are copied, and a bad int throws
        // NumberFormatException up to parseRouterInfo.
        for (RouterInfo.PactData data : bundle) {
            final String vtype = data.getVtype();
            if (TextUtil.isEquals(vtype, "string")) {
                mBundle.putString(data.getKey(), data.getValue());
            } else if (TextUtil.isEquals(vtype, "int")) {
                mBundle.putInt(data.getKey(), Integer.parseInt(data.getValue()));
            } else if (TextUtil.isEquals(vtype, "boolean")) {
                mBundle.putBoolean(data.getKey(), Boolean.parseBoolean(data.getValue()));
            }
        }
        return mBundle;
    }
}
