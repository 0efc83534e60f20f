package com.kc.openset.advertisers.hw;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.kc.openset.advertisers.hw";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  /**
   * 广告适配器版本
   */
  public static final String ADVERTISERS_ADAPTER_VERSION = "13.4.84.300.1";
}
