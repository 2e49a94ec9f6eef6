/*
 * Draws one step of the loyalty hub's progress track as a 70dp square: a box icon with the step's
 * progress number over it and a thin vertical connector line behind it. The three public
 * composables choose the icon and text colour for the step kind and pass the model's progress and
 * line mode to one shared private builder. The builder draws the line at zIndex 0 and the
 * icon-and-text box at zIndex 1, so the icon is painted over the line.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.brand

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalBorderWidth
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel

@Composable
fun FactorCurrentStep(model: StepUiModel.NextStep) = FactorBaseStep(
    drawableRes = R.drawable.ic_open_box_filled,
    progress = model.progress,
    color = LoyaltyProgramColor.neutralForegroundDefault,
    mode = model.lineMode
)

@Composable
fun FactorPastStep(model: StepUiModel.PastStep) = FactorBaseStep(
    drawableRes = R.drawable.ic_open_box_outlined,
    progress = model.progress,
    color = LoyaltyProgramColor.neutralForegroundDefault,
    mode = model.lineMode
)

/**
 * Only the future step uses the closed-box icon and the dark foreground colour for its number.
 */
@Composable
fun FactorFutureStep(model: StepUiModel.FutureStep) = FactorBaseStep(
    drawableRes = R.drawable.ic_closed_box,
    progress = model.progress,
    color = LoyaltyProgramColor.neutralForegroundDark,
    mode = model.lineMode
)

@Composable
private fun BoxScope.StepInternalLine(mode: StepUiModel.LineMode, size: Dp) {
    // TOP and BOTTOM draw half the box height from one edge to the centre, while FULL spans the
    // whole height through the centre. With the 70dp size, TOP gives a 35dp line from the top edge
    // down to the middle.
    val (alignment, height) = when (mode) {
        StepUiModel.LineMode.FULL -> Alignment.Center to size
        StepUiModel.LineMode.TOP -> Alignment.TopCenter to size / 2
        StepUiModel.LineMode.BOTTOM -> Alignment.BottomCenter to size / 2
        StepUiModel.LineMode.NONE -> null to 0.dp
    }

    // NONE maps to a null alignment and 0dp, so no line is drawn for it.
    if (alignment != null && height > 0.dp) {
        Box(
            modifier = Modifier
                .width(ZestGlobalBorderWidth.small)
                .height(height)
                .align(alignment)
                .background(LoyaltyProgramColor.factorCarbon300)
                .zIndex(0f)
        )
    }
}

@Composable
private fun FactorBaseStep(
    drawableRes: Int,
    progress: Int,
    color: Color,
    mode: StepUiModel.LineMode,
) {
    // This one value sets both the square's size and the length of the connector line.
    val size = 70.dp

    Box(modifier = Modifier.size(size), contentAlignment = Alignment.Center) {
        StepInternalLine(mode, size)

        Box(modifier = Modifier
            .align(Alignment.Center)
            .size(size)
            .zIndex(1f),
            contentAlignment = Alignment.Center) {
            Image(
                painterResource(drawableRes),
                contentDescription = null,
                modifier = Modifier.matchParentSize()
            )
            // The text gets its own full-size box, so the uneven top and bottom padding shifts the
            // centred number vertically inside the icon.
            Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = progress.toString(),
                    modifier = Modifier.padding(
                        top = ZestSpacing.medium_1,
                        bottom = ZestSpacing.small_2
                    ),
                    color = color,
                    style = ZestTextStyle.bodyMediumBold
                )
            }
        }
    }
}
