/*
 * Builds a collapsible rewards-history section as one entry of a lazy list. The extension adds a
 * single item holding an accordion. Its body stacks three parts in order: a placeholder, the main
 * history rows, and a set of optional rows that stays hidden until the user presses a reveal
 * button. Expansion state lives inside the item, and every header tap reports the new state to the
 * listener together with the section tag. Each row shows a title, a coloured subtitle and a call
 * to action whose form depends on the item's CTA variant; CTA taps pass the item id to the
 * listener's item callback.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.zendemex.design.component.accordion.AccordionContentPadding
import com.zendemex.design.component.accordion.AccordionItem
import com.zendemex.design.component.accordion.AccordionStateDescription
import com.zendemex.design.component.accordion.AccordionTestTags
import com.zendemex.design.component.accordion.ZestAccordion
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.button.ZestTertiaryButton
import com.zendemex.design.component.tooltip.TooltipPlacement
import com.zendemex.design.component.tooltip.ZestTooltip
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.features.hellofriends.R
import com.zendemex.features.hellofriends.ui.model.ExpandableSectionAccessibilityUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedHistoryItemUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionContentUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionHeaderUiModel
import com.zendemex.features.hellofriends.ui.model.OptimizedHistorySectionUiModel
import com.zendemex.features.hellofriends.ui.model.listener.OptimizedHistoryListener

private val Header = OptimizedHistorySectionHeaderUiModel(
    R.drawable.ic_money_stack_outline_24,
    "Claim rewards",
    ExpandableSectionAccessibilityUiModel.EMPTY
)

/**
 * Adds exactly one lazy item. The sectionTag serves two roles: it is the accordion's root test tag
 * and the key the listener receives when the header is toggled.
 */
fun LazyListScope.helloFriendsOptimizedHistorySection(
    model: OptimizedHistorySectionUiModel,
    forceExpand: Boolean,
    sectionTag: String,
    listener: OptimizedHistoryListener
) {
    item {
        // The remembered state belongs to this lazy item, so it starts again as false whenever
        // Compose recreates the item's composition.
        var isExpanded by remember { mutableStateOf(false) }
        // once expansion is forced the section stays open
        isExpanded = isExpanded || forceExpand

        ZestAccordion(
            items = listOf(
                AccordionItem(
                    header = model.header.title,
                    icon = model.header.icon,
                    content = {
                        Column(modifier = Modifier) {
                            // Each of these three helpers returns early when its data is empty, so
                            // any mix of placeholder, rows and optional rows can appear, including
                            // none at all.
                            NoContentPlaceholder(model.content.noContentPlaceholder)
                            History(model.content.items, listener)
                            OptionalHistory(model.content.optionalItems, model.content.showOptionalItemsButtonText, listener)
                        }
                    },
                    isExpanded = isExpanded,
                    onExpandChange = remember(listener, sectionTag) {
                        {
                            // The flag is flipped first, so the listener gets the new value. While
                            // forceExpand is true, a tap sends false, but the next recomposition
                            // ORs it back to true.
                            isExpanded = isExpanded.not()
                            listener.onHeaderExpandChange(sectionTag, isExpanded)
                        }
                    }
                )
            ),
            stateDescription = AccordionStateDescription(
                expandedLabel = model.header.accessibility.expandedClickLabel,
                collapsedLabel = model.header.accessibility.collapsedClickLabel
            ),
            contentPadding = AccordionContentPadding(
                value = ZestSpacing.extraSmall
            ),
            testTags = AccordionTestTags(
                root = sectionTag
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = ZestSpacing.extraSmall
                )
        )
    }
}

@Composable
private fun History(
    list: List<OptimizedHistoryItemUiModel>,
    listener: OptimizedHistoryListener
) {
    // An empty list emits nothing, not even the Column, so it adds no height to the accordion
    // body.
    if (list.isEmpty()) return

    Column(Modifier.fillMaxWidth()) {
        list.forEach {
            HistoryRow(it, listener.onItemCtaClick)
            // The check compares with equals against the last element. A spacer therefore goes
            // between rows but not after the final one, and any earlier item equal to the last
            // also gets no spacer.
            if (it != list.last()) Spacer(Modifier.size(ZestSpacing.medium_1))
        }
    }
}

@Composable
private fun HistoryRow(
    model: OptimizedHistoryItemUiModel,
    onCtaClick: (String) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Row weights split the width left after the fixed spacer in a 2:1 ratio. For example,
        // 240dp remaining gives the text column 160dp and the CTA 80dp.
        Column(modifier = Modifier.weight(2f)) {
            Text(
                text = model.title,
                style = ZestTextStyle.bodyMediumBold,
                modifier = Modifier.padding(bottom = ZestSpacing.extraExtraSmall)
            )
            Subtitle(model.subtitle)
        }
        Spacer(Modifier.size(ZestSpacing.small_2))

        Cta(
            id = model.id,
            model = model.cta,
            modifier = Modifier.weight(1f),
            onClick = onCtaClick
        )
    }
}

@Composable
private fun NoContentPlaceholder(
    placeholder: OptimizedHistorySectionContentUiModel.NoContentPlaceholder
) {
    // A placeholder equal to the EMPTY value means there is nothing to show, so no image, text or
    // bottom padding is drawn.
    if (placeholder == OptimizedHistorySectionContentUiModel.NoContentPlaceholder.EMPTY) return

    Column(
        modifier = Modifier
            .padding(bottom = ZestSpacing.small_2)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Passing a null content description marks the image as decorative, so accessibility
        // services skip it.
        Image(painterResource(placeholder.image), null)
        Spacer(Modifier.size(ZestSpacing.small_2))
        Text(
            text = placeholder.text,
            color = ZestColor.Functional.neutral600,
            style = ZestTextStyle.bodySmallRegular,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = ZestSpacing.small_2)
        )
    }
}

@Composable
private fun OptionalHistory(
    list: List<OptimizedHistoryItemUiModel>,
    showSectionButtonText: String,
    listener: OptimizedHistoryListener
) {
    if (list.isEmpty()) return

    Column(Modifier.fillMaxWidth()) {
        Spacer(Modifier.size(ZestSpacing.medium_1))
        // Once the button sets this to true, nothing in this code sets it back. The optional rows
        // stay visible until this composable leaves composition.
        var isOptionalHistoryShown by remember { mutableStateOf(false) }
        if (!isOptionalHistoryShown) {
            // Only one of the button and the rows is shown at a time: pressing the button swaps
            // itself out for the optional list.
            ZestTertiaryButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .testTag("show-claimed"),
                title = AnnotatedString(
                    showSectionButtonText,
                    SpanStyle(
                        color = ZestColor.Functional.primary600,
                        textDecoration = TextDecoration.Underline
                    )
                ),
                onClick = remember { { isOptionalHistoryShown = true } }
            )
        } else {
            // This reuses History, so optional rows have the same spacing and CTA handling as the
            // main rows.
            History(list = list, listener = listener)
        }
    }
}

@Composable
private fun Subtitle(subtitle: OptimizedHistoryItemUiModel.Subtitle) {
    Text(
        text = subtitle.text,
        style = ZestTextStyle.bodySmallBold,
        color = when (subtitle.isHighlighted) {
            true -> ZestGlobalColor.zendemexBrandMediumGreen600
            false -> ZestGlobalColor.gray600
        }
    )
}

@Composable
private fun Cta(
    id: String,
    model: OptimizedHistoryItemUiModel.Cta,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only Enabled, and Disabled without a tooltip, forward taps as onClick(id). Progress and the
    // tooltip-wrapped Disabled button use empty handlers.
    when (model) {
        is OptimizedHistoryItemUiModel.Cta.Enabled -> ZestSecondaryButton(
            text = model.text,
            modifier = modifier.fillMaxWidth(),
            size = ZestButtonSize.Small,
            onClick = remember(onClick, id) { { onClick(id) } }

        )
        // The loading button has no text, so the minimum width keeps it visible in its weighted
        // slot. Its handler does nothing, so taps while loading are ignored.
        OptimizedHistoryItemUiModel.Cta.Progress -> ZestSecondaryButton(
            text = "",
            modifier = modifier.widthIn(min = 88.dp), // min button width
            state = ZestButtonState.Loading,
            size = ZestButtonSize.Small,
            onClick = {}

        )
        is OptimizedHistoryItemUiModel.Cta.Disabled -> when (model.tooltipText.isEmpty()) {
            // An empty tooltip text picks a plain disabled button. It keeps the caller's modifier
            // and is still wired to report the id.
            true -> ZestSecondaryButton(
                text = model.text,
                modifier = modifier.fillMaxWidth(),
                state = ZestButtonState.Disabled,
                size = ZestButtonSize.Small,
                onClick = remember(onClick, id) { { onClick(id) } }
            )
            // When there is a tooltip, the caller's modifier, which carries the row weight, moves
            // to the tooltip wrapper. The inner button then just fills that wrapper with a fresh
            // Modifier.
            false -> ZestTooltip(
                text = model.tooltipText,
                modifier = modifier,
                placement = TooltipPlacement.Bottom
            ) {
                ZestSecondaryButton(
                    text = model.text,
                    modifier = Modifier.fillMaxWidth(),
                    state = ZestButtonState.Disabled,
                    size = ZestButtonSize.Small,
                    onClick = {}
                )
            }
        }

        // Nothing is emitted here, so the weight modifier is never applied. The title column is
        // then the only weighted child and takes all the width left after the spacer.
        OptimizedHistoryItemUiModel.Cta.None -> Unit
    }
}
