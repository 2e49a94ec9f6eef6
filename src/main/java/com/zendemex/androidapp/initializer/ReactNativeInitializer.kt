/*
 * Starts the React Native bridge with the application after HFAnalyticsInitializer has run.
 */
package com.zendemex.androidapp.initializer

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.react.api.ReactBridgeInitializer
import javax.inject.Inject

internal class ReactNativeInitializer : HiltInitializer() {

    @Inject
    lateinit var reactBridgeInitializer: ReactBridgeInitializer

    override fun getDependencies() = dependencies

    private val dependencies = listOf<Class<out Initializer<*>>>(HFAnalyticsInitializer::class.java)

    override fun initialize(context: Context) {
        // The cast assumes App Startup passes the Application itself; any other Context throws
        // ClassCastException.
        reactBridgeInitializer.init(context as Application)
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
