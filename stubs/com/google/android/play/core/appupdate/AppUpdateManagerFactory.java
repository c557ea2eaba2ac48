// Stand-in for the app store's update service factory (see README).
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
  public static AppUpdateManager create(Context context) {
    return new AppUpdateManager();
  }
}
