/*
 * Starts the Approov client when the app launches; it has no dependencies, so App Startup does not
 * need to run any other initializer before it.
 */
package com.zendemex.androidapp.initializer

import android.content.Context
import androidx.startup.Initializer
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.approov.api.ApproovClient
import javax.inject.Inject

/**
 * Approov initializer, initialises the SDK as soon as the app starts.
 */
internal class ApproovInitializer : HiltInitializer() {

    @Inject
    lateinit var approovClient: ApproovClient

    override fun getDependencies() = dependencies

    private val dependencies: List<Class<out Initializer<*>>> =
        listOf()

    override fun initialize(context: Context) {
        // Reads the lateinit approovClient, so inject must have run first or this throws
        // UninitializedPropertyAccessException.
        approovClient.initialize()
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
