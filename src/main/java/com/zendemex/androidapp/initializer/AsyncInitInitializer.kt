/*
 * Acts as one startup entry point that pulls in seventeen initializers through its dependency
 * list. App Startup resolves each entry's own dependencies before running it and runs each
 * initializer once. Because of that, entries such as FirebaseInitializer can also be required
 * elsewhere without running twice.
 */
package com.zendemex.androidapp.initializer

import android.content.Context
import androidx.startup.Initializer

/**
 * Groups the initializers listed as dependencies so they run at startup;
 * it does no work of its own.
 */
internal class AsyncInitInitializer : DefaultInitializer() {

    override fun getDependencies(): List<Class<out Initializer<*>>> = dependencies

    /**
     * An initializer left out of this list runs at startup only if another initializer depends on
     * it.
     */
    private val dependencies: List<Class<out Initializer<*>>> =
        listOf(
            // Async Initializers
            AdjustInitializer::class.java,
            DataTrackingInitializer::class.java,
            FirebaseInitializer::class.java,
            StatsigHiltInitializer::class.java,
            SnowplowHiltInitializer::class.java,
            FlipperInitializer::class.java,
            LogoutInitializer::class.java,
            RxJavaErrorInitializer::class.java,
            StrictModeInitializer::class.java,
            StringProviderInitializer::class.java,
            TimberInitializer::class.java,
            UsabillaInitializer::class.java,
            UsercentricsInitializer::class.java,
            UserInsightsInitializer::class.java,
            CrmSystemsInitializer::class.java,
            ProcessOutInitializer::class.java,
            ApproovInitializer::class.java
        )

    /**
     * Left empty because all the work happens in the dependencies, which finish before this method
     * is called.
     */
    override fun initialize(context: Context) {
        // No-Op
    }
}
