package cn.zalretro.adsuyi.ad.adapter;

/** Stand-in for the ADSuyi host: settings the host passes on to an adapter. */
public interface ADSuyiAdapterSetting {
    void setPersonalizedAdEnabled(boolean enabled);
}
