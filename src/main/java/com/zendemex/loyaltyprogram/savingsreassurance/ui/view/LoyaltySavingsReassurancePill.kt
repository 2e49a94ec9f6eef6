/*
 * Draws a savings-reassurance pill: a card holding up to two lines of HTML-formatted text, plus an
 * optional looping Lottie animation. LoyaltySavingsReassurancePill emits the card first and the
 * animation second. Its custom measure policy, handleAnimation, relies on that order and sizes the
 * whole layout from the card alone. The 162dp animation is then placed partly outside those
 * bounds, so it can overlap whatever lies above or to the left.
 */
package com.zendemex.loyaltyprogram.savingsreassurance.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.loyaltyprogram.savingsreassurance.ui.model.LoyaltySavingsReassurancePillUiModel

@Composable
fun LoyaltySavingsReassurancePill(
    model: LoyaltySavingsReassurancePillUiModel.Content,
    modifier: Modifier = Modifier
) {
    Layout(
        modifier = modifier,
        content = {
            SavingsReassurancePillCard(backgroundColor = model.backgroundColor) {
                // Flags 0 with no image getter and no tag handler parses the markup as plain
                // styled text. The result is then turned into an AnnotatedString so the Compose
                // Text can render its spans.
                val txt = HtmlCompat.fromHtml(model.text, 0, null, null)

                Text(
                    modifier = Modifier
                        .padding(start = ZestSpacing.large)
                        .padding(end = ZestSpacing.small)
                        .padding(vertical = ZestSpacing.small),
                    text = txt.toAnnotatedString(),
                    style = ZestTextStyle.bodyMediumRegular,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
            if (model.animatedIcon != 0) {
                // This is reached only when animatedIcon is a non-zero raw resource id, so the
                // measure policy sees a second child only in that case.
                val composition = rememberLottieComposition(
                    spec = LottieCompositionSpec.RawRes(model.animatedIcon)
                )
                // The composition value is null until loading finishes. The progress state still
                // exists meanwhile and loops without end once the composition arrives.
                val progressAnimation = animateLottieCompositionAsState(
                    composition.value,
                    iterations = LottieConstants.IterateForever
                )

                // This 162dp size matches the fixed constraints handleAnimation uses, so the two
                // must change together.
                LottieAnimation(
                    composition = composition.value,
                    progress = { progressAnimation.value },
                    modifier = Modifier.size(162.dp)
                )
            }
        }
    ) { measurableList, constraints ->
        handleAnimation(measurableList, constraints)
    }
}

/**
 * Assumes child 0 is the card and the optional child 1 is the animation, which is the emission
 * order in LoyaltySavingsReassurancePill.
 */
private fun MeasureScope.handleAnimation(
    measurableList: List<Measurable>,
    constraints: Constraints
): MeasureResult {
    val card = measurableList.first()
    // This is null when no icon was emitted, and the placement step below then skips it.
    val animation = measurableList.getOrNull(1)

    val layoutWidth: Int
    val layoutHeight: Int

    // The card gets the parent's constraints unchanged, and its size alone becomes the layout's
    // size.
    val cardPlaceable = card.measure(constraints)
    layoutWidth = cardPlaceable.width
    layoutHeight = cardPlaceable.height

    // Half the card height is used to anchor the animation vertically. For example, a 100px card
    // at density 1 gives 50, so y = -162 + 50 + 12 = -100 and the animation's bottom edge sits at
    // 62px, 12px below the card's middle.
    val nextYAxisRemapping = layoutHeight / 2

    // The size is fixed regardless of the parent's constraints, so a narrow parent does not shrink
    // the animation.
    val animationPlaceable = animation?.measure(
        constraints = Constraints.fixed(162.dp.roundToPx(), 162.dp.roundToPx())
    )

    // The reported size excludes the animation, so the offsets below place it outside the measured
    // bounds.
    return layout(layoutWidth, layoutHeight) {
        cardPlaceable.placeRelative(0, 0)

        // Offsets the animation so it sticks out beyond the card's top-left edge
        animationPlaceable?.placeRelative(
            (-53).dp.roundToPx(),
            (-162).dp.roundToPx() + nextYAxisRemapping + 12.dp.roundToPx()
        )
    }
}
