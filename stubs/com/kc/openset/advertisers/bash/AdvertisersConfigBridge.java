package com.kc.openset.advertisers.bash;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the OpenSet host's registry of what each advertiser's config registers: its init
 * entry and the adapter class for each ad type.
 */
public final class AdvertisersConfigBridge {
    private static final List<OriginalInitConfigBeanBridge> INIT_BEANS = new ArrayList<>();
    private static final List<OriginalLoadConfigBeanBridge> LOAD_BEANS = new ArrayList<>();

    private AdvertisersConfigBridge() {
    }

    public static synchronized void addOriginalInitConfigBeanList(OriginalInitConfigBeanBridge bean) {
        INIT_BEANS.add(bean);
    }

    public static synchronized void addOriginalLoadConfigBeanList(OriginalLoadConfigBeanBridge bean) {
        LOAD_BEANS.add(bean);
    }

    public static synchronized List<OriginalInitConfigBeanBridge> getOriginalInitConfigBeanList() {
        return new ArrayList<>(INIT_BEANS);
    }

    /** The adapter class the advertiser registered for the ad type, or null. */
    public static synchronized Class<?> getSdkAdapterClass(String advertisers, String adapterType) {
        for (OriginalLoadConfigBeanBridge bean : LOAD_BEANS) {
            if (bean.getAdvertisers().equals(advertisers) && bean.getAdapterType().equals(adapterType)) {
                return bean.getSdkAdapterClass();
            }
        }
        return null;
    }
}
