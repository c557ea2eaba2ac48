// Stand-in for the app store's update types (see README).
package com.google.android.play.core.install.model;

public class AppUpdateType {
  public static final int FLEXIBLE = 0;
  public static final int IMMEDIATE = 1;
}
