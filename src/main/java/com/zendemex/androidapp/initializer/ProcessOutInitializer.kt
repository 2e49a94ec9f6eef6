/*
 * Hands the ProcessOut SDK its configuration: the application, the project id bound by
 * VendorKeysModule and the debug flag. HiltInitializer.create injects all of these before
 * initialize calls ProcessOut.configure.
 */
package com.zendemex.androidapp.initializer

import android.app.Application
import android.content.Context
import com.processout.sdk.api.ProcessOut
import com.processout.sdk.api.ProcessOutConfiguration
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import javax.inject.Inject
import javax.inject.Named

/**
 * Configures the ProcessOut payments SDK (SNAP/EBT card payments) with the app's ProcessOut
 * project, once per process.
 */
internal class ProcessOutInitializer : HiltInitializer() {

    /**
     * Because it is lateinit, reading it before injection throws.
     */
    @Inject
    @field:Named("ProcessOutProjectId")
    lateinit var projectId: String

    @Inject
    @field:Named("isDebug")
    @JvmField
    var isDebug: Boolean = false

    override fun initialize(context: Context) {
        ProcessOut.configure(
            ProcessOutConfiguration(
                application = context.applicationContext as Application,
                projectId = projectId,
                debug = isDebug,
            ),
        )
    }

    /**
     * Passes this as ProcessOutInitializer so the matching overload fills both fields.
     */
    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
