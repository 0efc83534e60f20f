package com.bytedance.sdk.openadsdk;

/** Stand-in for the GroMore host's ad slot: what the host asks for. */
public class AdSlot {
    private final int orientation;

    public AdSlot(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
