/*
 * Renders the cart's benefit banner for the current week. The composable pulls banner data from a
 * Hilt-provided view model, shows nothing until data arrives, and records analytics for display,
 * savings and clicks. Whether the banner's message is empty decides both the title style and the
 * trailing slot: a chevron icon when empty, the message text otherwise. A click logs the event and
 * then opens the benefit drawer through the injected feature, passing the view model's swap
 * callback so the drawer can report a swapped benefit.
 */
package com.zendemex.benefitbanner.ui.view

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.benefitbanner.R
import com.zendemex.benefitbanner.api.BenefitBannerComposableProvider
import com.zendemex.benefitbanner.api.view.BenefitBanner
import com.zendemex.benefitbanner.viewmodel.CartBenefitBannerViewModel
import com.zendemex.benefitdrawerapi.BenefitDrawerFeature
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.food.analytics.Screen
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider

internal class DefaultBenefitBannerComposableProvider(
    private val benefitDrawerFeature: BenefitDrawerFeature,
    private val weekIdProvider: WeekIdProvider
) : BenefitBannerComposableProvider {

    /**
     * Read anew from the provider on every access, so each use below gets whatever week the
     * provider reports at that moment rather than a cached value.
     */
    private val weekId: WeekId
        get() = weekIdProvider.weekId()

    @Composable
    override fun Provide(modifier: Modifier) {
        val viewModel = hiltViewModel<CartBenefitBannerViewModel>()
        // The flow starts as null, and the early return leaves the composable empty until the
        // first non-null banner value is emitted.
        val benefitBannerData = viewModel.benefitsBannerInfoFor(weekId).collectAsState(null).value ?: return
        // Keyed on the title, so the display events fire once per distinct title rather than on
        // every recomposition; a new title restarts the effect and logs again.
        LaunchedEffect(benefitBannerData.title) {
            viewModel.trackBenefitBannerDisplay(weekId)
            if (benefitBannerData.message.isNotBlank()) {
                viewModel.trackBenefitSavingsDisplay(weekId, benefitBannerData.savings)
            }
        }

        BenefitBanner(
            bannerText = benefitBannerData.title,
            bannerTextStyle = textStyle(benefitBannerData.message),
            trailingContent = {
                TrailingContent(benefitBannerData.message)
            },
            modifier = modifier,
            onClick = {
                viewModel.trackBenefitBannerClicked(weekId)
                handleOnClick(weekId, viewModel::onBenefitSwapped)
            },
        )
    }

    private fun textStyle(message: String): TextStyle = if (message.isEmpty()) {
        ZestTextStyle.bodyMediumRegular
    } else {
        ZestTextStyle.bodyMediumBold.copy(fontWeight = FontWeight.W700)
    }

    @Composable
    private fun TrailingContent(message: String) {
        if (message.isEmpty()) {
            Icon(
                painter = rememberVectorPainter(
                    ImageVector.vectorResource(id = R.drawable.ic_chevron_right_outline_24)
                ),
                contentDescription = null,
                tint = ZestColor.Functional.primary600
            )
        } else {
            Text(
                text = message,
                style = ZestTextStyle.bodyMediumBold.copy(
                    color = ZestGlobalColor.zendemexLime600,
                    fontWeight = FontWeight.W700
                )
            )
        }
    }

    private fun handleOnClick(weekId: WeekId, onBenefitSwapped: () -> Unit) {
        benefitDrawerFeature.start(weekId, Screen.CART.label, onBenefitSwapped)
    }
}
