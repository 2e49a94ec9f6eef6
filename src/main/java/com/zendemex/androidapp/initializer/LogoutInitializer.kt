package com.zendemex.androidapp.initializer

import android.content.Context
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.auth.api.domain.repository.AuthenticationStatusPublisher
import com.zendemex.tracking.TrackingDataCollector
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Follows the sign-in status for the whole process: when a signed-in customer's session ends
 * (a logout, or the session being dropped by the network layer), the per-customer tracking data
 * is cleared, so later events are no longer attributed to that customer.
 */
internal class LogoutInitializer : HiltInitializer() {

    @Inject
    lateinit var authenticationStatusPublisher: AuthenticationStatusPublisher

    @Inject
    lateinit var trackingDataCollector: TrackingDataCollector

    override fun initialize(context: Context) {
        // Kept for the process's lifetime, like the status it follows.
        authenticationStatusPublisher.observeSignInStatus()
            .distinctUntilChanged()
            .buffer(2, 1)
            .filter { it.size == 2 && it[0] && !it[1] }
            .observeOn(Schedulers.io())
            .subscribe(
                { trackingDataCollector.clear() },
                { Timber.e(it, "Sign-in status stream failed") },
            )
    }

    override fun inject(initializersEntryPoint: InitializersEntryPoint) {
        initializersEntryPoint.inject(this)
    }
}
