/*
 * Application entry point that Hilt injects, then runs app start-up in two phases through
 * androidx.startup. SyncInitInitializer runs on the main thread inside onCreate.
 * AsyncInitInitializer then runs on the computation scheduler, and its failures are only logged.
 * The class also gives WorkManager a Hilt worker factory so that workers can receive injected
 * dependencies.
 */
package com.zendemex.androidapp

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.startup.AppInitializer
import androidx.work.Configuration
import com.zendemex.androidapp.initializer.AsyncInitInitializer
import com.zendemex.androidapp.initializer.SyncInitInitializer
import com.zendemex.rx.extensions.addTo
import com.zendemex.tracking.firebase.errors.FirebaseCrashlyticsLogger
import dagger.hilt.android.HiltAndroidApp
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * A class for base configuration as a root object for the class at the top of the object hierarchy.
 */
@HiltAndroidApp(Application::class)
class ZendeMexApplication : Hilt_ZendeMexApplication(),
    Configuration.Provider {

    /**
     * Hilt sets this during super.onCreate, so it can be used in the async error handler.
     */
    @Inject
    lateinit var firebaseCrashlyticsLogger: FirebaseCrashlyticsLogger

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    private val disposables = CompositeDisposable()

    private companion object {
        private const val tag = "ZendeMexApplication"
    }

    /**
     * super.onCreate must run first because the Hilt base class injects the fields there. The
     * synchronous phase finishes before the async phase is started.
     */
    override fun onCreate() {
        super.onCreate()
        initializeSync()
        initializeAsync()
    }

    /**
     * Wraps the initializer in a Completable so it runs off the main thread. runCatching keeps an
     * exception thrown by the loggers from escaping. onErrorComplete then turns the error into
     * completion, so the subscriber never receives an onError. The subscription is kept in
     * disposables.
     */
    private fun initializeAsync() {
        Completable
            .fromAction {
                AppInitializer
                    .getInstance(this)
                    .initializeComponent(AsyncInitInitializer::class.java)
            }
            .subscribeOn(Schedulers.computation())
            .doOnError { throwable ->
                runCatching {
                    Timber.tag(tag).e(throwable)
                    firebaseCrashlyticsLogger.exception(throwable)
                }
            }
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    private fun initializeSync() {
        AppInitializer
            .getInstance(this)
            .initializeComponent(SyncInitInitializer::class.java)
    }

    override fun onTerminate() {
        super.onTerminate()
        disposables.clear()
    }

    /**
     * Reading this before injection has set workerFactory throws
     * UninitializedPropertyAccessException, because the field is lateinit.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
}
