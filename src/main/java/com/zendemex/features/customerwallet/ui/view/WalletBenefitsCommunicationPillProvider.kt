/*
 * Shows the wallet benefits pill inside a Compose screen. A Hilt-scoped WalletPillViewModel
 * streams the pill model for the given week and subscription, and the pill is drawn only once a
 * non-EMPTY model arrives. Each distinct model shown sends a display event, and a tap sends a
 * click event before opening the benefit drawer for that week and subscription.
 */
package com.zendemex.features.customerwallet.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.benefitdrawerapi.BenefitDrawerFeature
import com.zendemex.core.customerwallet.api.WalletPillComposableProvider
import com.zendemex.core.customerwallet.api.domain.model.WalletPillSource
import com.zendemex.core.customerwallet.api.ui.model.WalletPillUiModel
import com.zendemex.food.menu.api.WeekId

internal class WalletBenefitsCommunicationPillProvider(
    private val benefitDrawerFeature: BenefitDrawerFeature
) : WalletPillComposableProvider {

    @Composable
    override fun ProvideComposable(
        modifier: Modifier,
        weekId: String,
        subscriptionId: String,
        walletPillSource: WalletPillSource
    ) {
        val walletPillViewModel: WalletPillViewModel = hiltViewModel()
        val pillUiModel by walletPillViewModel
            .getPillUiModel(weekId, subscriptionId)
            .collectAsState(WalletPillUiModel.EMPTY)

        // Until the flow emits, the state holds the EMPTY starting value, so nothing is drawn and
        // no display event is sent.
        if (pillUiModel != WalletPillUiModel.EMPTY) {
            // Keyed on the model, so the display event fires again only when a different model is
            // shown, not on every recomposition.
            LaunchedEffect(pillUiModel) {
                walletPillViewModel.trackPillDisplayed(weekId, subscriptionId, walletPillSource)
            }
            WalletBenefitsCommunicationPill(
                walletPillUiModel = pillUiModel,
                modifier = modifier.testTag(walletPillViewModel.getPillTestTag(weekId, walletPillSource)),
                onBannerClick = {
                    walletPillViewModel.trackPillClicked(weekId, subscriptionId, walletPillSource)
                    benefitDrawerFeature.start(WeekId(weekId, subscriptionId))
                }
            )
        }
    }
}
