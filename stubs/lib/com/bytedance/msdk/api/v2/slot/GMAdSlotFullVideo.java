package com.bytedance.msdk.api.v2.slot;

/** Stand-in for the GroMore SDK; it reads nothing of the request. */
public class GMAdSlotFullVideo {

    /**
     * Every setter here ignores its value; the SDK's builder carries it into the request.
     */
    public static class Builder {

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public GMAdSlotFullVideo build() {
            return new GMAdSlotFullVideo();
        }
    }
}
