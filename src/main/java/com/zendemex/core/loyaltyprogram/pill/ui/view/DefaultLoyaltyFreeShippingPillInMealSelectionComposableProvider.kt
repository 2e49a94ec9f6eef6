/*
 * Shows a loyalty free-shipping pill in meal selection that slides and fades in one second after
 * the view model publishes a pill model, and hides again five seconds later when the post-opt-in
 * flag is set. The provider passes params to a Hilt view model and forwards its navigation events
 * to the route coordinator. The pill renders only while the model is non-null, the delay has
 * passed and it has not been dismissed. Clicks go back to the view model.
 */
package com.zendemex.core.loyaltyprogram.pill.ui.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillInMealSelectionComposableProvider
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillParams
import com.zendemex.core.loyaltyprogram.pill.ui.LoyaltyFreeShippingPillInMealSelectionViewModel
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.navigation.RouteCoordinator
import kotlinx.coroutines.delay

internal class DefaultLoyaltyFreeShippingPillInMealSelectionComposableProvider(
    private val routeCoordinator: RouteCoordinator,
) : LoyaltyFreeShippingPillInMealSelectionComposableProvider {
    @Composable
    override fun ProvideLoyaltyFreeShippingPillInMealSelection(
        modifier: Modifier,
        params: LoyaltyFreeShippingPillParams,
    ) {
        val viewModel = hiltViewModel<LoyaltyFreeShippingPillInMealSelectionViewModel>()
        // Keyed on the week id, so params are pushed again only when the week changes; other param
        // changes within the same week do not re-run setParams.
        LaunchedEffect(params.weekId.id) {
            viewModel.setParams(params)
        }
        // Keyed on Unit, so collection starts once and runs until this composable leaves
        // composition.
        LaunchedEffect(Unit) {
            viewModel.navigationEvent.collect { route ->
                routeCoordinator.navigateTo(route)
            }
        }

        val pillUiModel = viewModel.pillUiModel.collectAsState().value
        val showLoyaltyFreeShippingPostOptInPill =
            viewModel.showLoyaltyFreeShippingPostOptInPill.collectAsState().value
        // Both flags use remember, so they reset whenever this composable re-enters composition.
        val isPillDismissed = remember { mutableStateOf(false) }
        val isPillVisibleAfterDelay = remember { mutableStateOf(false) }

        // Restarts on each new pill model and cancels any pending delay; visibility is cleared
        // first so a new pill animates in again. The post-opt-in flag is read at start and is not
        // a key. Example: model at 0 ms, shown at 1000 ms, dismissed at 6000 ms. The dismissed
        // flag is never set back to false here.
        LaunchedEffect(pillUiModel) {
            isPillVisibleAfterDelay.value = false
            pillUiModel?.also {
                delay(POST_OPT_IN_MEAL_SELECTION_DELAY_IN_MILLIS)
                isPillVisibleAfterDelay.value = true
                if (showLoyaltyFreeShippingPostOptInPill) {
                    delay(POST_OPT_IN_MEAL_SELECTION_SHOW_DURATION_IN_MILLIS)
                    isPillDismissed.value = true
                }
            }
        }

        AnimatedVisibility(
            visible = pillUiModel != null && isPillVisibleAfterDelay.value && !isPillDismissed.value,
            enter = slideInVertically { height -> height } + fadeIn(),
            exit = slideOutVertically { height -> height } + fadeOut(),
        ) {
            // pillUiModel is nullable, so it is checked again to get a non-null pill.
            pillUiModel?.also { pill ->
                LoyaltyFreeShippingPill(
                    shape =
                        RoundedCornerShape(
                            topStart = ZestCornerRadius.none,
                            topEnd = ZestCornerRadius.none,
                            bottomEnd = ZestCornerRadius.none,
                            bottomStart = ZestCornerRadius.none,
                        ),
                    model = pill,
                    modifier = modifier,
                    onClick = {
                        viewModel.onPillClick()
                    },
                )
            }
        }
    }

    companion object {
        /**
         * Both values are in milliseconds.
         */
        private const val POST_OPT_IN_MEAL_SELECTION_DELAY_IN_MILLIS = 1000L
        private const val POST_OPT_IN_MEAL_SELECTION_SHOW_DURATION_IN_MILLIS = 5000L
    }
}
