// Stand-in for the WebEngage SDK's PushChannelConfiguration
// (com.webengage.sdk.android.PushChannelConfiguration): the notification channel for its pushes.
package com.webengage.sdk.android;

/**
 * Holds the four channel values set on its builder and creates no channel itself; importance stays
 * 0 and showBadge false when not set, and only toString reads them.
 */
public class PushChannelConfiguration {

    private final String name;
    private final String description;
    private final int importance;
    private final boolean showBadge;

    private PushChannelConfiguration(Builder builder) {
        name = builder.name;
        description = builder.description;
        importance = builder.importance;
        showBadge = builder.showBadge;
    }

    @Override
    public String toString() {
        return "Channel{" + name + ", " + description + ", importance=" + importance + ", badge=" + showBadge + "}";
    }

    public static class Builder {
        private String name;
        private String description;
        private int importance;
        private boolean showBadge;

        public Builder setNotificationChannelName(String name) {
            this.name = name;
            return this;
        }

        public Builder setNotificationChannelDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setNotificationChannelImportance(int importance) {
            this.importance = importance;
            return this;
        }

        public Builder setNotificationChannelShowBadge(boolean showBadge) {
            this.showBadge = showBadge;
            return this;
        }

        public PushChannelConfiguration build() {
            return new PushChannelConfiguration(this);
        }
    }
}
