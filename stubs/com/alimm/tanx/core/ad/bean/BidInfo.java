package com.alimm.tanx.core.ad.bean;

import org.json.JSONObject;

/**
 * Stand-in for the Tanx SDK's bid info, read from an inventory slot: the bid price is the slot's
 * {@code price}; a slot without a {@code title} has no creative item.
 */
public class BidInfo {
    private final JSONObject slot;

    public BidInfo(JSONObject slot) {
        this.slot = slot;
    }

    public long getBidPrice() {
        return slot.optLong("price");
    }

    public CreativeItem getCreativeItem() {
        return slot.has("title") ? new CreativeItem(slot) : null;
    }
}
