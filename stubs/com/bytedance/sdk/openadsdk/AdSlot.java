package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (TT) ad SDK, which is not in this project: 
 * what an ad request asks for.
 */
public class AdSlot {
    final String codeId;
    final int adCount;
    final float expressWidth;
    final float expressHeight;
    final String rewardName;
    final int rewardAmount;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        adCount = builder.adCount;
        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private float expressWidth;
        private float expressHeight;
        private String rewardName;
        private int rewardAmount;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * In this stub the argument is ignored, as it also is by setImageAcceptedSize,
         * setOrientation and setUserID. The Pangle SDK's AdSlot keeps these values for the
         * request.
         */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
