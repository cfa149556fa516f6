package com.solrolin.applocker.scurity.wallet.Others;

import android.util.Log;

/**
 * Writes the app's user events to the Android log.
 */
public class AppLockLogEvents {

  public static void logEvents(String screen, String action, String eventName,
      String packageName) {
    Log.i("AppLockLogEvents", screen + ": " + action + " (" + eventName + ") " + packageName);
  }
}
