package com.ai.polyverse.mirror.aimirror003;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ai.polyverse.mirror";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.6.8";
  public static final int VERSION_CODE = 19;
}
