/*
 * Renders a store benefit banner from a Hilt view model's stream for the current week, and draws
 * nothing while the stream holds Empty or the benefit count is zero or less. Each distinct count
 * is tracked as a display once. A click tracks the event, then opens the benefit drawer with the
 * view model's swap callback.
 */
package com.zendemex.benefitbanner.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.hilt.navigation.compose.hiltViewModel

import com.zendemex.benefitbanner.api.StoreBenefitBannerComposableProvider
import com.zendemex.benefitbanner.api.model.BenefitBannerInfo
import com.zendemex.benefitbanner.api.view.BenefitBanner
import com.zendemex.benefitbanner.api.view.BenefitsCount
import com.zendemex.benefitbanner.viewmodel.StoreBenefitBannerViewModel
import com.zendemex.benefitdrawerapi.BenefitDrawerFeature
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider

class DefaultStoreBenefitBannerComposableProvider(
    private val benefitDrawerFeature: BenefitDrawerFeature,
    private val weekIdProvider: WeekIdProvider,
    private val screenSourceProvider: ScreenSourceProvider,
) : StoreBenefitBannerComposableProvider {

    /**
     * Read from the provider on every access, so tracking and the drawer each use the week that is
     * current at that moment.
     */
    private val weekId: WeekId
        get() = weekIdProvider.weekId()

    @Composable
    override fun Provide(modifier: Modifier) {
        val vm: StoreBenefitBannerViewModel = hiltViewModel()
        // Starts as Empty, so nothing is drawn before the first emission.
        val state by vm.benefitsBannerInfoFor(weekId).collectAsState(initial = BenefitBannerInfo.Empty)

        if (state is BenefitBannerInfo.Empty) return

        val item = state as BenefitBannerInfo.Store
        // A Store value with a count of 0 or less is neither drawn nor tracked.
        if (item.benefitsCount <= 0) return

        // Keyed on the count, so going from 3 to 4 benefits logs another display, but an ordinary
        // recomposition does not.
        LaunchedEffect(item.benefitsCount) {
            vm.trackBenefitBannerDisplay(weekId)
        }

        BenefitBanner(
            bannerText = item.title,
            bannerTextStyle = ZestTextStyle.bodyMediumBold,
            trailingContent = { BenefitsCount(count = item.benefitsCount) },
            modifier = modifier.testTag("BenefitBannerInBrowseRoot"),
            onClick = {
                vm.trackBenefitBannerClicked(weekId)
                handleOnClick(weekId, vm::onBenefitSwapped)
            },
        )
    }

    private fun handleOnClick(weekId: WeekId, onBenefitSwapped: () -> Unit) = benefitDrawerFeature.start(
        weekId = weekId,
        screenName = screenSourceProvider.screenSource().label,
        onBenefitSwapped = onBenefitSwapped,
    )
}
