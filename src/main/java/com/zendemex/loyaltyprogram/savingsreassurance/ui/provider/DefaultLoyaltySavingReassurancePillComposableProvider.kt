/*
 * Draws the savings pill for a week in Compose: it passes the week to the pill ViewModel and draws
 * whichever state the ViewModel holds.
 */
package com.zendemex.loyaltyprogram.savingsreassurance.ui.provider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.loyaltyprogram.savingsreassurance.ui.LoyaltySavingsReassurancePillViewModel
import com.zendemex.loyaltyprogram.savingsreassurance.ui.model.LoyaltySavingsReassurancePillUiModel
import com.zendemex.loyaltyprogram.savingsreassurance.ui.view.LoyaltySavingsReassurancePill
import com.zendemex.loyaltyprogram.savingsreassurance.ui.view.ShimmeringLoyaltySavingsReassurancePill

/**
 * The week's pill: shimmering while its benefits load, nothing when none of them comes from the loyalty program.
 */
class DefaultLoyaltySavingReassurancePillComposableProvider : LoyaltySavingReassurancePillComposableProvider {
    @Composable
    override fun ProvideSavingReassurancePill(modifier: Modifier, weekId: WeekId) {
        // No key is given, so all calls under the same ViewModelStoreOwner share one ViewModel and
        // therefore one week.
        val model = hiltViewModel<LoyaltySavingsReassurancePillViewModel>()
        // Keyed on weekId: this runs on the first composition and again only when the week
        // changes, not on every recomposition.
        LaunchedEffect(weekId) { model.setParams(weekId) }
        // collectAsState recomposes this function on each new pill state.
        when (val pill = model.pill.collectAsState().value) {
            is LoyaltySavingsReassurancePillUiModel.Loading -> ShimmeringLoyaltySavingsReassurancePill(pill, modifier)
            is LoyaltySavingsReassurancePillUiModel.Content -> LoyaltySavingsReassurancePill(pill, modifier)
            // Hidden draws nothing and takes no space.
            LoyaltySavingsReassurancePillUiModel.Hidden -> Unit
        }
    }
}
