/*
 * Hands the application context to the injected Usabilla provider once at start-up; the provider
 * field is filled in through the entry point in inject.
 */
package com.zendemex.androidapp.initializer

import android.content.Context
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.usabilla.UsabillaProvider
import javax.inject.Inject
import timber.log.Timber

/**
 * Starts the Usabilla feedback SDK, so feedback forms can be shown later.
 */
internal class UsabillaInitializer : HiltInitializer() {

    @Inject
    lateinit var usabillaProvider: UsabillaProvider

    override fun initialize(context: Context) {
        // The lambda only writes a debug log and runs when the provider calls it back.
        usabillaProvider.initialize(context) {
            Timber.d("Usabilla initialized")
        }
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
