package com.kakao.message.template;

/**
 * Stand-in for the Kakao Link SDK's link of a message template (the SDK is not served here): it
 * holds the web and mobile web addresses.
 */
public class LinkObject {
    private String webUrl;
    private String mobileWebUrl;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getMobileWebUrl() {
        return mobileWebUrl;
    }

    public static class Builder {
        private final LinkObject link = new LinkObject();

        public Builder setWebUrl(String url) {
            link.webUrl = url;
            return this;
        }

        public Builder setMobileWebUrl(String url) {
            link.mobileWebUrl = url;
            return this;
        }

        public LinkObject build() {
            return link;
        }
    }
}
