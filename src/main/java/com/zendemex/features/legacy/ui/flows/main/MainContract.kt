/*
 * Declares the calls the main screen's presenter makes on its view: building and selecting bottom
 * navigation tabs, opening screens for deep links through the view's transaction provider, jumping
 * to delivery weeks, and showing sheets, dialogs and the reactivation button.
 */
package com.zendemex.features.legacy.ui.flows.main

import com.zendemex.core.loyalty.domain.model.LoyaltyProgramSprigInfo
import com.zendemex.core.stickybutton.ui.model.ReactivationButtonUiModel
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.TransactionProviderModel
import com.zendemex.features.legacy.ui.flows.main.deeplink.providers.TransactionIntentProvider
import com.zendemex.features.legacy.ui.flows.main.navigation.model.NavigationBottomSheetItem
import com.zendemex.features.legacy.ui.flows.main.navigation.model.NavigationItemUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesConstants
import com.zendemex.legacy.mvp.MvpView
import com.zendemex.navigation.NavigationItem
import com.zendemex.route.MainRoute

/**
 * MVP contract of the main screen: the bottom navigation shell and what its presenter asks of it.
 */
interface MainContract {
    interface View : MvpView {
        fun initBottomNavigation(navigationItems: List<NavigationItemUiModel>)
        fun setCurrentItem(currentItem: MainRoute.NavigationTabId)
        fun onNavigationItemSelected(itemId: String)
        /**
         * The result is nullable, so callers must handle an itemId that matches no navigation
         * item.
         */
        fun findNavigationItem(itemId: String): NavigationItem?
        fun enableBottomNavigation(enable: Boolean)
        fun openActivity(transactionProviderModel: TransactionProviderModel)
        fun getTransactionProvider(): TransactionIntentProvider
        fun openGiftAndDiscount(voucherCode: String)
        fun openShop()
        fun goToNextEditableWeek(subscriptionId: String)
        /**
         * Takes the same subscription id as goToNextEditableWeek, plus the type of dialog to show.
         */
        fun goToNextEditableWeekWithDialog(subscriptionId: String, dialogType: MyDeliveriesConstants.DialogType)
        fun showBottomSheet(bottomSheetItem: NavigationBottomSheetItem)
        fun triggerApplangaUpdate()
        /**
         * The reactivation button's content and its visibility with expansion are set through
         * separate calls.
         */
        fun renderReactivationButton(reactivationButtonUIModel: ReactivationButtonUiModel)
        fun showReactivationButton(isVisible: Boolean, expandingPercentage: Float)
        fun showNotificationOptIn()
        fun openLoyaltyProgramOnboarding()
        fun openLoyaltyProgramOnboardingReminder()
        fun showSprigDialog(info: LoyaltyProgramSprigInfo)
    }
}
