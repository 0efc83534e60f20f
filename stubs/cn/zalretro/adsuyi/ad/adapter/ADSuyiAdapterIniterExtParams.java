package cn.zalretro.adsuyi.ad.adapter;

/** Stand-in for the ADSuyi host: extra init parameters (the adapter reads none). */
public class ADSuyiAdapterIniterExtParams {
}
