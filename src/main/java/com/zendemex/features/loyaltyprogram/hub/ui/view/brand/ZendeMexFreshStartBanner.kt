/*
 * Renders a loyalty-hub banner card that shrinks once the user scrolls past it in a lazy list. The
 * public composable watches the list's first visible index, turns it into a collapsed flag, and
 * drives a transition from which calculateFreshStartBannerStyleModifiers derives paddings, sizes,
 * corner radius and spacer weight. FreshStartBannerCard lays out the trophy, title and description
 * with those values, and AnimatedSubtitles hides the description while collapsed. The collapsed
 * flag is the only shared state and flows one way, from scroll position down to the children.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.brand

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalBorderWidth
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.view.component.TrophyImage
import com.zendemex.features.loyaltyprogram.hub.ui.view.properties.FreshStartBannerStyleModifiers
import com.zendemex.features.loyaltyprogram.hub.ui.view.properties.calculateFreshStartBannerStyleModifiers

import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun ZendeMexFreshStartBanner(
    model: StepUiModel.FreshStartBanner,
    cardIndex: Int,
    lazyListState: LazyListState,
) {
    // Starts expanded and is corrected by the first emission of the scroll flow below; remember
    // keeps the flag across recompositions only.
    var isCardCollapsed by remember { mutableStateOf(false) }
    // Track the first visible list item to decide whether the card is collapsed; relaunched when
    // cardIndex changes, so the comparison uses the current index.
    LaunchedEffect(cardIndex) {
        // snapshotFlow emits the current index first, then each new one; distinctUntilChanged
        // drops repeats so the flag is rewritten only on real changes. The comparison is strict:
        // with cardIndex 2, index 2 keeps the card expanded while it is still the top item, and
        // index 3 collapses it.
        snapshotFlow { lazyListState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect { firstVisibleItemIndex ->
                isCardCollapsed = firstVisibleItemIndex > cardIndex
            }
    }
    // Animates from the current to the new state each time isCardCollapsed flips; every value read
    // from styleModifiers follows this transition.
    val cardTransition = updateTransition(targetState = isCardCollapsed, label = "cardTransition")
    val styleModifiers = calculateFreshStartBannerStyleModifiers(
        transition = cardTransition,
        styleProperties = model.styleProperties,
    )
    // The outer horizontal padding comes from the transition, so the card's inset against the
    // background colour changes along with the collapse.
    Box(
        modifier = Modifier
            .background(model.backgroundColor)
            .padding(
                horizontal = styleModifiers.outerHorizontalPadding,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        FreshStartBannerCard(
            model = model,
            styleModifiers = styleModifiers,
            isCardCollapsed = isCardCollapsed,
        )
    }
}

@Composable
private fun FreshStartBannerCard(
    model: StepUiModel.FreshStartBanner,
    styleModifiers: FreshStartBannerStyleModifiers,
    isCardCollapsed: Boolean,
) {
    // A zero-width transparent border makes the outlined card show no visible outline.
    val cardStyle = CardStyle.Outlined(
        border = BorderStroke(
            width = ZestGlobalBorderWidth.none,
            color = LoyaltyProgramColor.transparent,
        ),
    )

    // Applied instantly, not animated, so the title jumps 2dp down when the card collapses.
    val levelTextOffsetY = if (isCardCollapsed) 2.dp else 0.dp

    ZestStaticCard(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(styleModifiers.cornerRadius),
        cardStyle = cardStyle,
        backgroundColor = model.styleProperties.foregroundColor,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = model.styleProperties.horizontalPadding)
                .padding(vertical = styleModifiers.cardInnerVerticalPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // This spacer and the one after the column split the free width as spacerWeight and 1
            // - spacerWeight: 0.5 centres the content, and 0.2 puts a fifth of the free space
            // before it. Since weight must be positive, spacerWeight has to stay strictly between
            // 0 and 1.
            Spacer(modifier = Modifier.weight(styleModifiers.spacerWeight))
            // Receives the collapsed flag and the transition-driven size, so the icon follows the
            // same collapse as the text.
            TrophyImage(
                drawable = model.styleProperties.icon,
                isCollapsed = isCardCollapsed,
                imageSize = styleModifiers.imageSize,
                isUi2Enabled = model.styleProperties.isUi2Enabled,
            )
            // Fixed gap between the trophy and the text column, taken from the transition values.
            Spacer(modifier = Modifier.width(styleModifiers.iconTextSpacing))
            Column(
                modifier = Modifier.align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = model.title,
                    modifier = Modifier.offset(y = levelTextOffsetY),
                    color = model.styleProperties.textColor,
                    style = ZestTextStyle.headlineMedium.copy(
                        fontSize = styleModifiers.titleFontSize,
                        lineHeight = styleModifiers.titleLineHeight,
                    ),
                )
                // Top padding comes from the style modifiers and sits inside the animated block,
                // so it disappears together with the description.
                AnimatedSubtitles(
                    text = model.description,
                    isCollapsed = isCardCollapsed,
                    textColor = model.styleProperties.textColor,
                    modifier = Modifier.padding(top = styleModifiers.subtitlePadding),
                )
            }
            Spacer(modifier = Modifier.weight(1f - styleModifiers.spacerWeight))
        }
    }
}

@Composable
private fun AnimatedSubtitles(
    text: String,
    isCollapsed: Boolean,
    textColor: Color,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
) {
    // Uses the default fade and expand/shrink, so the description's height goes to zero and the
    // card can shrink when collapsed.
    AnimatedVisibility(visible = !isCollapsed) {
        Text(
            text = text,
            modifier = modifier,
            color = textColor,
            textAlign = textAlign,
            style = ZestTextStyle.bodySmallRegular,
        )
    }
}
