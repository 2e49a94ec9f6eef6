/*
 * Supplies the cart version of the loyalty free-shipping pill: it gets a Hilt view model, passes
 * the params into it, sends its navigation events to the route coordinator, and draws the pill
 * from the model's state once that state is non-null.
 */
package com.zendemex.core.loyaltyprogram.pill.ui.view

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillComposableProvider
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyFreeShippingPillParams
import com.zendemex.core.loyaltyprogram.pill.ui.LoyaltyFreeShippingPillInCartViewModel
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.navigation.RouteCoordinator

class DefaultLoyaltyFreeShippingPillInCartComposableProvider(
    private val routeCoordinator: RouteCoordinator
) : LoyaltyFreeShippingPillComposableProvider {

    @Composable
    override fun ProvideLoyaltyFreeShippingPill(
        modifier: Modifier,
        params: LoyaltyFreeShippingPillParams
    ) {
        val viewModel: LoyaltyFreeShippingPillInCartViewModel = hiltViewModel()
        // Keyed on the week id, so params are re-sent only when that id changes; changes to other
        // params fields alone do not call setParams again.
        LaunchedEffect(params.weekId.id) {
            viewModel.setParams(params)
        }
        // Keyed on Unit, so one collector starts when the composable enters composition and runs
        // until it leaves.
        LaunchedEffect(Unit) {
            viewModel.navigationEvent
                .collect { routeCoordinator.navigateTo(it) }
        }
        // Nothing is shown until a pill model is available.
        val pillUiModel = viewModel.pillUiModel.collectAsState().value ?: return
        // The top corners are square and the bottom corners use the medium radius.
        LoyaltyFreeShippingPill(
            shape = RoundedCornerShape(
                topStart = ZestCornerRadius.none,
                topEnd = ZestCornerRadius.none,
                bottomStart = ZestCornerRadius.medium,
                bottomEnd = ZestCornerRadius.medium
            ),
            model = pillUiModel,
            onClick = viewModel::onPillClick,
            modifier = modifier
        )
    }
}
