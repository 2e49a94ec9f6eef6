/*
 * Renders a benefit card for one menu category in the current week, fed by a Hilt-provided view
 * model whose flow is keyed on week, category and screen source. Nothing is drawn while the value
 * is Empty, which is also the initial value. Once a category banner arrives, its key drives both
 * the one-time display tracking and the card's test tag. A click logs the event before opening the
 * benefit drawer with the mapped screen-source label.
 */
package com.zendemex.benefitbanner.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.benefitbanner.api.model.BenefitBannerInfo
import com.zendemex.benefitbanner.viewmodel.CategoryBenefitBannerViewModel
import com.zendemex.benefitbanner.viewmodel.mappedLabel
import com.zendemex.benefitcard.ui.view.BenefitCard
import com.zendemex.benefitdrawerapi.BenefitDrawerFeature
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider

internal class DefaultCategoryBenefitBannerComposableProvider(
    private val benefitDrawerFeature: BenefitDrawerFeature,
    private val weekIdProvider: WeekIdProvider,
    private val screenSourceProvider: ScreenSourceProvider
) : CategoryBenefitBannerComposableProvider {

    private val weekId: WeekId get() = weekIdProvider.weekId()

    @Composable
    override fun Provide(modifier: Modifier, categoryId: String) {
        val viewModel = hiltViewModel<CategoryBenefitBannerViewModel>()
        val benefitBannerInfo by viewModel
            .benefitsBannerInfoFor(weekId, categoryId, screenSourceProvider.screenSource())
            .collectAsState(initial = BenefitBannerInfo.Empty)
        if (benefitBannerInfo !is BenefitBannerInfo.Empty) {
            // Any non-Empty value must be a CategoryBanner; another subtype would make this cast
            // throw a ClassCastException.
            val data = benefitBannerInfo as BenefitBannerInfo.CategoryBanner
            // Restarted only when the banner key changes, so one display event is logged per
            // distinct banner.
            LaunchedEffect(data.key) {
                viewModel.trackBenefitBannerDisplay(
                    weekId,
                    categoryId,
                    screenSourceProvider.screenSource()
                )
            }
            BenefitCard(
                modifier = modifier.testTag(data.key),
                benefitCardUiModel = data.data,
                onClick = {
                    viewModel.trackBenefitBannerClicked(
                        weekId,
                        categoryId,
                        screenSourceProvider.screenSource()
                    )
                    handleOnClick(weekId, viewModel::onBenefitSwapped)
                }
            )
        }
    }

    private fun handleOnClick(weekId: WeekId, onBenefitSwapped: () -> Unit) {
        // The screen source is fetched again here rather than captured, so the drawer receives the
        // label for the source current at click time.
        benefitDrawerFeature.start(weekId, screenSourceProvider.screenSource().mappedLabel(), onBenefitSwapped)
    }
}
