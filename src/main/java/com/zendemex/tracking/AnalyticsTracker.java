package com.zendemex.tracking;

import android.content.Context;

/**
 * One analytics destination. {@link HFAnalytics} calls {@link #initialize} once when the trackers are
 * registered, then {@link #sendEvent} for every event routed to this tracker. A tracker shows each
 * event it handles to the {@link TrackingInterceptor} through {@link #addEventToInterceptor}.
 */
public abstract class AnalyticsTracker {

    protected final Context context;
    private TrackingInterceptor interceptor;
    private boolean loggingEnabled;

    public AnalyticsTracker(Context context) {
        this.context = context;
    }

    public abstract String getName();

    protected abstract void initTracker();

    public abstract void sendEvent(AnalyticsEvent event);

    public final void initialize(boolean enableLogging, TrackingInterceptor interceptor) {
        this.loggingEnabled = enableLogging;
        this.interceptor = interceptor;
        initTracker();
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    protected void addEventToInterceptor(AnalyticsEvent event, String trackerName) {
        TrackingInterceptor current = interceptor;
        if (current != null) {
            current.intercept(trackerName, event);
        }
    }
}
