package com.kc.openset.advertisers.bd;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.kc.openset.advertisers.bd";
  public static final String BUILD_TYPE = "release";
  public static final String ADVERTISERS_ADAPTER_VERSION = "9.432.1";
}
