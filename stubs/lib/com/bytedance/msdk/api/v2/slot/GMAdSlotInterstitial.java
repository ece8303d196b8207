package com.bytedance.msdk.api.v2.slot;

/** Stand-in for the GroMore SDK; it reads nothing of the request. */
public class GMAdSlotInterstitial {

    /**
     * Every setter here ignores its value, unlike the SDK's builder.
     */
    public static class Builder {

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public GMAdSlotInterstitial build() {
            return new GMAdSlotInterstitial();
        }
    }
}
