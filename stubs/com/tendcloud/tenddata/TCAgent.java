package com.tendcloud.tenddata;

import android.content.Context;

/** Stand-in for the TalkingData analytics agent: keeps its settings, sends nothing. */
public class TCAgent {
    public static boolean LOG_ON = true;

    private static Context context;
    private static boolean reportUncaughtExceptions;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaughtExceptions = report;
    }
}
