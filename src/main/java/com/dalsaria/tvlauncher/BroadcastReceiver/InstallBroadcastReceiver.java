/*
 * Declares the install and reinstall action strings as public constants; receiving any broadcast
 * does nothing.
 */
package com.dalsaria.tvlauncher.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallBroadcastReceiver extends BroadcastReceiver
{

  public static final String INSTALL_ACTION = "android.com.dalvino.broadcastreceiver.action.INSTALL";
  public static final String REINSTALL_ACTION = "android.com.dalvino.broadcastreceiver.action.REINSTALL";

  /**
   * Every intent delivered here is ignored.
   */
  @Override
public void onReceive(Context context, Intent intent)
  {
}

}
