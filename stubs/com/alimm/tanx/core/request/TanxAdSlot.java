package com.alimm.tanx.core.request;

/**
 * Stand-in for the Tanx SDK's request: the stand-in answers by position id alone, one ad per
 * listed slot, so the other settings are taken and not used.
 */
public class TanxAdSlot {
    private final String pid;

    private TanxAdSlot(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public static class Builder {
        private String pid;

        public Builder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder adCount(int adCount) {
            return this;
        }

        public Builder setFeedBackDialog(boolean feedBackDialog) {
            return this;
        }

        public Builder setLoadType(TanxAdLoadType loadType) {
            return this;
        }

        public Builder setMediaUid(String mediaUid) {
            return this;
        }

        public TanxAdSlot build() {
            return new TanxAdSlot(pid);
        }
    }
}
