package com.ralronex.game.mssg;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.game.mjjs.an";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channelBuglyIconpLauncher";
  public static final String FLAVOR_CHANNEL = "channel";
  public static final String FLAVOR_ICON = "iconp";
  public static final String FLAVOR_LAUNCHER = "launcher";
  public static final String FLAVOR_PLUGIN = "bugly";
  public static final String SDK_WRAPPER_NAME = "com.jallatro.game.MJJSSDKWrapper";
  public static final int VERSION_CODE = 1006515;
  public static final String VERSION_NAME = "1.0.515";

  public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
  public static final String TALKINGDATA_APPID = "YOUR_TALKINGDATA_APP_ID";
  public static final String CHANNEL_NAME = "yuenan_";
}
