/*
 * Passes every input of the page's overlay unchanged to the shared OverlayComponent, so any choice
 * between pill, confirm button and unskip button is made there.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.composable

import androidx.compose.runtime.Composable
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillInMealSelectionComposableProvider
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.shared.composable.OverlayComponent
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import com.zendemex.food.menu.api.WeekId

/**
 * What the category page shows over its list: the sticky pill and confirm-order button of the
 * week's selection, or the unskip button of a skipped week.
 */
@Composable
internal fun ParentCategoryTopContent(
    browseState: BrowseState,
    confirmationToastProvider: ConfirmationToastProvider,
    weekId: WeekId,
    loyaltyPillComposableProvider: LoyaltyFreeShippingPillInMealSelectionComposableProvider,
    storeAnalyticsAction: StoreAnalyticsAction,
    onConfirmOrderClick: () -> Unit,
    onUnskipClick: () -> Unit,
) {
    // Only names change on the way: loyaltyPillComposableProvider becomes
    // loyaltyFreeShippingPillComposableProvider, storeAnalyticsAction becomes analyticsActions and
    // onConfirmOrderClick becomes onConfirmOrder. Keep them matched when either side is renamed.
    OverlayComponent(
        state = browseState,
        confirmationToastProvider = confirmationToastProvider,
        weekId = weekId,
        loyaltyFreeShippingPillComposableProvider = loyaltyPillComposableProvider,
        analyticsActions = storeAnalyticsAction,
        onConfirmOrder = onConfirmOrderClick,
        onUnskipClick = onUnskipClick,
    )
}
