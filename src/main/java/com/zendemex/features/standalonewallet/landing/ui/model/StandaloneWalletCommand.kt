/*
 * Lists every request the wallet can make of its middlewares. StandaloneWalletMiddlewareDelegate
 * routes each subtype to one middleware. Most commands carry a WeekId, and benefits, discounts and
 * FAQ entries are identified by Int positions.
 */
package com.zendemex.features.standalonewallet.landing.ui.model

import com.zendemex.core.customerwallet.model.StandaloneScreenType
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.StandaloneWalletRoute

/**
 * The interface is sealed, which is what lets the delegate's when cover every command without an
 * else branch.
 */
sealed interface StandaloneWalletCommand {
    data object LoadInitialData : StandaloneWalletCommand
    data class WalletReached(val entryPoint: StandaloneWalletRoute.EntryPoint) : StandaloneWalletCommand
    data class LoadBenefits(val weekId: WeekId) : StandaloneWalletCommand
    /**
     * benefitIndex is the position of the benefit whose details load, within the given week.
     */
    data class LoadDetailsData(val benefitIndex: Int, val weekId: WeekId) : StandaloneWalletCommand
    /**
     * NavigationMiddleware reads only currentScreen: DETAILS goes back to MAIN, and any other
     * screen closes the flow.
     */
    data class HandleBackButtonClick(
        val currentScreen: StandaloneScreenType,
        val entryPoint: StandaloneWalletRoute.EntryPoint,
    ) : StandaloneWalletCommand
    data object HandleReferFriendsClick : StandaloneWalletCommand
    data object HandleLoyaltyRewardClick : StandaloneWalletCommand
    /**
     * promiseId identifies the discount to apply; benefitIndex is its card's position.
     */
    data class ApplyDiscount(val promiseId: String, val weekId: WeekId, val benefitIndex: Int) : StandaloneWalletCommand

    /** Screen analytics; each is logged and produces no event. */
    sealed interface Analytics : StandaloneWalletCommand {
        data object LogWalletLoadStart : Analytics
        data object LogWalletLoadEnd : Analytics
        data class LogPageDisplay(val weekId: WeekId) : Analytics
        data class LogOfferDisplay(val weekId: WeekId, val benefitIndex: Int) : Analytics
        /**
         * The defaults describe a tap on a card in the main list that is not the details button.
         */
        data class LogOfferClick(
            val weekId: WeekId,
            val benefitIndex: Int,
            val isDetailsClick: Boolean = false,
            val source: StandaloneScreenType = StandaloneScreenType.MAIN,
        ) : Analytics
        data class LogClick(val weekId: WeekId, val label: String) : Analytics
        data class LogOnFaqItemClick(val weekId: WeekId, val index: Int) : Analytics
        data class LogPopupDisplay(val weekId: WeekId, val discountIndex: Int) : Analytics
        data class LogPopupClick(val weekId: WeekId, val discountIndex: Int) : Analytics
        data object LogReplaceDiscountStart : Analytics
        data object LogReplaceDiscountEnd : Analytics
        data class LogError(val weekId: WeekId, val errorKey: String) : Analytics
    }
}
