/*
 * Lays out the confirm-order area of the menu in three stacked parts. First comes a centred column
 * with a confirmation toast and the sticky pill, then a loyalty free-shipping pill, then a
 * full-width CTA button on an elevated background. Every part is drawn from a UI model or provider
 * passed in, and the composable keeps no state of its own. A CTA tap first reports the
 * confirm-order info through the analytics actions, and only then calls the caller's onCtaClick.
 */
package com.zendemex.features.browsebycategories.ui.screen.editablemenu.composable.confirmorder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.ConfirmOrderInfo
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillInMealSelectionComposableProvider
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillParams
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.browsebycategories.ui.shared.composable.ConfirmationToast
import com.zendemex.food.analytics.Screen
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.stickypill.api.ui.model.MenuStickyPillUiModel
import com.zendemex.food.stickypill.api.ui.view.MenuStickyPill
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.menu.floatingcta.ui.view.FloatingCTAButton

/**
 * Suppressed because the component takes seven required dependencies plus four optional ones: the
 * enabled flag, the toast model and two callbacks.
 */
@Suppress("LongParameterList")
@Composable
fun ConfirmOrderComponent(
    menuStickyPillUiModel: MenuStickyPillUiModel,
    menuFloatingCTAButtonUiModel: MenuFloatingCTAButtonUiModel,
    confirmOrderInfo: List<ConfirmOrderInfo>,
    analyticsActions: StoreAnalyticsAction,
    confirmationToastProvider: ConfirmationToastProvider,
    weekId: WeekId,
    loyaltyFreeShippingPillComposableProvider: LoyaltyFreeShippingPillInMealSelectionComposableProvider,
    ctaEnabled: Boolean = true,
    model: ConfirmationToastUiModel? = null,
    onCtaClick: () -> Unit = {},
    onToastDismiss: () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This inner column pads the toast and sticky pill by medium spacing on both sides and
        // centres them, unlike the start-aligned outer column.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = ZestSpacing.medium_1, end = ZestSpacing.medium_1),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The nullable model goes straight through, so ConfirmationToast decides what to show
            // when it is null. Dismissal is forwarded unchanged to onToastDismiss.
            ConfirmationToast(
                confirmationToastProvider = confirmationToastProvider,
                model = model,
                modifier =
                    Modifier
                        .padding(vertical = ZestSpacing.extraSmall),
                onDismiss = onToastDismiss,
            )
            MenuStickyPill(model = menuStickyPillUiModel)
            // Adds extra-small space below the sticky pill, before the loyalty pill.
            Spacer(modifier = Modifier.padding(bottom = ZestSpacing.extraSmall))
        }

        // This sits outside the padded column, so it gets no horizontal padding here. Its screen
        // is fixed to CATEGORY_DETAILS, whichever screen hosts this component.
        loyaltyFreeShippingPillComposableProvider.ProvideLoyaltyFreeShippingPillInMealSelection(
            Modifier,
            LoyaltyFreeShippingPillParams(weekId, Screen.CATEGORY_DETAILS),
        )

        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(ZestAliasColor.elevationLevel2)
                    .padding(horizontal = ZestSpacing.medium_1, vertical = ZestSpacing.small_2),
            contentAlignment = Alignment.TopStart,
        ) {
            // Arguments are positional, so their order must follow FloatingCTAButton's signature.
            // The analytics call runs first with the whole confirmOrderInfo list, so an exception
            // there would stop onCtaClick from running.
            FloatingCTAButton(
                menuFloatingCTAButtonUiModel,
                true,
                Modifier,
                ctaEnabled,
                onClick = {
                    analyticsActions.onConfirmOrderClick.invoke(confirmOrderInfo)
                    onCtaClick()
                },
            )
        }
    }
}
