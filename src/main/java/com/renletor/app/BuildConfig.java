package com.renletor.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renletor.travel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "standalone";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "2.2.7-direct";
  public static final String UPDATE_JSON_URL = "https://updates.example/apk/update.json.txt";
}
