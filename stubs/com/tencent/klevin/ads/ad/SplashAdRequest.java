// Stand-in for Klevin's SplashAdRequest: position, count and wait time of a splash request.
package com.tencent.klevin.ads.ad;

public class SplashAdRequest {
    private final long posId;

    private SplashAdRequest(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private long posId;

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        /**
         * This and setWaitTime drop their values; Klevin's builder keeps them.
         */
        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setWaitTime(int millis) {
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest(posId);
        }
    }
}
