package com.amazon.payments.hosted.mobile;

import android.util.Log;

import com.amazon.pwain.sdk.PayWithAmazon;

public class Logger {

    /**
     * Forwarding depends on the config's level gate; VERBOSE and DEBUG never reach Log and return
     * -1.
     */
    public static int log(LogLevel logLevel, String tag, String msg, Throwable tr) {
        if (PayWithAmazon.config != null && PayWithAmazon.metrics != null && PayWithAmazon.config.shouldPublishLog(logLevel)) {
            PayWithAmazon.metrics.recordLog(tag, msg, tr);
        }

        switch (logLevel) {
            case INFO:
                return tr != null ? Log.i(tag, msg, tr) : Log.i(tag, msg);
            case WARNING:
                return tr != null ? Log.w(tag, msg, tr) : Log.w(tag, msg);
            case ERROR:
                return tr != null ? Log.e(tag, msg, tr) : Log.e(tag, msg);
            case WTF:
                return tr != null ? Log.wtf(tag, msg, tr) : Log.wtf(tag, msg);
            default:
                return -1;
        }

    }

    /**
     * Order matters: ordinals are compared against minimumLogLevel.
     */
    public enum LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARNING,
        ERROR,
        WTF,
    }
}
