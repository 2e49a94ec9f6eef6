/*
 * Stacks an urgency badge over the green promo banner, with both reading from one
 * DiscountBannerUiModel. A full-width Box aligns both children at the top centre. The banner is
 * shifted down by top padding, and the badge, declared later, is drawn above it.
 */
package com.zendemex.core.reactivationsection.ui.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.core.reactivationsection.R
import com.zendemex.core.reactivationsection.ui.model.DiscountBannerUiModel
import com.zendemex.design.component.badge.ZestIconTextBadge
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing

@Composable
fun PromoBanner(
    uiModel: DiscountBannerUiModel,
    modifier: Modifier = Modifier
) {
    // The bottom padding adds small2 of space below the whole stack.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = ZestSpacing.small2),
        contentAlignment = Alignment.TopCenter
    ) {
        // The small1 top padding moves the banner down, so the badge starts above the banner's top
        // edge.
        GreenPromoBanner(
            uiModel = uiModel,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ZestSpacing.small1)
        )

        // It is declared after the banner, so the Box draws it on top. Its height is fixed at
        // medium1.
        ZestIconTextBadge(
            text = uiModel.urgencyMessage,
            prefixIconRes = R.drawable.ic_clock_fast_outline_16,
            textColor = ZestColor.Functional.neutral800,
            modifier = Modifier
                .height(ZestSpacing.medium1)
                .testTag("TAG_PROMO_URGENCY_BANNER")
        )
    }
}
