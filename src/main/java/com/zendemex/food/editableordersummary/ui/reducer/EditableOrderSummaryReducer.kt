/*
 * Computes the next editable order summary screen state from the previous state and a single
 * intent. Each handled intent returns a copy of the old state in which only that intent's own
 * fields change. Data that arrives through separate intents therefore accumulates across calls,
 * for example baseSku from LoadTopBar and newSku from LoadMeals. Localized texts are looked up
 * through the string provider at reduce time rather than carried inside intents.
 */
package com.zendemex.food.editableordersummary.ui.reducer

import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryTopBarUiModel
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.support.mvi.Reducer

/**
 * Holds no state of its own; the string provider is its only dependency.
 */
class EditableOrderSummaryReducer(
    private val stringProvider: SimpleStringProvider
) : Reducer<EditableOrderSummaryState, EditableOrderSummaryIntent> {

    /**
     * Intents without a branch fall through to else and return old unchanged, so a new intent type
     * has no effect until a case is added for it. Unlike the one-way flags, isBelowMinimumMeals
     * and isUiEnabled take whatever boolean the intent carries, so they can switch either way.
     * Each banner intent replaces its banner model as a whole. UpdateFloatingCTAButton is the only
     * branch that sets the button model and its click intent, and it always sets them as a pair
     * from the same intent.
     */
    override fun invoke(old: EditableOrderSummaryState, intent: EditableOrderSummaryIntent): EditableOrderSummaryState {
        // isStartedFromMvi is true only when the screen was launched from MENU_VIEW_MVI. LoadTopBar
        // rebuilds the top bar but keeps totalPrice from the old state, so a price set earlier is
        // not lost. Both back-arrow labels read the same string key. isSavingSelection is true only
        // while the button model equals Progress. StopPricingDetailsTracking,
        // OpenBrowseByCategories and OpenMarketplace only ever set their flags to true here.
        // Hiding the saved message sets it to an empty string, not null.
        return when (intent) {
            is EditableOrderSummaryIntent.InitialData.Load -> old.copy(
                weekId = intent.weekId,
                isStartedFromMvi = intent.screen == EditableOrderSummaryLauncherStep.MENU_VIEW_MVI
            )

            is EditableOrderSummaryIntent.Internal.LoadTopBar -> old.copy(
                baseSku = intent.baseSku,
                topBarInfo = EditableOrderSummaryTopBarUiModel(
                    selectedItemsBadgeUiModel = intent.selectedItemsBadgeUiModel,
                    totalPrice = old.topBarInfo.totalPrice,
                    yourOrderTitle = stringProvider.getString("myMenu.editableOrderSummary.yourOrder"),
                    date = intent.date,
                    backArrowLabel = stringProvider.getString("myMenu.editableOrderSummary.topBar.confirmOrder.backArrow.accessibility"),
                    backArrowAccessibilityLabel = stringProvider.getString("myMenu.editableOrderSummary.topBar.confirmOrder.backArrow.accessibility"),
                    visible = true
                )
            )

            is EditableOrderSummaryIntent.Internal.LoadMeals -> old.copy(
                menu = intent.menu,
                newSku = intent.newSku
            )

            is Internal.UpdateFloatingCTAButton -> old.copy(
                menuFloatingCTAButtonUiModel = intent.uiModel,
                menuFloatingButtonClickIntent = intent.clickIntent,
                isSavingSelection = intent.uiModel == MenuFloatingCTAButtonUiModel.Progress
            )

            is Internal.StopPricingDetailsTracking -> old.copy(
                isPricingDetailsTrackingTriggered = true
            )

            is EditableOrderSummaryIntent.OpenBrowseByCategories -> old.copy(
                isOpenBrowseByCategories = true
            )

            is Internal.CartInfoBanner -> old.copy(
                cartInfoBannerUiModel = intent.cartInfoBannerUiModel
            )

            is Internal.SnapInlineInfoBanner -> old.copy(
                snapInlineBannerUiModel = intent.snapInlineInfoBannerUiModel
            )
            is Internal.SnapInlineDynamicBanner -> old.copy(
                snapDynamicBannerUiModel = intent.snapDynamicBannerUiModel
            )
            is Internal.BelowMinimumMeals -> old.copy(
                isBelowMinimumMeals = intent.isBelowMinimumMealsRequired
            )
            is Internal.ShowSelectionSavedMessage -> old.copy(
                savedSelectionMessage = stringProvider.getString("autosave.cart.savedMessage")
            )
            is Internal.HideSelectionSavedMessage -> old.copy(
                savedSelectionMessage = ""
            )
            is Internal.InteractionStateChange -> old.copy(
                isUiEnabled = intent.isInteractionsEnabled
            )
            is EditableOrderSummaryIntent.OpenMarketplace -> old.copy(
                isOpenMarketPlace = true
            )
            else -> old
        }
    }
}
