/*
 * Draws a loyalty milestone banner: a two-colour background strip with a milestone card on top
 * that collapses as the list scrolls past it. The public composable measures the banner with
 * onGloballyPositioned and passes that height back to BannerBackground, so the background follows
 * the card's size on the next recomposition. Each banner keeps its own collapse flag. A
 * LaunchedEffect watches the LazyListState's first visible index and writes the flag through
 * CardCollapseCollector. The flag drives an updateTransition, and the animated style values it
 * produces size the paddings, fonts, trophy image and corners. Clicks reach the callback only for
 * actionable milestones.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view

import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.view.properties.AnimatedSubtitle
import com.zendemex.features.loyaltyprogram.hub.ui.view.properties.AnimatedTrophyImage
import com.zendemex.features.loyaltyprogram.hub.ui.view.properties.RegularMilestoneStyleModifiers
import com.zendemex.features.loyaltyprogram.hub.ui.view.properties.calculateRegularMilestoneStyleModifiers

import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
@Suppress("MagicNumber")
fun RegularMilestoneBannerWithBackground(
    topColor: Color,
    bottomColor: Color,
    model: StepUiModel.RegularMilestone,
    index: Int,
    lazyListState: LazyListState,
    isLast: Boolean,
    onClick: () -> Unit
) {
    // Height starts at 0.dp, so the first frame draws the background with zero height. Once the
    // layout callback reports the banner's real size, the state write triggers a recomposition.
    var height by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    Box {
        BannerBackground(height, topColor, bottomColor)
        // The banner is declared after the background inside the Box, so it paints on top. Its
        // measured pixel height is converted to dp using the current density.
        RegularMilestoneBanner(
            model,
            index,
            lazyListState,
            isLast,
            Modifier.onGloballyPositioned { height = with(density) { it.size.height.toDp() } },
            onClick
        )
    }
}

@Composable
@Suppress("MagicNumber")
private fun RegularMilestoneBanner(
    milestone: StepUiModel.RegularMilestone,
    index: Int,
    lazyListState: LazyListState,
    isLast: Boolean,
    modifier: Modifier = Modifier,
    onLinkButtonClick: () -> Unit
) {
    // This uses remember with no key, so the flag survives recompositions and is written only by
    // the collector launched below.
    val isCollapsedCard = remember { mutableStateOf(false) }

    // Keyed on index and isLast, so it is relaunched with the current values whenever either
    // changes. distinctUntilChanged means the collector only runs when the first visible index
    // actually changes.
    LaunchedEffect(index, isLast) {
        // For example, for a banner at index 1, the card collapses once item 2 or later becomes
        // the first visible item. Scrolling back so that item 1 or 0 is first expands it again.
        snapshotFlow { lazyListState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect(CardCollapseCollector(index, isLast, isCollapsedCard))
    }

    // The transition animates between the expanded and collapsed states. The style modifiers
    // returned here are read throughout the card, so padding, font sizes, image size and corner
    // radius all change together.
    val styleModifiers = calculateRegularMilestoneStyleModifiers(
        transition = updateTransition(
            targetState = isCollapsedCard.value,
            label = "cardTransition"
        ),
        styleProperties = milestone.styleProperties
    )
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = styleModifiers.cardHorizontalPadding,
                vertical = styleModifiers.cardVerticalPadding
            )
            .clickable {
                // The whole padded area is clickable, but taps on non-actionable milestones do
                // nothing.
                if (milestone.isActionable) {
                    onLinkButtonClick()
                }
            }
    ) {
        MilestoneCard(
            milestone,
            isCollapsedCard.value,
            styleModifiers,
            milestone.styleProperties.isUi2Enabled
        )
    }
}

@Composable
@Suppress("MagicNumber")
private fun BannerBackground(
    height: Dp,
    strip1Color: Color,
    strip2Color: Color
) {
    // The Column takes the measured banner height, and the weights split it 30/70. For example, a
    // 200dp banner gets a 60dp top strip in strip1Color and a 140dp bottom strip in strip2Color.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = height),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .background(strip1Color)
                .fillMaxWidth()
                .weight(weight = 0.3f)
        )
        Box(
            modifier = Modifier
                .background(strip2Color)
                .fillMaxWidth()
                .weight(weight = 0.7f)
        )
    }
}

@Composable
private fun BenefitsList(
    benefits: StepUiModel.RegularMilestone.Benefits,
    pillShape: RoundedCornerShape,
    styleModifiers: RegularMilestoneStyleModifiers
) {
    // The same value sets both the top padding and the gap between pills, so it also animates with
    // the collapse transition.
    Column(
        modifier = Modifier.padding(top = styleModifiers.benefitsTopPadding),
        verticalArrangement = Arrangement.spacedBy(styleModifiers.benefitsTopPadding),
        horizontalAlignment = Alignment.Start
    ) {
        // Every pill shares the list's background colour and the given shape. An empty list draws
        // only the top padding.
        benefits.items.forEach {
            BenefitPill(
                benefit = it,
                backgroundColor = benefits.backgroundColor,
                benefitPillShape = pillShape,
                benefitsFontSize = styleModifiers.benefitFontSize,
                benefitLineHeight = styleModifiers.benefitLineHeight
            )
        }
    }
}

@Composable
@Suppress("LongMethod")
private fun MilestoneCard(
    milestone: StepUiModel.RegularMilestone,
    isCardCollapsed: Boolean,
    styleModifiers: RegularMilestoneStyleModifiers,
    isUi2Enabled: Boolean
) {
    // This flag controls both whether the info icon is shown and how the title is sized, so both
    // stay in step.
    val isLinkButtonVisible = milestone.isActionable && milestone.styleProperties.isLinkVisible

    ZestStaticCard(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(styleModifiers.cornerRadius),
        style = milestone.styleProperties.cardStyle,
        containerColor = milestone.styleProperties.cardBackgroundColor
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = styleModifiers.cardInnerVerticalPadding)
                .padding(horizontal = ZestSpacing.small_2),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The trophy sits at the left, and the text column after it takes the remaining width
            // through weight 1f.
            TrophyImage(
                milestone.imageRes,
                isCardCollapsed,
                styleModifiers.imageSize,
                isUi2Enabled
            )
            Column(
                modifier = Modifier
                    .weight(weight = 1f)
                    .padding(start = ZestSpacing.small_2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    TitleText(milestone.title, isLinkButtonVisible, milestone.styleProperties, styleModifiers)
                    if (isLinkButtonVisible) {
                        LinkButton()
                    }
                }
                // Only the subtitle hides on collapse; the title row and the benefits stay
                // visible.
                AnimatedSubtitle(
                    text = milestone.subtitle,
                    hidden = isCardCollapsed,
                    textColor = milestone.styleProperties.milestoneTextColor,
                    modifier = Modifier.padding(top = ZestSpacing.extraExtraSmall)
                )

                BenefitsList(
                    milestone.benefits,
                    milestone.styleProperties.benefitPillShape,
                    styleModifiers
                )
            }
        }
    }
}

@Composable
private fun TrophyImage(imageRes: Int, isCardCollapsed: Boolean, imageSize: Dp, isUi2Enabled: Boolean) {
    // The animated trophy receives the collapse state as selected. The static image only changes
    // size through imageSize and otherwise ignores the collapse.
    if (isUi2Enabled) {
        AnimatedTrophyImage(
            trophyImageRes = imageRes,
            selected = isCardCollapsed,
            size = imageSize
        )
    } else {
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = "",
            modifier = Modifier.size(imageSize)
        )
    }
}

@Composable
private fun RowScope.TitleText(
    title: String,
    isLinkButtonVisible: Boolean,
    styleProperties: StepUiModel.RegularMilestone.StyleProperties,
    styleModifiers: RegularMilestoneStyleModifiers
) {
    val baseModifier = Modifier.wrapContentHeight()
    // When the icon is shown, weight(1f) keeps room for it in the row. Without the icon, the title
    // fills the whole width.
    val modifier = if (isLinkButtonVisible) {
        baseModifier.weight(weight = 1f)
    } else {
        baseModifier.fillMaxWidth()
    }
    Text(
        text = title,
        modifier = modifier.padding(end = ZestSpacing.small_2),
        color = styleProperties.milestoneTextColor,
        style = ZestTextStyle.headlineLarge.copy(
            fontSize = styleModifiers.titleFontSize,
            lineHeight = styleModifiers.titleLineHeight
        )
    )
}

@Composable
private fun LinkButton() {
    // The icon has no click handler of its own; taps fall through to the card's clickable area in
    // RegularMilestoneBanner.
    Image(
        painter = painterResource(R.drawable.ic_circle_info_outline_24),
        contentDescription = "",
        modifier = Modifier.size(ZestSpacing.medium_1)
    )
}
