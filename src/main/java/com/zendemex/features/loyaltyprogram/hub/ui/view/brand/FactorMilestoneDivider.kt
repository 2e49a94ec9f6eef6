/*
 * Renders a milestone card in a lazy list that collapses into a compact form once the list scrolls
 * past it. A coroutine watches the list's first visible index and sets a remembered collapsed
 * flag. That flag drives a transition from which calculateStyleModifiers derives paddings, corner
 * radius and title sizes. It also shifts the title down and hides the subtitle. The last milestone
 * never collapses.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.brand

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestCardDefaults
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.view.properties.calculateStyleModifiers
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * cardIndex must be this card's index in the list that lazyListState observes, because the
 * collapse test compares it with the first visible item index.
 */
@Composable
internal fun FactorMilestoneDivider(
    model: StepUiModel.EmptyMilestone,
    cardIndex: Int,
    lazyListState: LazyListState,
    isLastMilestone: Boolean
) {
    // Starts expanded on first composition; the effect below sets the real value when the flow
    // emits its first index.
    val isCardCollapsed = remember { mutableStateOf(false) }

    // Keyed on cardIndex and isLastMilestone, so it is relaunched with the current values whenever
    // either of them changes.
    LaunchedEffect(cardIndex, isLastMilestone) {
        // Example: with cardIndex 3, an index of 4 collapses the card and scrolling back to 3
        // expands it again; distinctUntilChanged skips repeated equal indices.
        snapshotFlow { lazyListState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect { firstVisibleItemIndex ->
                // Collapse the card once the list has scrolled past it, unless it is the last milestone
                isCardCollapsed.value = !isLastMilestone && firstVisibleItemIndex > cardIndex
            }
    }

    // The flag goes through a transition so calculateStyleModifiers can derive its values from the
    // transition state; the headline font size is given as the base title line height.
    val styleModifiers = calculateStyleModifiers(
        transition = updateTransition(targetState = isCardCollapsed.value, label = "cardTransition"),
        styleProperties = model.styleProperties,
        expandedTitleFontSize = ZestTextStyle.headlineLarge.fontSize
    )

    val levelTextOffsetY = if (isCardCollapsed.value) 2.dp else 0.dp

    ZestStaticCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = styleModifiers.outerHorizontalPadding,
                vertical = styleModifiers.outerVerticalPadding
            ),
        shape = ZestCardDefaults.smallRoundCornerShape.copy(CornerSize(styleModifiers.cornerRadius)),
        CardStyle.Elevated(0.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(model.styleProperties.backgroundColor)
                .padding(
                    horizontal = styleModifiers.horizontalPadding,
                    vertical = styleModifiers.verticalPadding
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.offset(x = 0.dp, y = levelTextOffsetY),
                text = model.title,
                style = ZestTextStyle.headlineLarge.copy(
                    fontSize = styleModifiers.titleFontSize,
                    lineHeight = styleModifiers.titleLineHeight
                ),
                textAlign = TextAlign.Start,
                color = model.styleProperties.textColor
            )

            Subtitle(model.subtitle, isCardCollapsed.value, model.styleProperties.textColor)
        }
    }
}

/**
 * AnimatedVisibility animates the subtitle in and out, so the column's height also changes as the
 * card collapses or expands.
 */
@Composable
private fun Subtitle(
    text: String,
    isCollapsed: Boolean,
    textColor: Color
) {
    AnimatedVisibility(isCollapsed.not()) {
        Text(
            modifier = Modifier.padding(top = ZestSpacing.extraExtraSmall),
            text = text,
            style = ZestTextStyle.bodySmallRegular,
            textAlign = TextAlign.Start,
            color = textColor
        )
    }
}
