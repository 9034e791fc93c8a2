// Stand-in for Pangle's AdSlot: the request of one ad; the stand-in serves no ad, so the builder keeps none of its settings.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public static class Builder {
        private final AdSlot slot = new AdSlot();

        /**
         * Every setter here drops its argument, and build() returns the one empty slot the builder
         * holds; Pangle's builder keeps these settings.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder supportRenderControl() {
            return this;
        }

        public Builder withBid(String bidToken) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
