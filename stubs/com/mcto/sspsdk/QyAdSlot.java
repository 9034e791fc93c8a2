// Stand-in for iQiyi's QyAdSlot: the request of one ad; the stand-in serves no ad, so the builder keeps none of its settings.
package com.mcto.sspsdk;

public class QyAdSlot {
    public static Builder newQyBannerAdSlot() {
        return new Builder();
    }

    public static Builder newQyRollAdSlot() {
        return new Builder();
    }

    public static Builder newQySplashAdSlot() {
        return new Builder();
    }

    public static Builder newQyAwardAdSlot() {
        return new Builder();
    }

    /**
     * Each setter here ignores its argument and build() returns an empty slot, unlike iQiyi's
     * builder, whose settings shape the ad request.
     */
    public static class Builder {
        public Builder codeId(String codeId) {
            return this;
        }

        public Builder bannerStyle(QyBannerStyle style) {
            return this;
        }

        public Builder supportNegativeFeedback(boolean support) {
            return this;
        }

        public Builder adDuration(int seconds) {
            return this;
        }

        public Builder supportPreRequest(boolean support) {
            return this;
        }

        public Builder splashLogo(int logoRes) {
            return this;
        }

        public Builder timeout(int millis) {
            return this;
        }

        public Builder rewardVideoAdOrientation(int orientation) {
            return this;
        }

        public Builder isMute(boolean mute) {
            return this;
        }

        public QyAdSlot build() {
            return new QyAdSlot();
        }
    }
}
