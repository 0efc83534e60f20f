package com.kc.openset.ad.base.bridge;

/**
 * Stand-in for the OpenSet host's ad listener: one call per event an adapter reports. The data is
 * the event's text, or the View to show for "render" (and the view concerned for imp, click, close).
 */
public interface BridgeAdListener {
    void onEvent(BaseAdBridge ad, String event, Object data);
}
