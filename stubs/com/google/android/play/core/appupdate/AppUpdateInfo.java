// Stand-in for the app store's update answer (see README).
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
  private final int updateAvailability;

  AppUpdateInfo(int updateAvailability) {
    this.updateAvailability = updateAvailability;
  }

  public int updateAvailability() {
    return updateAvailability;
  }

  public boolean isUpdateTypeAllowed(int appUpdateType) {
    return false;
  }
}
