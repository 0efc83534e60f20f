package com.kc.openset.advertisers.bash;

import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the OpenSet host's advertiser init base: one instance per init class, and each
 * advertiser's init and start state as its init class reports it.
 */
public abstract class BaseInit {
    private static final Map<Class<?>, BaseInit> INSTANCES = new HashMap<>();
    private static final Map<String, String> STATES = new ConcurrentHashMap<>();

    public static synchronized <T extends BaseInit> T getInstance(Class<T> cls) {
        BaseInit instance = INSTANCES.get(cls);
        if (instance == null) {
            try {
                instance = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            INSTANCES.put(cls, instance);
        }
        return cls.cast(instance);
    }

    /** The advertiser's latest state: init_ing, init_success, start_ing, start_success or start_fail. */
    public static String getState(String advertisers) {
        return STATES.get(advertisers);
    }

    public abstract void init(String appId, String appKey);

    public abstract void start(String appId, String appKey);

    public abstract String getCurrentVersion();

    protected void startInit(String advertisers) {
        state(advertisers, "init_ing");
    }

    protected void initSuccess(String advertisers) {
        state(advertisers, "init_success");
    }

    protected void starting(String advertisers) {
        state(advertisers, "start_ing");
    }

    protected void startSuccess(String advertisers) {
        state(advertisers, "start_success");
    }

    protected void startFail(String advertisers) {
        state(advertisers, "start_fail");
    }

    private static void state(String advertisers, String state) {
        STATES.put(advertisers, state);
        LogUtilsBridge.writeD("BaseInit", advertisers + " " + state);
    }
}
