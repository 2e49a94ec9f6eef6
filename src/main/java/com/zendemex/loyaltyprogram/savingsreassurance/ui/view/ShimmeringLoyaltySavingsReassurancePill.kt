/*
 * Shows the loading state of the savings pill. It reuses SavingsReassurancePillCard with the
 * loading model's background and places two shimmering placeholder bars in a padded column. The
 * bars are separated by small spacing and stand where the two text lines of the loaded pill would
 * appear.
 */
package com.zendemex.loyaltyprogram.savingsreassurance.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.zendemex.design.animation.ShimmerBrushProperties
import com.zendemex.design.animation.applyShimmerBrush
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.loyaltyprogram.savingsreassurance.ui.model.LoyaltySavingsReassurancePillUiModel

@Composable
fun ShimmeringLoyaltySavingsReassurancePill(
    model: LoyaltySavingsReassurancePillUiModel.Loading,
    modifier: Modifier = Modifier
) {
    SavingsReassurancePillCard(
        modifier = modifier,
        backgroundColor = model.backgroundColor
    ) {
        Column(
            modifier = Modifier.padding(
                start = ZestSpacing.large,
                end = ZestSpacing.medium,
                top = ZestSpacing.small,
                bottom = ZestSpacing.small
            ),
            verticalArrangement = Arrangement.spacedBy(ZestSpacing.small)
        ) {
            // Each fraction is a share of the column's width inside its padding, so the bars
            // differ slightly in length.
            ShimmeringText(fraction = 0.7f)
            ShimmeringText(fraction = 0.65f)
        }
    }
}

@Composable
private fun ShimmeringText(
    fraction: Float,
    modifier: Modifier = Modifier
) {
    // clip comes before applyShimmerBrush, so the shimmer is drawn inside the 12dp rounded bar.
    Box(
        modifier = modifier
            .fillMaxWidth(fraction = fraction)
            .height(12.dp)
            .clip(RoundedCornerShape(ZestCornerRadius.small))
            .applyShimmerBrush(
                shimmerBrushProperties
            )
    )
}

/**
 * This single file-level instance is shared by every bar. Its colours run from neutral to
 * transparent and back to neutral.
 */
private val shimmerBrushProperties = ShimmerBrushProperties(
    listOf(
        ZestColor.Functional.neutral300,
        ZestColor.Functional.transparent,
        ZestColor.Functional.neutral300
    ),
    colorStopPosition = 50f,
    motionDuration = 2000,
    progressAngle = 4000f
)
