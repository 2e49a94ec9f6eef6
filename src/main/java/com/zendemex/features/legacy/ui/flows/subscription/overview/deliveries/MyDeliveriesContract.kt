/*
 * Declares what the my-deliveries screen must offer its presenter. The View interface combines
 * loading, voucher, snackbar and browse capabilities with calls for week navigation, the toolbar,
 * an error placeholder, dialogs, bottom sheets and navigation. Depending on the method, weeks are
 * passed either as String identifiers or as WeekId values. ScrollEndListener lets a caller run
 * code once a week swipe settles. Browse.View is nested so that browse navigation can be required
 * on its own.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import com.zendemex.core.customerwallet.api.ui.SnackBarView
import com.zendemex.core.customerwallet.api.ui.VoucherView
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.features.legacy.features.checkin.early.ui.bottomsheet.EarlyCheckInBottomSheetUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.discountcommunication.SnackbarUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryTabContentUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryTabUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DialogUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.MegaAddonFlowUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.unpause.UnpauseConfirmationDialogUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.legacy.mvp.ProgressLoad
import com.zendemex.legacy.mvp.UIView
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.route.PauseSurveyRoute
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel

interface MyDeliveriesContract {
    /**
     * An implementation must satisfy UIView, ProgressLoad, Browse.View, VoucherView and
     * SnackBarView as well as every member declared here.
     */
    interface View :
        UIView,
        ProgressLoad,
        Browse.View,
        VoucherView,
        SnackBarView {

        fun onSubscriptionIdReceived(subscriptionId: String)

        /**
         * The tab headers and their contents arrive as two separate lists, with weekToSelect
         * naming one week alongside them.
         */
        fun updateUI(deliveryTabUiModels: List<DeliveryTabUiModel>, deliveries: List<DeliveryTabContentUiModel>, weekToSelect: String)

        /**
         * The listener defaults to null, so callers that don't care when the swipe settles can
         * leave it out. Because ScrollEndListener is a fun interface, a lambda can be passed.
         */
        fun swipeToWeek(week: String, onScrollEndCallback: ScrollEndListener? = null)
        /**
         * Returns nothing and takes the follow-up action as a lambda, so the implementation
         * decides when that action runs.
         */
        fun waitUntilAppbarIsExpanded(function: () -> Unit)
        fun expandNavigation()

        /**
         * Forms a pair with setCollapsingToolbarNotCollapsable. Callers switch between the two
         * methods instead of passing a flag.
         */
        fun setCollapsingToolbarCollapsable()
        fun setCollapsingToolbarNotCollapsable()

        fun updateWeeklyNav(deliveryTabUiModels: List<DeliveryTabUiModel>)

        fun updateToolbar(subscriptionId: String, deliveryDateId: String)

        /**
         * Forms a pair with hideErrorPlaceholderView, which clears what this call binds.
         */
        fun bindErrorPlaceholderView(model: ErrorPlaceholderUiModel)
        fun hideErrorPlaceholderView()

        fun showDemandSteeringBottomSheet(subscriptionId: String, deliveryDateId: String, isNewSeamlessRescheduleEnabled: Boolean)
        fun showHmtRescheduleDrawer(subscriptionId: String, deliveryDateId: String)
        fun navigateToCustomerWalletDrawer(weekId: String, subscriptionId: String)
        fun showUltimateUnpauseBottomSheet(subscriptionId: String, deliveryDateId: String)
        fun showPauseSurveyPopup(route: PauseSurveyRoute)

        /**
         * The deprecation has an empty message, so callers get a warning but no suggested
         * replacement.
         */
        @Deprecated("")
        fun scrollToAddonCategory(groupType: String?)
        fun scrollEditableWeekToTop()
        fun enableWeekNavigationSwiping(enable: Boolean)

        /**
         * groupType is nullable here, as it is in scrollToAddonCategory.
         */
        fun navigateToNextEditableWeek(scrollToAddon: Boolean, groupType: String?)

        fun dismissSnackbar()

        fun navigateToNextEditableWeekAndScrollToRecipeLabel(labelHandle: String)

        fun navigateToStorefrontSkippedWeek(weekId: WeekId)

        fun showEditDelivery(weekId: WeekId, forceShowOnboardingDialog: Boolean)

        fun showUnpauseConfirmationDialog(model: UnpauseConfirmationDialogUiModel)
        fun showResizeDeliveryDialog(weekId: WeekId)

        fun showResizeDeliverySuccessDialog(newSku: String, isWeekPaused: Boolean)

        fun showEditableOrderSummary(weekId: WeekId, step: EditableOrderSummaryLauncherStep)

        fun navigateToMegaAddons(uiModel: MegaAddonFlowUiModel)

        fun showRescheduleDeliveryDialog(weekId: WeekId)

        fun showPreferencesUpdatedDialog(model: DialogUiModel.PrefsUpdatedDialogUiModel)

        fun showMultipleUpsDialog(model: DialogUiModel.MultipleUpsDialogUiModel)

        fun showUndonateSnackbar(model: SnackbarUiModel.Visible)

        fun hideEarlyCheckInSnackbar()

        fun showEarlyCheckInSnackbar(text: String)

        fun showEarlyCheckInBottomSheet(
            uiModel: EarlyCheckInBottomSheetUiModel,
            deliveryDateId: String
        )

        fun showDeliveryCheckIn(deliveryDateId: String)

        fun showDonateSuccessDialog()

        fun showPaymentMethodChangeScreen(subscriptionId: String, workflow: ChangePaymentMethodWorkflow)

        fun requestAppReviewDialog()
    }

    /**
     * Told when a swipe to another week has come to rest.
     */
    fun interface ScrollEndListener {
        fun onScrollEnd()
    }

    /**
     * View above extends Browse.View, so every View implementation must also provide both browse
     * navigation calls.
     */
    interface Browse {
        interface View {
            fun navigateToBrowseScreen(week: WeekId, category: String, subcategory: String?)
            fun navigateToStoreScreen(weekId: WeekId)
        }
    }
}
