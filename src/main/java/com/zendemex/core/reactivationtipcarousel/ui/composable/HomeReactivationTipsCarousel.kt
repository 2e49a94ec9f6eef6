/*
 * Draws the reactivation tips as a titled, swipeable carousel of banners and reports scrolls as
 * analytics events. The title text sits above a ZestPager whose items come from a remembered
 * snapshot list, which is refilled whenever the tip list changes. Each page renders the tip at the
 * pager's index, read straight from the model. A remembered page index filters the pager's
 * page-change callbacks, so an event is sent only when the page number actually differs.
 */
package com.zendemex.core.reactivationtipcarousel.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

import com.zendemex.core.reactivationtipcarousel.ui.model.PagerBannerItemUiModel
import com.zendemex.core.reactivationtipcarousel.ui.model.ReactivationTipsUiModel
import com.zendemex.design.component.banner.BannerContentVisibility
import com.zendemex.design.component.banner.BannerType
import com.zendemex.design.component.banner.CloseIconConfiguration
import com.zendemex.design.component.banner.TopBannerImageType
import com.zendemex.design.component.banner.ZestBanner
import com.zendemex.design.component.pager.ZestPager
import com.zendemex.design.component.pager.ZestPagerUiModel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.domain.reactivation.tracking.ReactivationEvent
import com.zendemex.domain.reactivation.tracking.ReactivationHomeAnalyticsEvent

/**
 * onEvent defaults to a no-op, so callers that leave it out get no tracking.
 */
@Composable
fun HomeReactivationTipsCarousel(
    modifier: Modifier,
    model: ReactivationTipsUiModel,
    onEvent: (ReactivationEvent) -> Unit = {}
) {
    Column(
        modifier = modifier.testTag("BannerTipListVariation"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Starts at 0, so a callback reporting the first page sends no event. The value survives
        // recomposition but resets if the carousel leaves the composition.
        val currentPage = remember { mutableStateOf(0) }
        Text(text = model.title, style = ZestTextStyle.bodyLargeBold)
        Spacer(modifier = Modifier.height(ZestSpacing.small_2))
        ZestPager(
            items = listOfZestBanners(model.tips),
            itemContent = {
                ZestBanner(
                    modifier = Modifier.fillMaxWidth(),
                    title = model.tips[it].headline,
                    subtitle = model.tips[it].description,
                    backgroundColor = ZestColor.Functional.information100,
                    textColor = ZestColor.Functional.neutral800,
                    type = BannerType.TopBanner(
                        imageType = TopBannerImageType.Default,
                        closeIconConfiguration = CloseIconConfiguration(closeIconContentDescription = "", isCloseIconVisible = false),
                        contentVisibilityConfig = BannerContentVisibility(),
                    ),
                    painter = painterResource(id = model.tips[it].icon),
                    onClick = {},
                )
            },
            dotActiveColor = ZestColor.Functional.primary600,
            onPageChange = {
                // Track only actual page changes
                if(it != currentPage.value) {
                    // The event carries no page number, only the fact that a scroll happened.
                    onEvent(ReactivationHomeAnalyticsEvent.TipItemScroll)
                    currentPage.value = it
                }
            }
        )
    }
}

@Composable
private fun listOfZestBanners(list: List<PagerBannerItemUiModel>): SnapshotStateList<ZestPagerUiModel> {
    // Remembered so the pager keeps the same list instance across recompositions. It starts empty,
    // so the first composition has no pages until the effect below runs.
    val result = remember { mutableStateListOf<ZestPagerUiModel>() }
    // Keyed on the list, so a new or unequal list clears and refills the state list, which in turn
    // recomposes the pager. PagerBannerItemUiModel values are added directly as ZestPagerUiModel
    // items.
    LaunchedEffect(list) {
        result.clear()
        result.addAll(list)
    }
    return result
}
