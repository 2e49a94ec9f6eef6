package com.zendemex.androidapp.initializer

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.Initializer
import com.zendemex.androidapp.HfAppLifecycleTracker
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.tracking.firebase.FirebaseLifecycleCallbacks
import com.zendemex.tracking.firebase.events.FirebaseAnalyticsHelper
import javax.inject.Inject

/**
 * Registers the app-wide lifecycle observers: [HfAppLifecycleTracker] on the process lifecycle
 * (app open and close events) and [FirebaseLifecycleCallbacks] on every activity (the screen
 * name sent with analytics events).
 */
internal class LifecycleCallbacksInitializer : HiltInitializer() {

    @Inject
    lateinit var hfAppLifecycleTracker: HfAppLifecycleTracker

    @Inject
    lateinit var firebaseAnalyticsHelper: FirebaseAnalyticsHelper

    /**
     * The trackers the observers send to are registered first.
     */
    override fun getDependencies(): List<Class<out Initializer<*>>> =
        listOf(HFAnalyticsInitializer::class.java)

    override fun initialize(context: Context) {
        // Runs with the synchronous initializers on the main thread, which addObserver requires.
        ProcessLifecycleOwner.get().lifecycle.addObserver(hfAppLifecycleTracker)
        (context.applicationContext as Application)
            .registerActivityLifecycleCallbacks(FirebaseLifecycleCallbacks(firebaseAnalyticsHelper))
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
