/*
 * Starts the Flipper client only when the injected debug flag and FlipperUtils both allow it.
 */
package com.zendemex.androidapp.initializer

import android.content.Context
import com.facebook.flipper.android.AndroidFlipperClient
import com.facebook.flipper.android.utils.FlipperUtils
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import javax.inject.Inject
import javax.inject.Named

/**
 * Starts the Flipper debugging client, in debug builds of a debuggable app only.
 */
internal class FlipperInitializer : HiltInitializer() {

    /**
     * Injection overwrites this default before initialize runs.
     */
    @Inject
    @field:Named("isDebug")
    @JvmField
    var isDebug: Boolean = false

    override fun initialize(context: Context) {
        // isDebug comes from the build binding, while FlipperUtils adds its own check on the
        // running app.
        if (isDebug && FlipperUtils.shouldEnableFlipper(context)) {
            AndroidFlipperClient.getInstance(context).start()
        }
    }

    /**
     * Must pass this as FlipperInitializer so the matching overload fills isDebug.
     */
    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
