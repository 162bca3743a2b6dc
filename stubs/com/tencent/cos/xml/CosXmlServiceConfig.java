/*
 * Stand-in for the Tencent COS SDK's service settings (com.tencent.cos.xml.CosXmlServiceConfig),
 * which no registry serves: the region the objects' URLs are built from. The local stand-in
 * service has no connection or log to set, so the protocol and debug settings are only accepted.
 */
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    final String region;

    private CosXmlServiceConfig(Builder builder) {
        region = builder.region;
    }

    public static class Builder {
        private String region;

        public Builder isHttps(boolean https) {
            return this;
        }

        public Builder setAppidAndRegion(String appid, String region) {
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
