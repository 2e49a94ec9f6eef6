/*
 * Keeps a connected-or-not flag for the device: hasNetworkConnection reads the active network's
 * capabilities on demand, while startMonitoring seeds a subject with that reading and then updates
 * it from the default-network callback. The observable serves that subject, or a direct reading
 * when monitoring has not begun.
 */
package com.zendemex.system.services.implementation

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.zendemex.system.services.NetworkHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reads the connection from the ConnectivityManager: connected means the active network has
 * internet capability. Once monitoring started, every change is published.
 */
@Singleton
class DefaultNetworkHelper @Inject constructor(
    @ApplicationContext context: Context,
) : NetworkHelper {

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    private val monitoring = AtomicBoolean(false)
    private val connected = BehaviorSubject.create<Boolean>()

    override fun startMonitoring() {
        // Only the first call seeds the subject and registers the callback; later calls return at
        // once.
        if (!monitoring.compareAndSet(false, true)) return
        connected.onNext(hasNetworkConnection())
        connectivityManager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                connected.onNext(true)
            }

            override fun onLost(network: Network) {
                // Re-reads instead of publishing false, because another network may already be
                // active after this one is lost.
                connected.onNext(hasNetworkConnection())
            }
        })
    }

    override fun isConnected(): Boolean = hasNetworkConnection()

    override fun hasNetworkConnection(): Boolean {
        // Without a ConnectivityManager the device counts as offline, and startMonitoring
        // publishes only that false.
        val manager = connectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Defer picks the source for each subscriber; distinctUntilChanged drops repeats, such as
     * onAvailable sending true while already true.
     */
    override fun getInternetConnectedObservable(): Observable<Boolean> =
        Observable.defer {
            // Before monitoring starts the subject is empty: the current state is read directly.
            if (connected.hasValue()) connected else Observable.just(hasNetworkConnection()).concatWith(connected)
        }.distinctUntilChanged()
}
