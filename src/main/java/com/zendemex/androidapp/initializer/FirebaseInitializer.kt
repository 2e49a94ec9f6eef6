package com.zendemex.androidapp.initializer

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import javax.inject.Inject
import javax.inject.Named

/**
 * Starts Firebase (analytics, crash reports, messaging) for the app. Crash reports are only
 * collected from non-debug builds.
 */
internal class FirebaseInitializer : HiltInitializer() {

    @Inject
    @field:Named("isDebug")
    @JvmField
    var isDebug: Boolean = false

    override fun initialize(context: Context) {
        FirebaseApp.initializeApp(context)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!isDebug)
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
