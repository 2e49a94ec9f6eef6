/*
 * Draws a collapsible loyalty section for the price summary: a headline row with an icon, one line
 * of text, an optional chevron and an optional price, and below it, while expanded, the item
 * titles. LoyaltyAccordion holds no expansion state of its own. It gets isExpanded from the caller
 * and reports toggles through onExpandChange, so the caller must store the flag and pass it back.
 * HeadlineRow draws the row and its ripple, ExpandedContent draws the indented list, and
 * ChevronIcon draws the arrow. Whether the row can be clicked and whether it shows a chevron both
 * depend only on the item list being non-empty.
 */
package com.zendemex.core.pricesummary.ui.widget.composable.loyalty

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.Text
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendemex.core.pricesummary.R
import com.zendemex.core.pricesummary.ui.widget.composable.Price
import com.zendemex.core.pricesummary.ui.widget.model.LoyaltyAccordionUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceUiModel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * Draws the chevron at this size instead of its 24dp drawable size; the gap puts space between the
 * headline text and the chevron.
 */
private val ChevronSize = 16.dp
private val NestedHeaderGap = 12.dp

/**
 * The expanded list combines these paddings: its items start 4 + 8 + 32 = 44dp in from the left,
 * end 48 + 4 = 52dp in from the right, and each sits 4dp below the one above, with 4dp more below
 * the list.
 */
private val PanelPaddingStart = 48.dp
private val PanelPaddingEnd = 8.dp
private val PanelNestedPaddingStart = 32.dp
private val PanelNestedPaddingEnd = 4.dp
private val PanelNestedPaddingVertical = 4.dp

private val AccordionTextColor = Color(0xFF242424)
/**
 * Ripple colour shown when the headline row is pressed, hovered, focused or dragged.
 */
private val HeaderRippleColor = Color(0xFFB5DCB6)

/**
 * Renders the loyalty accordion header and expandable content.
 */
@Composable
internal fun LoyaltyAccordion(
    uiModel: LoyaltyAccordionUiModel,
    isExpanded: Boolean,
    onExpandChange: (Boolean) -> Unit,
) {
    // Animates the change in height when the expanded list is added or removed.
    Column(modifier = Modifier.animateContentSize()) {
        HeadlineRow(
            headline = uiModel.headline,
            priceUiModel = uiModel.priceUiModel,
            isExpanded = isExpanded,
            isClickable = uiModel.items.isNotEmpty(),
            hasContent = uiModel.items.isNotEmpty(),
            containerTestTag = uiModel.containerTestTag,
            headlineTestTag = uiModel.headlineTestTag,
            onHeadlineClick = { onExpandChange(!isExpanded) },
        )
        // With an empty item list, the row cannot be clicked, so the list is shown only if the
        // caller passes true, and then it shows nothing.
        if (isExpanded) {
            ExpandedContent(uiModel)
        }
    }
}

@Composable
private fun ExpandedContent(
    uiModel: LoyaltyAccordionUiModel,
) {
    Box(
        modifier = Modifier.padding(
            start = PanelNestedPaddingEnd,
            top = 0.dp,
            end = 0.dp,
            bottom = PanelNestedPaddingVertical,
        ),
    ) {
        Column(
            modifier = Modifier.padding(
                start = PanelPaddingEnd,
                top = 0.dp,
                end = PanelPaddingStart,
                bottom = 0.dp,
            ),
            verticalArrangement = Arrangement.Center,
        ) {
            // Adds one title per item in list order, each tagged with its own test tag.
            uiModel.items.forEach { item ->
                Text(
                    text = item.title,
                    modifier = Modifier
                        .padding(
                            start = PanelNestedPaddingStart,
                            top = PanelNestedPaddingVertical,
                            end = PanelNestedPaddingEnd,
                            bottom = 0.dp,
                        )
                        .testTag(item.testTag),
                    color = AccordionTextColor,
                    style = ZestTextStyle.bodyMediumRegular.copy(
                        color = ZestColor.Functional.neutral800,
                    ),
                )
            }
        }
    }
}

/**
 * The ripple configuration APIs used below are marked experimental in Compose Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun HeadlineRow(
    headline: LoyaltyAccordionUiModel.Headline,
    priceUiModel: PriceUiModel?,
    isExpanded: Boolean,
    isClickable: Boolean,
    hasContent: Boolean,
    containerTestTag: String,
    headlineTestTag: String,
    onHeadlineClick: () -> Unit,
) {
    // All four alphas are 1, so the ripple is drawn at full HeaderRippleColor strength in every
    // interaction state.
    CompositionLocalProvider(
        LocalRippleConfiguration provides RippleConfiguration(
            color = HeaderRippleColor,
            rippleAlpha = RippleAlpha(
                draggedAlpha = 1f,
                focusedAlpha = 1f,
                hoveredAlpha = 1f,
                pressedAlpha = 1f,
            ),
        ),
    ) {
        // Puts clickable first so the ripple and tap area cover the full row width, at least 40dp
        // tall; the price sits 8dp to the right of the headline group.
        Row(
            modifier = Modifier
                .clickable(
                    enabled = isClickable,
                    onClick = { onHeadlineClick() },
                )
                .testTag(containerTestTag)
                .fillMaxWidth()
                .heightIn(min = 40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Gives the headline group whatever width the price leaves free.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The end padding is applied inside the fixed width, so the gap between icon and
                // text comes out of that width.
                Image(
                    painter = painterResource(id = headline.icon),
                    contentDescription = null,
                    modifier = Modifier
                        .width(ZestSpacing.medium3)
                        .padding(end = ZestSpacing.extraSmall),
                )
                // The non-filling weight lets long text shrink and end in an ellipsis without
                // stretching short text, so the chevron stays visible and sits right after the
                // text.
                Text(
                    text = headline.text,
                    modifier = Modifier
                        .testTag(headlineTestTag)
                        .weight(1f, fill = false),
                    style = ZestTextStyle.bodyMediumRegular.copy(
                        color = ZestColor.Functional.neutral800,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                if (hasContent) {
                    ChevronIcon(
                        isExpanded = isExpanded,
                        modifier = Modifier.padding(start = NestedHeaderGap),
                    )
                }
            }

            // With no price, nothing is drawn here and the headline group takes the whole row.
            priceUiModel?.let {
                Price(
                    uiModel = it,
                    modifier = Modifier.align(Alignment.CenterVertically),
                )
            }
        }
    }
}

@Composable
private fun ChevronIcon(isExpanded: Boolean, modifier: Modifier = Modifier) {
    // Points up while expanded and down while collapsed.
    val iconRes = if (isExpanded) {
        R.drawable.ic_chevron_up_outline_24
    } else {
        R.drawable.ic_chevron_down_outline_24
    }

    // Null content description marks the chevron as decorative.
    Icon(
        imageVector = ImageVector.vectorResource(iconRes),
        contentDescription = null,
        modifier = modifier
            .size(ChevronSize),
        tint = ZestColor.Functional.primary600,
    )
}
