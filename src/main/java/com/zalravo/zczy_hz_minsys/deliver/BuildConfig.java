package com.zalravo.zczy_hz_minsys.deliver;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.zalravo.zczy_hz_minsys.deliver";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3002;
  public static final String VERSION_NAME = "4.520.0";
}
