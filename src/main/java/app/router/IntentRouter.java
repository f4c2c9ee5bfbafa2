package app.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

/**
 * Opens an ad's app as its RouterInfo2 describes.
 */
public final class IntentRouter {

    public static void launch(Context context, RouterInfo2 info) {
        if (context == null || info == null) {
            return;
        }
        RouterInfo2.ActionObjectBean action = info.actionObject;
        Intent intent;
        if (action != null && !TextUtils.isEmpty(action.actionString)) {
            intent = new Intent(action.actionString);
        } else if (!TextUtils.isEmpty(info.packageName)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(info.packageName);
        } else {
            intent = new Intent();
        }
        if (intent == null) {
            return;
        }
        if (action != null && !TextUtils.isEmpty(action.actionUri)) {
            intent.setData(Uri.parse(action.actionUri));
        }
        if (action != null && !TextUtils.isEmpty(action.componentString)) {
            intent.setComponent(ComponentName.unflattenFromString(action.componentString));
        } else if (!TextUtils.isEmpty(info.packageName)) {
            intent.setPackage(info.packageName);
        }
        if (info.category != null) {
            for (String category : info.category) {
                intent.addCategory(category);
            }
        }
        if (info.args != null) {
            intent.putExtras(toBundle(info.args));
        }
        if (info.flags != null) {
            intent.addFlags(info.flags);
        }
        int startType = info.startType == null ? 0 : info.startType;
        try {
            if (startType == 1) {
                context.startService(intent);
            } else if (startType == 2) {
                context.sendBroadcast(intent);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (Throwable ignored) {
        }
    }

    private static Bundle toBundle(List<RouterInfo2.PactData> args) {
        Bundle bundle = new Bundle();
        for (RouterInfo2.PactData data : args) {
            String type = data.vtype == null ? "" : data.vtype.toLowerCase();
            try {
                switch (type) {
                    case "int":
                        bundle.putInt(data.key, Integer.parseInt(data.value));
                        break;
                    case "long":
                        bundle.putLong(data.key, Long.parseLong(data.value));
                        break;
                    case "boolean":
                        bundle.putBoolean(data.key, Boolean.parseBoolean(data.value));
                        break;
                    case "bundle":
                        if (data.bundleValue != null) {
                            bundle.putBundle(data.key, toBundle(data.bundleValue));
                        }
                        break;
                    default:
                        bundle.putString(data.key, data.value);
                        break;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return bundle;
    }
}
