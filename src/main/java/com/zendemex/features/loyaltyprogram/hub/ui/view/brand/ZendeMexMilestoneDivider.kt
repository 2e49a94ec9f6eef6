/*
 * Draws one milestone card in a scrolling list that collapses once the list scrolls past it and
 * expands again when scrolling back. ZendeMexMilestoneDivider watches the list's first visible
 * index and stores a collapsed flag. That flag drives a transition, from which
 * calculateStyleModifiers derives paddings, sizes, corner radius and font metrics. The same flag
 * also goes to the trophy image and to Subtitle, which hides the subtitle line while collapsed.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.brand

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.component.card.ZestCardDefaults
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.view.component.TrophyImage
import com.zendemex.features.loyaltyprogram.hub.ui.view.properties.calculateStyleModifiers
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
internal fun ZendeMexMilestoneDivider(
    model: StepUiModel.EmptyMilestone,
    cardIndex: Int,
    lazyListState: LazyListState,
    isLastMilestone: Boolean
) {
    // Held without a key, so it starts as false whenever the item enters composition. The effect
    // then corrects it, because snapshotFlow emits the current index on its first collection.
    val isCardCollapsed = remember { mutableStateOf(value = false) }

    // Keyed on cardIndex and isLastMilestone, so it is relaunched with the current values whenever
    // either of them changes. The card expands again when scrolling back brings it to the top.
    LaunchedEffect(cardIndex, isLastMilestone) {
        // For example, with cardIndex 3, a first visible index of 4 collapses the card. An index
        // of 3 keeps it expanded, because the card is still at least partly on screen at the top.
        snapshotFlow { lazyListState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect { firstVisibleItemIndex ->
                // Collapse the card once the list has scrolled past it
                isCardCollapsed.value = !isLastMilestone && firstVisibleItemIndex > cardIndex
            }
    }

    // The transition tracks the collapsed flag, and calculateStyleModifiers turns it together with
    // the model's style properties into every size and spacing used below.
    val transition = updateTransition(targetState = isCardCollapsed.value, label = "cardTransition")
    val styleModifiers = calculateStyleModifiers(transition, model.styleProperties)
    // Moves the title down 2 dp while collapsed. This value switches directly with the flag rather
    // than through the transition.
    val levelTextOffsetY = (if (isCardCollapsed.value) 2f else 0f).dp

    // The cream background is applied before the padding, so it fills the padded margin around the
    // inner row.
    ZestStaticCard(
        modifier = Modifier
            .fillMaxWidth()
            .background(LoyaltyProgramColor.cream100)
            .padding(
                horizontal = styleModifiers.outerHorizontalPadding,
                vertical = styleModifiers.outerVerticalPadding
            ),
        shape = ZestCardDefaults.smallRoundCornerShape.copy(
            CornerSize(styleModifiers.cornerRadius)
        )
    ) {
        // The model's own background colour covers only this row, inside the outer padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(model.styleProperties.backgroundColor)
                .padding(
                    horizontal = styleModifiers.horizontalPadding,
                    vertical = styleModifiers.verticalPadding
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Together with the trailing spacer, this splits the leftover width in the ratio
            // spacerWeight to 1 - spacerWeight. For example, 0.3 puts 30% of the free space before
            // the image and 70% after the text.
            Spacer(modifier = Modifier.weight(styleModifiers.spacerWeight))

            // Receives the raw collapsed flag, separately from the transition-derived image size.
            TrophyImage(
                drawable = model.imageRes,
                isCollapsed = isCardCollapsed.value,
                imageSize = styleModifiers.imageSize,
                hasCornerRadius = model.styleProperties.hasCornerRadius
            )

            Spacer(modifier = Modifier.size(styleModifiers.iconTitleSpacing))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = model.title,
                    modifier = Modifier.offset(y = levelTextOffsetY),
                    color = model.styleProperties.textColor,
                    textAlign = TextAlign.Start,
                    style = ZestTextStyle.headlineMedium.copy(
                        fontSize = styleModifiers.titleFontSize,
                        lineHeight = styleModifiers.titleLineHeight
                    )
                )
                // Receives the raw flag, so the subtitle is hidden or shown by its own animation.
                Subtitle(
                    text = model.subtitle,
                    isCollapsed = isCardCollapsed.value,
                    textColor = model.styleProperties.textColor
                )
            }

            // Takes the remaining share of the free width after the leading spacer.
            Spacer(modifier = Modifier.weight(1 - styleModifiers.spacerWeight))
        }
    }
}

/**
 * Wraps the subtitle in AnimatedVisibility with its default enter and exit animations. Hiding it
 * therefore also removes its height from the Column, and it reappears when the flag turns false.
 */
@Composable
private fun Subtitle(text: String, isCollapsed: Boolean, textColor: Color) {
    AnimatedVisibility(
        visible = !isCollapsed,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(top = ZestSpacing.extraExtraSmall),
            color = textColor,
            textAlign = TextAlign.Start,
            style = ZestTextStyle.bodySmallRegular
        )
    }
}
