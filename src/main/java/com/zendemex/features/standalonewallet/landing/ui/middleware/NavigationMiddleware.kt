package com.zendemex.features.standalonewallet.landing.ui.middleware

import com.zendemex.core.customerwallet.model.StandaloneScreenType
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletCommand
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletEvent
import com.zendemex.route.deeplink.model.DeepLink
import io.reactivex.rxjava3.core.Observable

/**
 * Where the wallet goes next: back from details to the list, or out of the wallet; the referral tab
 * for the refer-friends card; the loyalty program for the rewards cards.
 */
internal class NavigationMiddleware {

    fun execute(command: StandaloneWalletCommand): Observable<StandaloneWalletEvent.Internal> = when (command) {
        is StandaloneWalletCommand.HandleBackButtonClick -> Observable.just(
            if (command.currentScreen == StandaloneScreenType.DETAILS) {
                StandaloneWalletEvent.Internal.NavigateToScreen(StandaloneScreenType.MAIN)
            } else {
                StandaloneWalletEvent.Internal.CloseFlow
            },
        )
        StandaloneWalletCommand.HandleReferFriendsClick -> Observable.just(
            StandaloneWalletEvent.Internal.NavigateToReferFriends(DeepLink.RafTab.OpenFreebies()),
        )
        StandaloneWalletCommand.HandleLoyaltyRewardClick -> Observable.just(
            StandaloneWalletEvent.Internal.NavigateToLoyaltyProgram,
        )
        else -> Observable.empty()
    }
}
