/*
 * Dispatches each top-up drawer command to one of three middlewares: loading offers, buying the
 * chosen offer, or tracking. The when has no else branch, so it compiles only while these three
 * branches cover every command type.
 */
package com.zendemex.features.topupwallet.ui.mvi

import com.zendemex.features.topupwallet.ui.mvi.middleware.ApplyTopUpOptionMiddleware
import com.zendemex.features.topupwallet.ui.mvi.middleware.LoadTopUpOffersMiddleware
import com.zendemex.features.topupwallet.ui.mvi.middleware.TopUpWalletAnalyticsMiddleware
import com.zendemex.features.topupwallet.ui.mvi.model.TopUpWalletCommand
import com.zendemex.features.topupwallet.ui.mvi.model.TopUpWalletEvent
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable

/** Routes the top-up drawer's commands to their middlewares. */
internal class TopUpWalletMiddlewareDelegate(
    private val loadTopUpOffersMiddleware: LoadTopUpOffersMiddleware,
    private val applyTopUpOptionMiddleware: ApplyTopUpOptionMiddleware,
    private val analyticsMiddleware: TopUpWalletAnalyticsMiddleware,
) : MiddlewareDelegate<TopUpWalletCommand, TopUpWalletEvent.Internal> {

    /**
     * Unlike the wallet's delegate, no error is replaced here, so a middleware failure reaches the
     * caller as the stream's error.
     */
    override fun processCommands(command: TopUpWalletCommand): Observable<TopUpWalletEvent.Internal> = when (command) {
        is TopUpWalletCommand.LoadInitialData -> loadTopUpOffersMiddleware.execute(command)
        is TopUpWalletCommand.ApplyTopUpOption -> applyTopUpOptionMiddleware.execute(command)
        is TopUpWalletCommand.Analytics -> analyticsMiddleware.execute(command)
    }
}
