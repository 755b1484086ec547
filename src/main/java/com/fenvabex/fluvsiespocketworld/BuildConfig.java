package com.fenvabex.fluvsiespocketworld;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fenvabex.fluvsiespocketworld.huawei";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei_app";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String APP_SCREEN_ORIENTATION = "landscape";
  public static final Long BUILD_TIME = 1632466982875L;
}
