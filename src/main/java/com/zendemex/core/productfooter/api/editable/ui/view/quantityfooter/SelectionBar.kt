/*
 * Draws a quantity footer bar: a decrease button at the start, a centred title and optional
 * subtitle, and an increase button at the end, all stacked in one full-width box. Each button
 * records its own window position as it is laid out and hands that offset to its click callback.
 * Both buttons share one tooltip model, and each shows it only when its alignment matches that
 * button's side. Dismissing either tooltip goes through the same hideTooltip callback.
 */
package com.zendemex.core.productfooter.api.editable.ui.view.quantityfooter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendemex.core.productfooter.api.R
import com.zendemex.design.component.selectionbar.FontWeight
import com.zendemex.design.component.selectionbar.SelectionBarTestTags
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.component.selectionbar.UiModel
import com.zendemex.design.component.selectionbar.toIsNotActivatedSuffix
import com.zendemex.design.component.tooltip.ArrowPosition
import com.zendemex.design.component.tooltip.TooltipPosition
import com.zendemex.design.component.tooltip.showTooltipOn
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * Button states default to INVISIBLE, so a caller that passes no states gets only the text. The
 * 40dp minimum height matches the 40dp button size, so the bar never clips a button.
 */
@Composable
public fun FooterSelectionBar(
    title: String,
    subtitle: String,
    quantityTitleAccessibility: String,
    increaseButtonContentDescription: String?,
    decreaseButtonContentDescription: String?,
    onIncreaseButtonClick: (Offset) -> Unit,
    onDecreaseButtonClick: (Offset) -> Unit,
    tooltip: SelectionTooltipUiModel,
    modifier: Modifier = Modifier,
    subtitleFontWeight: FontWeight = FontWeight.NORMAL,
    increaseButtonState: UiModel.ButtonState = UiModel.ButtonState.INVISIBLE,
    decreaseButtonState: UiModel.ButtonState = UiModel.ButtonState.INVISIBLE,
    testTags: SelectionBarTestTags = SelectionBarTestTags(),
    hideTooltip: () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 40.dp)
            .testTag(testTags.componentTestTag)
            .background(ZestColor.Functional.primary600)
    ) {
        // The box stacks its children in the order they are declared here. Each button aligns
        // itself within this box, and the text column fills the full width, so its horizontal
        // padding keeps the text clear of the buttons.
        DecreaseButton(
            state = decreaseButtonState,
            tooltip = tooltip,
            decreaseButtonContentDescription = decreaseButtonContentDescription,
            onDecreaseButtonClick = onDecreaseButtonClick,
            testTags = testTags,
            hideTooltip = hideTooltip
        )
        SelectionContent(
            title = title,
            subtitle = subtitle,
            subtitleFontWeight = subtitleFontWeight,
            quantityTitleAccessibility = quantityTitleAccessibility,
            testTags = testTags
        )
        IncreaseButton(
            state = increaseButtonState,
            tooltip = tooltip,
            increaseButtonContentDescription = increaseButtonContentDescription,
            onIncreaseButtonClick = onIncreaseButtonClick,
            testTags = testTags,
            hideTooltip = hideTooltip
        )
    }
}

/**
 * The offset state is remembered above the visibility check, so it keeps its last value while the
 * button is hidden. Before the first layout pass it is Offset.Zero.
 */
@Composable
private fun BoxScope.DecreaseButton(
    state: UiModel.ButtonState,
    tooltip: SelectionTooltipUiModel,
    decreaseButtonContentDescription: String?,
    onDecreaseButtonClick: (Offset) -> Unit,
    testTags: SelectionBarTestTags,
    hideTooltip: () -> Unit
) {
    var decreaseButtonOffset by remember { mutableStateOf(Offset.Zero) }
    if (state.visible) {
        // The activated flag controls only the tint alpha; the button stays clickable, as the increase one.
        val alpha = state.activated.toAlpha()
        // The suffix is derived from the activated flag and appended to the icon's test tag, so
        // tests can tell the two states apart without reading the tint.
        val notActivatedSuffix = state.activated.toIsNotActivatedSuffix()

        IconButton(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .testTag(testTags.decreaseButtonTestTag)
                .size(40.dp)
                .onGloballyPositioned {
                    // This runs on every layout change, so the offset given to the click callback
                    // is the button's latest top-left corner in window coordinates, not a position
                    // relative to the bar.
                    decreaseButtonOffset = it.positionInWindow()
                },
            onClick = { onDecreaseButtonClick(decreaseButtonOffset) },
            enabled = true
        ) {
            // The tooltip is anchored to the icon's wrapper rather than the IconButton. Here the
            // padding comes after the tooltip modifier, which the increase button does not apply.
            Box(
                modifier = Modifier
                    .leftSelectionTooltip(
                        tooltip = tooltip,
                        hideTooltip = hideTooltip
                    )
                    .padding(ZestSpacing.extraSmall)
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_minus_outline_24),
                    contentDescription = decreaseButtonContentDescription,
                    modifier = Modifier.testTag(testTags.decreaseIconTestTag + notActivatedSuffix),
                    tint = ZestColor.Functional.neutral100.copy(alpha = alpha)
                )
            }
        }
    }
}

/**
 * The column is centred in the bar and measured at full width. Any text that does not fit on one
 * line is cut with an ellipsis.
 */
@Composable
private fun BoxScope.SelectionContent(
    title: String,
    subtitle: String,
    quantityTitleAccessibility: String,
    subtitleFontWeight: FontWeight,
    testTags: SelectionBarTestTags
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center)
            .padding(
                horizontal = ZestSpacing.large_2,
                vertical = ZestSpacing.extraSmall
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .testTag(testTags.titleTestTag)
                .semantics(mergeDescendants = false) {
                    // With mergeDescendants false, this description applies only to the title
                    // node. A screen reader announces quantityTitleAccessibility instead of the
                    // visible title, while the subtitle keeps its own text.
                    contentDescription = quantityTitleAccessibility
                },
            text = title,
            color = ZestColor.Functional.neutral100,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ZestTextStyle.bodyExtraSmallBold
        )

        // If the subtitle is empty, its node is skipped entirely, so no subtitle test tag exists
        // and the column holds only the title.
        if (subtitle.isNotEmpty()) {
            Text(
                modifier = Modifier.testTag(testTags.subtitleTestTag),
                text = subtitle,
                color = ZestColor.Functional.neutral100,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = when (subtitleFontWeight) {
                    // Because this when is used as an expression, it must cover every FontWeight
                    // value. Adding a weight forces a new branch here.
                    FontWeight.NORMAL -> ZestTextStyle.bodyExtraSmallRegular
                    FontWeight.BOLD -> ZestTextStyle.bodyExtraSmallBold
                }
            )
        }
    }
}

/**
 * This mirrors DecreaseButton but is aligned to the end and uses the right-side tooltip. It leaves
 * IconButton's enabled parameter at its default.
 */
@Composable
private fun BoxScope.IncreaseButton(
    state: UiModel.ButtonState,
    tooltip: SelectionTooltipUiModel,
    increaseButtonContentDescription: String?,
    onIncreaseButtonClick: (Offset) -> Unit,
    testTags: SelectionBarTestTags,
    hideTooltip: () -> Unit
) {
    var increaseButtonOffset by remember { mutableStateOf(Offset.Zero) }
    if (state.visible) {
        val alpha = state.activated.toAlpha()
        val notActivatedSuffix = state.activated.toIsNotActivatedSuffix()
        IconButton(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .testTag(testTags.increaseButtonTestTag)
                .size(40.dp)
                .onGloballyPositioned {
                    // The position is captured the same way as for the decrease button. A click
                    // before any layout would report Offset.Zero.
                    increaseButtonOffset = it.positionInWindow()
                },
            onClick = { onIncreaseButtonClick(increaseButtonOffset) }
        ) {
            Box(
                modifier = Modifier.rightSelectionTooltip(
                    tooltip = tooltip,
                    hideTooltip = hideTooltip
                )
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_plus_outline_24),
                    contentDescription = increaseButtonContentDescription,
                    modifier = Modifier.testTag(testTags.increaseIconTestTag + notActivatedSuffix),
                    tint = ZestColor.Functional.neutral100.copy(alpha = alpha)
                )
            }
        }
    }
}

// Full content alpha for activated buttons, disabled alpha otherwise
@Composable
private fun Boolean.toAlpha(): Float = if (this) ContentAlpha.high else ContentAlpha.disabled

/**
 * The shouldShow lambda reads the captured model at the time it is called. For example, a model
 * with alignment RIGHT and a non-EMPTY value shows here and never on the left side. The EMPTY
 * model shows on neither side.
 */
private fun Modifier.rightSelectionTooltip(
    tooltip: SelectionTooltipUiModel,
    hideTooltip: () -> Unit
): Modifier {
    return showTooltipOn(
        text = tooltip.message,
        tooltipPosition = TooltipPosition.TopEnd,
        arrowPosition = ArrowPosition.End,
        shouldShow = {
            tooltip != SelectionTooltipUiModel.EMPTY && tooltip.tooltipAlignment == SelectionTooltipUiModel.TooltipAlignment.RIGHT
        },
        hideTooltip = {
            hideTooltip()
        }
    )
}

/**
 * This mirrors rightSelectionTooltip but places the tooltip at the top start, with a start arrow,
 * and only for LEFT alignment. It is attached only while the decrease button is visible, so a
 * hidden decrease button also hides a LEFT tooltip.
 */
private fun Modifier.leftSelectionTooltip(
    tooltip: SelectionTooltipUiModel,
    hideTooltip: () -> Unit
): Modifier {
    return showTooltipOn(
        text = tooltip.message,
        tooltipPosition = TooltipPosition.TopStart,
        arrowPosition = ArrowPosition.Start,
        shouldShow = {
            tooltip != SelectionTooltipUiModel.EMPTY && tooltip.tooltipAlignment == SelectionTooltipUiModel.TooltipAlignment.LEFT
        },
        hideTooltip = {
            hideTooltip()
        }
    )
}
