/*
 * Logs the wallet's entry point at debug level through Timber and emits no event, so WalletReached
 * never changes state.
 */
package com.zendemex.features.standalonewallet.landing.ui.middleware

import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletCommand
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

/** Notes that the customer reached the wallet (and from where); produces no event. */
internal class WalletReachedMiddleware : SimpleMiddleware<StandaloneWalletCommand.WalletReached, StandaloneWalletEvent.Internal> {
    /**
     * fromCallable runs the log only on subscription. Its Unit result is flat-mapped to an empty
     * Observable, so the stream completes with nothing emitted.
     */
    override fun execute(command: StandaloneWalletCommand.WalletReached): Observable<StandaloneWalletEvent.Internal> =
        Observable.fromCallable { Timber.d("Wallet reached from ${command.entryPoint}") }
            .flatMap { Observable.empty() }
}
