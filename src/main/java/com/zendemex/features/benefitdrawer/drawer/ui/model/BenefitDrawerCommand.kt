/*
 * The reducer's commands go to BenefitDrawerMiddlewareDelegate, which sends each branch to its
 * middleware. Every Analytics command carries the drawer's week, screen name, main model and shown
 * benefits.
 */
package com.zendemex.features.benefitdrawer.drawer.ui.model

import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.domain.customerwallet.model.WalletInfo
import com.zendemex.food.menu.api.WeekId

/** The work the drawer's reducer asks for: loading, the details, a swap, an unskip and tracking. */
sealed interface BenefitDrawerCommand {

    /**
     * One load per drawer source. Store and deliveries already know their week, while the loyalty
     * load carries the hub's rewards and its week is found by the middleware.
     */
    sealed interface LoadInitialData : BenefitDrawerCommand {
        data class LoadStoreBenefits(val weekId: WeekId) : LoadInitialData
        data class LoadDeliveriesBenefits(val weekId: WeekId) : LoadInitialData
        data class LoadLoyaltyBenefits(val loyaltyInfo: LoyaltyInfo) : LoadInitialData
    }

    /**
     * benefitPosition indexes walletInfo's benefits, the same index as DrawerBenefitItem.position.
     */
    data class LoadBenefitDetails(
        val benefitPosition: Int,
        val weekId: WeekId,
        val drawerUiModel: BenefitDrawerUiModel,
        val walletInfo: WalletInfo,
    ) : BenefitDrawerCommand

    /** Applies the benefit [promiseId] to the week in place of the discount applied now. */
    data class HandleBenefitSwapClick(val promiseId: String) : BenefitDrawerCommand

    /**
     * The week id is a plain string here, the form the unskip action takes, not a WeekId.
     */
    data class UnskipWeek(val weekId: String) : BenefitDrawerCommand

    /** The drawer's analytics events, each with the drawer as it was shown. */
    sealed interface Analytics : BenefitDrawerCommand {
        /**
         * Null when the opener passed no screen name.
         */
        val screenName: String?
        val weekId: WeekId
        val drawerUiModel: BenefitDrawerUiModel
        /**
         * The wallet benefits shown at the moment the event happened.
         */
        val benefits: List<WalletBenefitInfo>

        /**
         * Also carries which screen, MAIN or DETAILS, is being displayed.
         */
        data class TrackBenefitDrawerDisplay(
            val screen: BenefitDrawerState.Screen,
            override val screenName: String?,
            override val weekId: WeekId,
            override val drawerUiModel: BenefitDrawerUiModel,
            override val benefits: List<WalletBenefitInfo>,
        ) : Analytics

        /**
         * Of the Analytics commands only this one produces an event back,
         * SelectButtonEventTracked; the delegate answers all the others with an empty stream.
         */
        data class TrackBenefitSelectClick(
            val screen: BenefitDrawerState.Screen,
            override val screenName: String?,
            override val weekId: WeekId,
            override val drawerUiModel: BenefitDrawerUiModel,
            override val benefits: List<WalletBenefitInfo>,
            val benefitPosition: Int,
        ) : Analytics

        data class TrackBenefitDetailsClick(
            override val screenName: String?,
            override val weekId: WeekId,
            override val drawerUiModel: BenefitDrawerUiModel,
            override val benefits: List<WalletBenefitInfo>,
            val benefitPosition: Int,
        ) : Analytics

        data class TrackBackClick(
            override val screenName: String?,
            override val weekId: WeekId,
            override val drawerUiModel: BenefitDrawerUiModel,
            override val benefits: List<WalletBenefitInfo>,
            val benefitPosition: Int,
        ) : Analytics

        data class TrackUnskipClick(
            override val screenName: String?,
            override val weekId: WeekId,
            override val drawerUiModel: BenefitDrawerUiModel,
            override val benefits: List<WalletBenefitInfo>,
        ) : Analytics

        data class TrackCheckAllMyBenefitsClick(
            override val screenName: String?,
            override val weekId: WeekId,
            override val drawerUiModel: BenefitDrawerUiModel,
            override val benefits: List<WalletBenefitInfo>,
        ) : Analytics
    }
}
