/*
 * Dispatches each wallet command to exactly one middleware through a when over the sealed command
 * type. The when is used as an expression, so adding a command subtype stops compilation until it
 * is routed here. Failures in loading details or applying a discount are turned into Ignored
 * events. Errors from the other middlewares reach the caller unchanged.
 */
package com.zendemex.features.standalonewallet.landing.ui.middleware

import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletCommand
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletEvent
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable

/** Sends each wallet command to the middleware that carries it out. */
internal class StandaloneWalletMiddlewareDelegate(
    private val loadInitialDataMiddleware: LoadInitialDataMiddleware,
    private val getBenefitsMiddleware: GetBenefitsMiddleware,
    private val getBenefitDetailsMiddleware: GetBenefitDetailsMiddleware,
    private val applyDiscountMiddleware: ApplyDiscountMiddleware,
    private val navigationMiddleware: NavigationMiddleware,
    private val walletReachedMiddleware: WalletReachedMiddleware,
    private val analyticsMiddleware: AnalyticsMiddleware,
) : MiddlewareDelegate<StandaloneWalletCommand, StandaloneWalletEvent.Internal> {

    /**
     * The three click commands share NavigationMiddleware, whose own when answers any other
     * command with an empty stream.
     */
    override fun processCommands(command: StandaloneWalletCommand): Observable<StandaloneWalletEvent.Internal> = when (command) {
        // LoadInitialData is a data object matched by equality rather than by is, so no smart cast
        // happens. The explicit cast gives the middleware the exact type it declares.
        StandaloneWalletCommand.LoadInitialData -> loadInitialDataMiddleware.execute(command as StandaloneWalletCommand.LoadInitialData)
        is StandaloneWalletCommand.LoadBenefits -> getBenefitsMiddleware.execute(command)
        is StandaloneWalletCommand.LoadDetailsData -> getBenefitDetailsMiddleware.execute(command)
            .onErrorReturnItem(StandaloneWalletEvent.Internal.Ignored)
        is StandaloneWalletCommand.ApplyDiscount -> applyDiscountMiddleware.execute(command)
            .onErrorReturnItem(StandaloneWalletEvent.Internal.Ignored)
        is StandaloneWalletCommand.WalletReached -> walletReachedMiddleware.execute(command)
        is StandaloneWalletCommand.HandleBackButtonClick,
        StandaloneWalletCommand.HandleReferFriendsClick,
        StandaloneWalletCommand.HandleLoyaltyRewardClick,
        -> navigationMiddleware.execute(command)
        is StandaloneWalletCommand.Analytics -> analyticsMiddleware.execute(command)
    }
}
