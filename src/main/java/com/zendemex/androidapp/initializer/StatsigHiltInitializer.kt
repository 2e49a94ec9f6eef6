/*
 * Runs Statsig initialization at startup after InitAppConfigInitializer and saves sticky
 * experiment variations through a use case. The blocking call makes initialize return only after
 * Statsig setup completes. HFAnalyticsInitializer lists this class as a dependency, so it sees a
 * finished setup.
 */
package com.zendemex.androidapp.initializer

import android.content.Context
import androidx.startup.Initializer
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.experimentation.api.usecase.SaveStickyVariationsUseCase
import com.zendemex.wrapper.statsig.api.StatsigInitializer
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

internal class StatsigHiltInitializer : HiltInitializer() {

    @Inject
    lateinit var statsigInitializer: StatsigInitializer

    @Inject
    lateinit var saveStickyVariationsUseCase: SaveStickyVariationsUseCase

    override fun initialize(context: Context) {
        // Blocks the thread that calls initialize until the suspending Statsig setup returns; an
        // exception thrown inside propagates out of initialize.
        runBlocking {
            // Each time Statsig invokes the callback, its session id, key and value go unchanged
            // to the use case that persists the sticky variation.
            statsigInitializer.initialize { sessionId, key, value ->
                saveStickyVariationsUseCase(sessionId, key, value)
            }
        }
    }

    override fun getDependencies() = dependencies

    private val dependencies: List<Class<out Initializer<*>>> =
        listOf(
            InitAppConfigInitializer::class.java
        )

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
