/*
 * Shows the loyalty pill for one week. It gets a Hilt view model scoped to that week's id and
 * passes the params into it. It then renders whatever UI state the view model publishes. Content
 * state draws the pill and forwards clicks to the view model. None state draws nothing.
 */
package com.zendemex.core.loyaltyprogram.pill.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyPillComposableProvider
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyPillParams
import com.zendemex.core.loyaltyprogram.pill.ui.LoyaltyPillViewModel
import com.zendemex.core.loyaltyprogram.pill.ui.model.LoyaltyPillUiState

@Suppress("ktlint:standard:max-line-length")
class DefaultLoyaltyPillComposableProvider : LoyaltyPillComposableProvider {
    @Composable
    override fun ProvideLoyaltyPill(cardShape: Shape, modifier: Modifier, params: LoyaltyPillParams) {
        // One view model per week, keyed by the week id
        val loyaltyPillViewModel: LoyaltyPillViewModel = params.weekId.id.let {
            hiltViewModel<LoyaltyPillViewModel>(
                key = it
            )
        }

        // The effect is keyed only on the week id, so setParams runs on first composition and
        // whenever the week id changes. A new params object with the same week id is not passed
        // on.
        LaunchedEffect(params.weekId.id) {
            loyaltyPillViewModel.setParams(params)
        }

        // Collecting the state flow recomposes this function on every new UI state.
        val uiModel = loyaltyPillViewModel.pillUiState.collectAsState().value

        when (uiModel) {
            is LoyaltyPillUiState.Content -> {
                LoyaltyPill(
                    model = uiModel.model,
                    shape = cardShape,
                    modifier = modifier,
                    onClick = { loyaltyPillViewModel.onPillClick() }
                )
            }

            LoyaltyPillUiState.None -> {
                // nothing to show
            }
        }
    }
}
