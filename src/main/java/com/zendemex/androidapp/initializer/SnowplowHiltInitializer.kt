package com.zendemex.androidapp.initializer

import android.content.Context
import androidx.startup.Initializer
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.snowplow.api.SnowplowInitializer
import javax.inject.Inject

/**
 * Creates the Snowplow tracker for the collector the app configuration names, when the
 * Snowplow flag is on.
 */
internal class SnowplowHiltInitializer : HiltInitializer() {

    @Inject
    lateinit var snowplowInitializer: SnowplowInitializer

    /**
     * The collector comes from the app configuration and the switch from the feature flags, so
     * both are set up first.
     */
    override fun getDependencies(): List<Class<out Initializer<*>>> =
        listOf(
            InitAppConfigInitializer::class.java,
            StatsigHiltInitializer::class.java,
        )

    override fun initialize(context: Context) {
        snowplowInitializer.initialize()
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
