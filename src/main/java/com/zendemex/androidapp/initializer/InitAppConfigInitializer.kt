package com.zendemex.androidapp.initializer

import android.content.Context
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.data.configuration.ConfigurationRepository
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Loads the app configuration of the current country (the stored one, or from the backend when
 * none is stored yet) before the initializers and screens that read it synchronously run. The
 * launch screen refreshes it from the backend afterwards.
 */
internal class InitAppConfigInitializer : HiltInitializer() {

    @Inject
    lateinit var configurationRepository: ConfigurationRepository

    override fun initialize(context: Context) {
        // A failure (e.g. no network on a first start) does not stop the start: the launch
        // screen's own configuration update retries and handles the error.
        runCatching {
            // Arguments: isDayChanged, forceNetworkRequest. A fetch runs on the io scheduler, as
            // the main thread may not do network work; this initializer still waits for it.
            configurationRepository
                .loadConfiguration(false, false)
                .subscribeOn(Schedulers.io())
                .blockingGet()
        }.onFailure { Timber.e(it, "Couldn't load the app configuration at start") }
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
