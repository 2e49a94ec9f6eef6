/*
 * Renders a recipe-pairing nudge pill from a ui model, choosing between a plain title pill and a
 * bordered pill that shows pairing images before a title. The selected variant passes its images
 * to a custom overlapping row. That row's measure policy lays the children side by side, advancing
 * each one by only a fraction of the previous child's width. Each image comes from either a URL or
 * a resource id and is drawn as a circular icon, and test tags on the containers and texts tell
 * the two states apart.
 */
package com.zendemex.food.recipepairing.api.ui.view.nudge

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.sp
import com.zendemex.androidapp.image.jetpack.ImageWithProgressBar
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.recipepairing.api.R
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingNudgeUiModel
import com.zendemex.sharedui.fonts.RobotoFont
import com.zendemex.support.presentation.model.UrlPresentation
import timber.log.Timber

@Composable
fun RecipePairingNudge(uiModel: RecipePairingNudgeUiModel) {
    // Only the Unselected and Selected variants draw anything; any other model emits no
    // composable, so the nudge takes no space.
    when (uiModel) {
        is RecipePairingNudgeUiModel.Unselected -> {
            ShowUnselectedNudge(uiModel)
        }
        is RecipePairingNudgeUiModel.Selected -> {
            ShowSelectedNudge(uiModel)
        }
        else -> {}
    }
}

@Composable
private fun ShowUnselectedNudge(uiModel: RecipePairingNudgeUiModel.Unselected) {
    // The Box only carries the state's test tag; the visible pill comes from the Text's own
    // background and padding.
    Box(
        modifier = Modifier.testTag("customization_nudge_unselected")
    ) {
        // Background is applied before padding, so the rounded shape extends under the padding and
        // the title sits inset inside it; maxLines = 1 keeps the pill one row tall.
        Text(
            modifier = Modifier
                .background(
                    color = ZestColor.Functional.neutral100,
                    shape = RoundedCornerShape(ZestCornerRadius.extraLarge)
                )
                .padding(horizontal = ZestSpacing.extraSmall, vertical = ZestSpacing.extraSmall)
                .testTag("customization_nudge_unselected_text"),
            text = uiModel.unselectedTitle,
            color = ZestColor.Functional.neutral800,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = ZestTextStyle.bodyExtraSmallBold.copy(
                fontFamily = RobotoFont.roboto,
                letterSpacing = 0.04.sp
            )
        )
    }
}

@Composable
private fun ShowSelectedNudge(uiModel: RecipePairingNudgeUiModel.Selected) {
    // Border and background use the same rounded shape, so the outline matches the filled pill
    // exactly.
    Box(
        modifier = Modifier
            .border(
                shape = RoundedCornerShape(ZestCornerRadius.extraLarge),
                border = BorderStroke(
                    ZestOutline.small,
                    ZestColor.Functional.primary600
                )
            )
            .background(
                color = ZestColor.Functional.neutral100,
                shape = RoundedCornerShape(ZestCornerRadius.extraLarge)
            )
            .testTag("customization_nudge_selected")
    ) {
        // Icons and title are centred vertically, so icons taller than the text line stay aligned
        // with it.
        Row(
            modifier = Modifier.padding(
                start = ZestSpacing.extraExtraSmall,
                top = ZestSpacing.extraExtraSmall,
                end = ZestSpacing.extraSmall,
                bottom = ZestSpacing.extraExtraSmall
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icons follow the order of selectedPairingImages: the first is leftmost, and each
            // later one starts half an icon after the previous one's start, because the default
            // overlap factor is 0.5.
            OverlappingRow {
                for (component in uiModel.selectedPairingImages) {
                    NudgeIcon(component)
                }
            }
            Text(
                modifier = Modifier
                    .padding(start = ZestSpacing.extraExtraSmall)
                    .testTag("customization_nudge_selected_text"),
                text = uiModel.selectedStateTitle,
                color = ZestColor.Functional.neutral800,
                maxLines = 1,
                style = ZestTextStyle.bodyExtraSmallBold.copy(
                    fontFamily = RobotoFont.roboto,
                    letterSpacing = 0.04.sp
                )
            )
        }
    }
}

@Composable
private fun NudgeIcon(url: UrlPresentation) {
    // The grey circle is painted behind the image, the clip keeps the image inside the circle, and
    // the border is then drawn within that clipped circle.
    val modifier = Modifier
        .background(color = ZestColor.Functional.neutral400, shape = CircleShape)
        .size(dimensionResource(R.dimen.pairing_nudge_selected_pairing_imaged_size))
        .clip(CircleShape)
        .border(
            border = BorderStroke(
                ZestOutline.medium,
                ZestColor.Functional.neutral100
            ),
            shape = CircleShape
        )
    // Value supplies a URL and Resource a drawable resource id; any other UrlPresentation subtype
    // yields null, which is still passed on.
    val image: Any? = when (url) {
        is UrlPresentation.Value -> url.url
        is UrlPresentation.Resource -> url.resId
        else -> null
    }
    // Arguments are passed by position: the placeholder drawable, an empty lambda, the resolved
    // image and the circular modifier.
    ImageWithProgressBar(
        R.drawable.pairing_nudge_placeholder,
        {},
        image,
        modifier
    )
}

/**
 * overlapFactor is the fraction of each child's width by which the next child's start advances; 1
 * gives no overlap, and 0.5 makes each child cover half of the one before.
 */
@Composable
private fun OverlappingRow(
    modifier: Modifier = Modifier,
    overlapFactor: Float = 0.5f,
    content: @Composable () -> Unit
) {
    // Only creating the measure policy is wrapped; if that throws, the error goes to Timber and no
    // Layout is emitted, so the content is not shown.
    runCatching {
        overlappingRowMeasurePolicy(overlapFactor)
    }.onSuccess { measurePolicy ->
        Layout(
            content = content,
            modifier = modifier,
            measurePolicy = measurePolicy
        )
    }.onFailure {
        Timber.e("OverlappingRow ", it.toString())
    }
}

/**
 * Children receive the row's incoming constraints unchanged, so none of them is shrunk to make
 * room for the overlap.
 */
private fun overlappingRowMeasurePolicy(overlapFactor: Float) = object : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Measure each child
        val placeables = measurables.map { measurable ->
            measurable.measure(constraints)
        }

        // Both maxOf and placeables[0] need at least one child. With no children, an empty row is
        // laid out instead.
        if (placeables.isEmpty()) return layout(0, 0) {}
        // The row is as tall as its tallest child; every child is placed at y = 0, so shorter ones
        // align to the top.
        val height = placeables.maxOf { it.height }

        // Width of the row: the first child in full, the others scaled by the overlap factor
        val width = placeables
            .subList(1, placeables.size)
            .map { widthPlaceable ->
                widthPlaceable.width
            }.sum() * overlapFactor + placeables[0].width

        // Layout and position each child
        return layout(width.toInt(), height) {
            // Example with three 24 px icons at factor 0.5: the width is (24 + 24) * 0.5 + 24 =
            // 48, and the children go at x = 0, 12 and 24, so the last one ends exactly at 48.
            var currentX = 0
            placeables.forEach { placeable ->
                placeable.placeRelative(x = currentX, y = 0)
                // Each step is truncated to an integer, so the last child can end short of the row
                // width: three 25 px children give a width of 50 but positions 0, 12 and 24, so
                // the last one ends at 49.
                currentX += (placeable.width * overlapFactor).toInt()
            }
        }
    }
}
