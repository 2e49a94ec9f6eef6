/*
 * Holds the full immutable screen state for the editable order summary in an MVI flow,
 * implementing the shared State contract. It carries the week identifier, banner and menu models,
 * top bar info, the base and new SKUs, the floating button model with the intent its click sends,
 * and boolean flags for saving, tracking, navigation and UI enablement. The companion `empty`
 * value gives a starting state to replace through `copy`.
 */
package com.zendemex.food.editableordersummary.ui.model.mvi

import com.zendemex.food.autosave.cart.infobanner.api.ui.model.CartInfoBannerUiModel
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryMenuUiModel
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryTopBarUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.CartScreenUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.snap.inline.banner.api.ui.model.SnapInlineBannerUiModel
import com.zendemex.support.mvi.State

/**
 * Fields without defaults (week, banners, menu, top bar, both SKUs, click intent) must always be
 * supplied. Flags default to false except isUiEnabled, which defaults to true. cartScreenUiModel
 * is private, so callers can set it through the constructor or `copy` but cannot read it from
 * outside the class.
 */
data class EditableOrderSummaryState(
    val weekId: WeekId,
    val cartInfoBannerUiModel: CartInfoBannerUiModel,
    val snapInlineBannerUiModel: SnapInlineBannerUiModel,
    val snapDynamicBannerUiModel: SnapInlineBannerUiModel,
    val menu: EditableOrderSummaryMenuUiModel,
    val topBarInfo: EditableOrderSummaryTopBarUiModel,
    val savedSelectionMessage: String = "",
    val baseSku: String,
    val newSku: String,
    val menuFloatingCTAButtonUiModel: MenuFloatingCTAButtonUiModel = MenuFloatingCTAButtonUiModel.EMPTY,
    val menuFloatingButtonClickIntent: EditableOrderSummaryIntent,
    val isSavingSelection: Boolean = false,
    val isPricingDetailsTrackingTriggered: Boolean = false,
    val isOpenBrowseByCategories: Boolean = false,
    val isStartedFromMvi: Boolean = false,
    val isBelowMinimumMeals: Boolean = false,
    val isUiEnabled: Boolean = true,
    private val cartScreenUiModel: CartScreenUiModel? = null,
    val isOpenMarketPlace: Boolean = false
) : State {

    companion object {
        /**
         * Sets every field explicitly, including those with defaults, using the EMPTY or Empty
         * models, blank strings, the Ignore intent and a null cart screen model.
         */
        val empty = EditableOrderSummaryState(
            weekId = WeekId("", ""),
            cartInfoBannerUiModel = CartInfoBannerUiModel.EMPTY,
            snapInlineBannerUiModel = SnapInlineBannerUiModel.Empty,
            snapDynamicBannerUiModel = SnapInlineBannerUiModel.Empty,
            menu = EditableOrderSummaryMenuUiModel.EMPTY,
            topBarInfo = EditableOrderSummaryTopBarUiModel.EMPTY,
            savedSelectionMessage = "",
            baseSku = "",
            newSku = "",
            menuFloatingCTAButtonUiModel = MenuFloatingCTAButtonUiModel.EMPTY,
            menuFloatingButtonClickIntent = EditableOrderSummaryIntent.Ignore,
            isSavingSelection = false,
            isPricingDetailsTrackingTriggered = false,
            isOpenBrowseByCategories = false,
            isStartedFromMvi = false,
            isBelowMinimumMeals = false,
            isUiEnabled = true,
            cartScreenUiModel = null,
            isOpenMarketPlace = false
        )
    }
}
