package com.zendemex.androidapp.initializer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.buildconfig.BuildConfigProvider
import javax.inject.Inject

/**
 * Turns on StrictMode for builds that ask for it ([BuildConfigProvider.isStrictModeEnabled]):
 * disk and network access on the main thread and leaked resources are logged.
 */
internal class StrictModeInitializer : HiltInitializer() {

    @Inject
    lateinit var buildConfigProvider: BuildConfigProvider

    override fun initialize(context: Context) {
        if (!buildConfigProvider.isStrictModeEnabled) return
        // The thread policy applies to the thread that sets it, and this runs on a background
        // thread, so it is set from the main thread.
        Handler(Looper.getMainLooper()).post {
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build(),
            )
        }
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build(),
        )
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
