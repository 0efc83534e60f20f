// Stand-in for the JD ads SDK: an ad request's slot.
package com.jd.ad.sdk.dl.model;

public class JADSlot {
    private final String slotId;

    private JADSlot(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotID() {
        return slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder setSlotID(String slotId) {
            this.slotId = slotId;
            return this;
        }

        /**
         * Ignored in this stub; the JD SDK slot keeps its image size.
         */
        public Builder setImageSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setAdType(int adType) {
            return this;
        }

        public JADSlot build() {
            return new JADSlot(slotId);
        }
    }
}
