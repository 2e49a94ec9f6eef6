/*
 * Draws the storefront's bottom overlay as a column. It holds an optional confirmation toast, then
 * a block shown only while the unskip button is not Hidden or edit mode is on, then a bottom
 * system spacer. That block holds the loyalty free-shipping pill, a padded elevated box with the
 * unskip and confirm buttons, and an optional divider. All content comes from the screen state,
 * and clicks go back to the caller.
 */
package com.zendemex.storefront.presentation.screen.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.model.UnskipFloatingButtonUiModel
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.view.UnskipFloatingButton
import com.zendemex.core.food.store.api.ui.view.BottomSystemSpacer
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillInMealSelectionComposableProvider
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillParams
import com.zendemex.design.component.divider.ZestDivider
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.food.analytics.Screen
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.menu.floatingcta.ui.view.FloatingCTAButton
import com.zendemex.storefront.presentation.model.StorefrontScreenState

/**
 * onViewCartClick serves as the toast's dismiss action, and showDivider only matters when the
 * unskip model is Default.
 */
@Composable
fun OverlayContent(
    screenState: StorefrontScreenState,
    confirmationToastProvider: ConfirmationToastProvider,
    weekId: WeekId,
    loyaltyFreeShippingPillComposableProvider: LoyaltyFreeShippingPillInMealSelectionComposableProvider,
    showDivider: Boolean,
    onUnskipClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onViewCartClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Always composed, but draws nothing while confirmationToast is null.
        AlertToast(
            confirmationToastProvider = confirmationToastProvider,
            model = screenState.confirmationToast,
            modifier = Modifier
                .padding(horizontal = ZestSpacing.medium_1)
                .padding(bottom = ZestSpacing.small_2),
            onDismiss = onViewCartClick,
        )

        // Example: unskip model Hidden with isEditMode false hides the pill, the buttons and the
        // divider. Only the toast and the spacer remain.
        if (isOverlayVisible(screenState)) {
            loyaltyFreeShippingPillComposableProvider.ProvideLoyaltyFreeShippingPillInMealSelection(
                modifier = Modifier,
                params = LoyaltyFreeShippingPillParams(weekId, Screen.STOREFRONT),
            )
            // Box overlaps its children, so in edit mode the confirm button sits at top start over
            // the unskip button.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = ZestAliasColor.elevationLevel2)
                    .padding(horizontal = ZestSpacing.medium_1, vertical = ZestSpacing.small_2),
                contentAlignment = Alignment.TopStart
            ) {
                // Composed whenever the overlay is visible, including in edit mode when its model
                // is Hidden.
                UnskipFloatingButton(
                    screenState.unskipButtonUiModel,
                    modifier = Modifier.fillMaxWidth(),
                    onUnskipClick
                )
                // The confirm button appears only in edit mode, and it can be tapped only while
                // interaction is enabled.
                if (screenState.isEditMode) {
                    FloatingCTAButton(
                        model = screenState.confirmButtonUiModel,
                        isPrimary = true,
                        modifier = Modifier.fillMaxWidth(),
                        isEnabled = screenState.isInteractionEnabled,
                        onClick = onConfirmClick,
                    )
                }
            }
            // Needs both a Default unskip model and the caller's flag, so edit mode alone with a
            // Hidden model draws no divider.
            if (screenState.unskipButtonUiModel is UnskipFloatingButtonUiModel.Default && showDivider) {
                ZestDivider()
            }
        }

        // Kept outside the condition so the bottom inset is always reserved.
        BottomSystemSpacer()
    }
}

/**
 * True when the unskip model is anything other than Hidden, or in edit mode.
 */
private fun isOverlayVisible(screenState: StorefrontScreenState): Boolean {
    return screenState.unskipButtonUiModel != UnskipFloatingButtonUiModel.Hidden || screenState.isEditMode
}
