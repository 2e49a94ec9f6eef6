/*
 * Keeps the cross-selling bottom bar's inputs and hands them unchanged to CrossSellingBottomBar
 * when invoked, renaming isInteractionsEnabled to isEnabled along the way. Unlike the body
 * content, it needs a non-null CategoriesRecipesUiModel and ConfirmationToastUiModel, so the
 * caller must have both before building it.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.composable

import androidx.compose.runtime.Composable
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.ConfirmOrderInfo
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CategoriesRecipesUiModel
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingFloatingButtonUiModel
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider

/**
 * All nine values are read-only and forwarded as they are, so a change in any of them needs a new
 * instance.
 */
internal class CrossSellingBottomBarContent(
    private val categoriesRecipesUiModel: CategoriesRecipesUiModel,
    private val confirmationToastProvider: ConfirmationToastProvider,
    private val confirmationToastUiModel: ConfirmationToastUiModel,
    private val crossSellingFloatingButtonUiModel: CrossSellingFloatingButtonUiModel,
    private val confirmOrderInfo: List<ConfirmOrderInfo>,
    private val analyticsActions: StoreAnalyticsAction,
    private val onMenuFloatingCtaClick: () -> Unit,
    private val onViewCartClick: () -> Unit,
    private val isInteractionsEnabled: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The confirmOrderInfo list is handed over without any filtering, and an empty list is
        // passed along as empty.
        CrossSellingBottomBar(
            model = categoriesRecipesUiModel,
            confirmationToastProvider = confirmationToastProvider,
            confirmationToastUiModel = confirmationToastUiModel,
            crossSellingFloatingButtonUiModel = crossSellingFloatingButtonUiModel,
            confirmOrderInfo = confirmOrderInfo,
            analyticsActions = analyticsActions,
            onMenuFloatingCtaClick = onMenuFloatingCtaClick,
            onViewCartClick = onViewCartClick,
            isEnabled = isInteractionsEnabled,
        )
    }
}
