/*
 * Plain stand-in for the Shuwen analytics service (com.shuwen.analytics) for this app: events are
 * written to the Android log, nothing is uploaded.
 */
package com.shuwen.analytics;

/**
 * Settings of the analytics client: the log server events would be sent to.
 */
public class SHWAnalyticsConfig {
    final String logServer;

    private SHWAnalyticsConfig(String logServer) {
        this.logServer = logServer;
    }

    public static class Builder {
        private String logServer;

        public Builder logServer(String logServer) {
            this.logServer = logServer;
            return this;
        }

        public SHWAnalyticsConfig build() {
            return new SHWAnalyticsConfig(logServer);
        }
    }
}
