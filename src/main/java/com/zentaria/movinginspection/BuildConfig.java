package com.zentaria.movinginspection;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.zentaria.movinginspection";
  public static final String BUILD_TYPE = "release";
  public static final boolean ISDEBUG = false;
  public static final String VERSION_DATE = "20250905";
}
