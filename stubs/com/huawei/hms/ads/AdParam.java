// Stand-in for Huawei HMS Ads' AdParam (not served by any registry), written from its callers:
// the request options of an ad load.
package com.huawei.hms.ads;

public class AdParam {

    private final boolean supportTemplate;

    private AdParam(Builder builder) {
        supportTemplate = builder.supportTemplate;
    }

    public static class Builder {

        private boolean supportTemplate;

        public Builder setSupportTemplate(boolean supportTemplate) {
            this.supportTemplate = supportTemplate;
            return this;
        }

        public AdParam build() {
            return new AdParam(this);
        }
    }
}
