package com.zendemex.androidapp.initializer

import android.content.Context
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.tracking.firebase.errors.FirebaseCrashlyticsLogger
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException
import javax.inject.Inject
import timber.log.Timber

/**
 * Sets RxJava's global error handler. Without one, an error that reaches no subscriber (for
 * example a network failure after the screen was closed and its subscription disposed) crashes
 * the app. Such errors are logged instead; network and interruption errors are expected then,
 * anything else is also reported to the crash reporter.
 */
internal class RxJavaErrorInitializer : HiltInitializer() {

    @Inject
    lateinit var firebaseCrashlyticsLogger: FirebaseCrashlyticsLogger

    override fun initialize(context: Context) {
        RxJavaPlugins.setErrorHandler { throwable ->
            val error = if (throwable is UndeliverableException) throwable.cause ?: throwable else throwable
            when (error) {
                is IOException, is SocketException, is InterruptedException ->
                    Timber.w(error, "Undeliverable RxJava error")
                else -> {
                    Timber.e(error, "Undeliverable RxJava error")
                    firebaseCrashlyticsLogger.exception(error)
                }
            }
        }
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
