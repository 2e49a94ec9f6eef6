/*
 * Renders the bottom overlay of the browse screen from a BrowseState, picking one of two layouts
 * based on the unskip button model. When that model is Hidden, the order confirmation component
 * gets the sticky pill, CTA button, confirm-order info and toast model. Otherwise an unskip error
 * toast is stacked above a full-width elevated box holding the unskip floating button. A bottom
 * system spacer follows in both cases, and onConfirmOrder and onUnskipClick are passed through as
 * the click handlers.
 */
package com.zendemex.features.browsebycategories.ui.shared.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.model.UnskipFloatingButtonUiModel
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.view.UnskipFloatingButton
import com.zendemex.core.food.store.api.ui.view.BottomSystemSpacer
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillInMealSelectionComposableProvider
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.composable.confirmorder.ConfirmOrderComponent
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import com.zendemex.food.menu.api.WeekId

/**
 * Callers may omit the callbacks, which default to no-ops, so clicks do nothing unless a handler
 * is supplied.
 */
@Composable
public fun OverlayComponent(
    state: BrowseState,
    confirmationToastProvider:
    ConfirmationToastProvider,
    weekId: WeekId,
    loyaltyFreeShippingPillComposableProvider:
    LoyaltyFreeShippingPillInMealSelectionComposableProvider,
    analyticsActions: StoreAnalyticsAction,
    showLoyaltyPillBanner: Boolean = true,
    onConfirmOrder: () -> Unit = {},
    onConfirmOrderFailed: () -> Unit = {},
    onUnskipClick: () -> Unit = {},
) {
    Column {
        // Only an exact match with Hidden shows the confirm-order UI; any other unskip model
        // replaces it entirely, so the two never render together.
        if (state.unskipFloatingButtonUiModel == UnskipFloatingButtonUiModel.Hidden) {
            ConfirmOrderComponent(
                menuStickyPillUiModel = state.menuStickyPillUiModel,
                menuFloatingCTAButtonUiModel = state.menuFloatingCTAButtonUiModel,
                confirmOrderInfo = state.confirmOrderInfo,
                analyticsActions = analyticsActions,
                confirmationToastProvider = confirmationToastProvider,
                weekId = weekId,
                loyaltyFreeShippingPillComposableProvider = loyaltyFreeShippingPillComposableProvider,
                model = state.confirmationToastUiModel,
                onCtaClick = onConfirmOrder,
            )
        } else {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This toast reads unskipErrorToastUiModel rather than confirmationToastUiModel;
                // the two chained paddings add up, giving a bottom gap of extraSmall plus small_2.
                ConfirmationToast(
                    confirmationToastProvider = confirmationToastProvider,
                    model = state.unskipErrorToastUiModel,
                    modifier = Modifier
                        .padding(
                            horizontal = ZestSpacing.medium_1,
                            vertical = ZestSpacing.extraSmall,
                        )
                        .padding(bottom = ZestSpacing.small_2),
                )
                // Background comes before padding, so the elevation color also fills the padded
                // area and the button is inset by medium_1 horizontally and small_2 vertically.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = ZestAliasColor.elevationLevel2)
                        .padding(
                            horizontal = ZestSpacing.medium_1,
                            vertical = ZestSpacing.small_2,
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    UnskipFloatingButton(
                        uiModel = state.unskipFloatingButtonUiModel,
                        modifier = Modifier,
                        onClickSkipMealSelectionButton = onUnskipClick,
                    )
                }
            }
        }
        // Placed outside the if/else, so the bottom spacing follows whichever branch was drawn.
        BottomSystemSpacer()
    }
}
