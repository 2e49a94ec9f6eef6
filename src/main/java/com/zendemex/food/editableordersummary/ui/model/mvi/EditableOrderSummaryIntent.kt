/*
 * Declares every message that the editable order summary screen's MVI flow can receive, as one
 * sealed hierarchy that implements Intent, so a `when` over it can be checked for exhaustiveness.
 * Top-level cases carry user actions such as adding meals, opening other screens or closing the
 * basket. Internal groups payloads such as the loaded menu, the top bar, banners, toasts and
 * errors. PerformMealSelection groups quantity changes for courses and add-ons, and
 * SelectionResult groups the outcomes of a selection. The types hold only immutable data, with no
 * shared state.
 */
package com.zendemex.food.editableordersummary.ui.model.mvi

import com.zendemex.domain.menu.selection.model.SelectedCourse
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.cart.infobanner.api.ui.model.CartInfoBannerUiModel
import com.zendemex.food.editableordersummary.analytics.EditableOrderSummaryTrackingEvent
import com.zendemex.food.editableordersummary.domain.model.AnalyticsEvent
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryMenuUiModel
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.SoldOutConfirmationDialogRoute
import com.zendemex.snap.inline.banner.api.ui.model.SnapInlineBannerUiModel
import com.zendemex.support.mvi.Intent

sealed class EditableOrderSummaryIntent : Intent {
    /**
     * Root intents
     */
    sealed class InitialData constructor(
        val weekId: WeekId
    ) : EditableOrderSummaryIntent() {
        /**
         * weekID is private and is forwarded to the parent constructor, so callers read it through
         * the inherited weekId. As a primary-constructor property it still takes part in the
         * generated equals, hashCode, copy and toString.
         */
        data class Load(
            private val weekID: WeekId,
            val screen: EditableOrderSummaryLauncherStep
        ) : InitialData(
            weekId = weekID
        )
    }

    data class OpenScreenEvent(
        val launcherStep: EditableOrderSummaryLauncherStep,
        val weekID: WeekId
    ) : EditableOrderSummaryIntent()

    /**
     * A data object is a single instance whose toString prints its name, so payload-free intents
     * like this compare by identity and log readably.
     */
    data object InitialTrackingStarted : EditableOrderSummaryIntent()

    data class AddMeal(val isErrorStateClicked: Boolean) : EditableOrderSummaryIntent()

    data object AddAddon : EditableOrderSummaryIntent()

    data object OpenMarketplace : EditableOrderSummaryIntent()

    data object OpenBrowseByCategories : EditableOrderSummaryIntent()

    data object ChangeModularAddOnSelection : EditableOrderSummaryIntent()

    /**
     * recipeId is private, so it is readable only inside this class. It still counts in the
     * generated equality and toString.
     */
    data class ConfirmUnselectModularAddon(
        private val recipeId: String
    ) : EditableOrderSummaryIntent()

    data object StartCloseBasketFlow : EditableOrderSummaryIntent()

    /**
     * label and launcherStep are declared open so that a data subclass can redeclare them in its
     * own constructor. That places them in the subclass's generated equals, copy and toString
     * while still passing them to this base.
     */
    sealed class FloatingButton constructor(
        open val label: String,
        open val launcherStep: EditableOrderSummaryLauncherStep
    ) : EditableOrderSummaryIntent() {
        data class SaveSelection(
            override val label: String,
            override val launcherStep: EditableOrderSummaryLauncherStep
        ) : FloatingButton(label, launcherStep)
    }


    data class Analytics(val event: EditableOrderSummaryTrackingEvent) : EditableOrderSummaryIntent()

    data object ClickCTAButton : EditableOrderSummaryIntent()
    data object ClickSnapBanner : EditableOrderSummaryIntent()
    data object CloseBasket : EditableOrderSummaryIntent()

    /**
     * Internal intents
     */
    sealed class Internal : EditableOrderSummaryIntent() {
        /**
         * Bundles the menu model with the current course selection, the SKU and subscription
         * strings, and the minimum course count, so one intent delivers everything a meal list
         * update needs.
         */
        data class LoadMeals(
            val menu: EditableOrderSummaryMenuUiModel,
            val newSku: String,
            val subscriptionId: String,
            val selectedCourses: List<SelectedCourse>,
            val minCoursesSize: Int
        ) : Internal()

        data class BelowMinimumMeals(val isBelowMinimumMealsRequired: Boolean) : Internal()

        data class LoadTopBar(
            val selectedItemsBadgeUiModel: SelectedItemsBadgeUiModel,
            val date: String,
            val baseSku: String
        ) : Internal()

        data class InteractionStateChange(val isInteractionsEnabled: Boolean) : Internal()

        /**
         * The throwable is private, so outside this class the intent only signals that an error
         * occurred. Its cause is not exposed.
         */
        data class Error(private val throwable: Throwable) : Internal()

        data object HidePersistentError : Internal()

        //region Product Details
        data class OpenProductDetails(
            val recipeId: String,
            val recipePosition: Int,
            val source: ProductDetailsFragmentRoute.Source,
            val isPairedAddon: Boolean
        ) : Internal()
        //endregion

        //region Redirections
        data object RedirectToAddons : Internal()

        data object RedirectToBrowseByCategories : Internal()

        data object RedirectToUnselectedMeals : Internal()
        //endregion

        data object MealChoiceSavingError : Internal()

        data class SnapInlineDynamicBanner(
            val snapDynamicBannerUiModel: SnapInlineBannerUiModel
        ) : Internal()

        data class SnapInlineInfoBanner(
            val snapInlineInfoBannerUiModel: SnapInlineBannerUiModel
        ) : Internal()

        data object StopPricingDetailsTracking : Internal()

        data class CartInfoBanner(
            val cartInfoBannerUiModel: CartInfoBannerUiModel
        ) : Internal()

        data class AutoSaveToast(
            val uiModel: ConfirmationToastUiModel
        ) : Internal()

        /**
         * clickIntent is typed as the whole hierarchy, so the button model can be paired with any
         * intent in this file, including another Internal one.
         */
        data class UpdateFloatingCTAButton(
            val uiModel: MenuFloatingCTAButtonUiModel,
            val clickIntent: EditableOrderSummaryIntent
        ) : Internal()

        data object ShowSelectionSavedMessage : Internal()

        data object HideSelectionSavedMessage : Internal()
    }

    /**
     * The Increase and Confirm cases identify an item by recipeId, and the add-on cases also carry
     * type and SKU strings. DecreaseAddonQuantity is the only one that also carries
     * selectedQuantity.
     */
    sealed class PerformMealSelection : EditableOrderSummaryIntent() {
        data class IncreaseCourseQuantity(val recipeId: String) : PerformMealSelection()

        data class DecreaseCourseQuantity(val recipeId: String) : PerformMealSelection()

        data class IncreaseAddonQuantity(
            val recipeId: String,
            val addonType: String,
            val addonSku: String
        ) : PerformMealSelection()

        data class AddANewAddon(
            val recipeId: String,
            val addonType: String,
            val addonSku: String
        ) : PerformMealSelection()

        data class DecreaseAddonQuantity(
            val recipeId: String,
            val addonType: String,
            val addonSku: String,
            val selectedQuantity: Int
        ) : PerformMealSelection()

        data class ConfirmDecreaseAddonQuantity(
            val recipeId: String
        ) : PerformMealSelection()

        data class ConfirmDecreaseCourseQuantity(
            val recipeId: String
        ) : PerformMealSelection()
    }

    data class TrackAnalyticEvents(
        val analyticsInfo: AnalyticsEvent
    ) : EditableOrderSummaryIntent()

    /**
     * Unlike Internal and PerformMealSelection, these cases report what happened to a selection: a
     * warning text, an unhandled throwable, a selection to ignore, or a sold-out action awaiting
     * confirmation.
     */
    sealed class SelectionResult : EditableOrderSummaryIntent() {
        data class Warning(val message: String) : SelectionResult()

        data class UnhandledError(val throwable: Throwable) : SelectionResult()

        data object IgnoreSelection : SelectionResult()

        /**
         * action reuses the dialog route's ActionToConfirm type, so the same value can be passed
         * straight to that route.
         */
        data class ShowSoldOutConfirmation(
            val action: SoldOutConfirmationDialogRoute.ActionToConfirm
        ) : SelectionResult()
    }

    /**
     * Carries no data, which lets a handler return a real intent of this hierarchy when nothing
     * should change.
     */
    data object Ignore : EditableOrderSummaryIntent()
}
