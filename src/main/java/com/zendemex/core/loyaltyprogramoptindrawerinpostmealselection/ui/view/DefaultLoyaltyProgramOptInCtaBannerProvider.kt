/*
 * Supplies the opt-in banner through a Hilt-provided view model and shows
 * LoyaltyProgramOptInBannerCta only while the view model's CTA state is non-null.
 */
package com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel

import com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui.LoyaltyProgramOptInDrawerBannerCtaViewModel
import com.zendemex.food.menu.api.WeekId

class DefaultLoyaltyProgramOptInCtaBannerProvider : LoyaltyProgramOptInBannerCtaProvider {
    @Composable
    override fun ProvideLoyaltyOptInBannerCta(
        modifier: Modifier,
        weekId: WeekId,
        onCtaBannerClick: () -> Unit,
    ) {
        val model =
            hiltViewModel<LoyaltyProgramOptInDrawerBannerCtaViewModel>()
        // This runs on every recomposition and passes the current weekId to the view model before
        // its state is read.
        model.setParams(weekId)
        // collectAsState recomposes this provider whenever ctaUiModel changes, and a null value
        // renders nothing.
        model.ctaUiModel.collectAsState().value?.let { cta ->
            LoyaltyProgramOptInBannerCta(
                modifier = modifier,
                cta = cta,
                onCtaBannerClick = onCtaBannerClick,
            )
        }
    }
}
