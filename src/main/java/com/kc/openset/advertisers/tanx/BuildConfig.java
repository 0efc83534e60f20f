package com.kc.openset.advertisers.tanx;

/**
 * Build constants of this advertiser package, as the other advertiser packages carry them.
 */
public final class BuildConfig {
  /**
   * 广告适配器版本
   */
  public static final String ADVERTISERS_ADAPTER_VERSION = "1.0.0.1";
}
