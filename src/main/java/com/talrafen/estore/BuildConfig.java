package com.talrafen.estore;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talrafen.app969410355";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "estore_1";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "20190206";
  public static final String SERVER_ID = "YOUR_SENDER_ID";
}
