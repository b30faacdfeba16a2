// Stand-in for the WebEngage SDK's WebEngageConfig (com.webengage.sdk.android.WebEngageConfig): the
// settings the app starts WebEngage with.
package com.webengage.sdk.android;

public class WebEngageConfig {

    private final int pushSmallIcon;
    private final int pushAccentColor;
    private final boolean debugMode;
    private final String webEngageKey;
    private final PushChannelConfiguration defaultPushChannelConfiguration;

    private WebEngageConfig(Builder builder) {
        pushSmallIcon = builder.pushSmallIcon;
        pushAccentColor = builder.pushAccentColor;
        debugMode = builder.debugMode;
        webEngageKey = builder.webEngageKey;
        defaultPushChannelConfiguration = builder.defaultPushChannelConfiguration;
    }

    @Override
    public String toString() {
        return "WebEngageConfig{key=" + webEngageKey + ", debug=" + debugMode + ", smallIcon=" + pushSmallIcon
                + ", accentColor=#" + Integer.toHexString(pushAccentColor) + ", channel=" + defaultPushChannelConfiguration + "}";
    }

    public static class Builder {
        private int pushSmallIcon;
        private int pushAccentColor;
        private boolean debugMode;
        private String webEngageKey;
        private PushChannelConfiguration defaultPushChannelConfiguration;

        public Builder setPushSmallIcon(int pushSmallIcon) {
            this.pushSmallIcon = pushSmallIcon;
            return this;
        }

        public Builder setPushAccentColor(int pushAccentColor) {
            this.pushAccentColor = pushAccentColor;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setWebEngageKey(String webEngageKey) {
            this.webEngageKey = webEngageKey;
            return this;
        }

        public Builder setDefaultPushChannelConfiguration(PushChannelConfiguration configuration) {
            this.defaultPushChannelConfiguration = configuration;
            return this;
        }

        public WebEngageConfig build() {
            return new WebEngageConfig(this);
        }
    }
}
