/*
 * Bundles the app's start-up initializers under one androidx.startup entry: App Startup
 * initializes every class returned by getDependencies before this one, so triggering it brings up
 * localisation, Forter, app config, networking, ThreeTenAbp, analytics, lifecycle callbacks and
 * React Native.
 */
package com.zendemex.androidapp.initializer

import android.content.Context

import androidx.startup.Initializer

class SyncInitInitializer : DefaultInitializer() {

    override fun getDependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            LocalisationInitializer::class.java,
            ForterInitializer::class.java,
            InitAppConfigInitializer::class.java,
            NetworkHelperInitializer::class.java,
            ThreeTenAbpInitializer::class.java,
            HFAnalyticsInitializer::class.java,
            LifecycleCallbacksInitializer::class.java,
            ReactNativeInitializer::class.java
        )
    }

    // Only forces the dependencies above to run synchronously; nothing else to do here.
    override fun initialize(context: Context) {
    }
}
