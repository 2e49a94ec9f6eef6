/*
 * Renders a wallet section that lists benefit cards. Each card is a tappable rounded panel with
 * text on the left, a picture on the right and an optional full-width background image behind
 * both. WalletMoreBenefitsSection draws the title and loops over the cards. MoreBenefitCard wraps
 * each card in its click, tag and shape modifiers, and MoreBenefitCardContent lays out the images
 * and text. A tap hands the tapped card to the caller's callback, and no state is kept here.
 */
package com.zendemex.features.standalonewallet.landing.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zendemex.core.customerwallet.api.ui.model.MoreBenefitsUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.global.ZestGlobalCornerRadius

@Composable
fun WalletMoreBenefitsSection(
    moreBenefitsUiModel: MoreBenefitsUiModel,
    onMoreBenefitCardClick: (MoreBenefitsUiModel.MoreBenefitsCard) -> Unit,
    modifier: Modifier = Modifier
) {
    // With an empty card list nothing is drawn, not even the title or the alternative page
    // background, so the section takes no space.
    if (moreBenefitsUiModel.moreBenefitsCards.isNotEmpty()) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(color = ZestAliasColor.pageBackgroundAlternative)
                .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.medium_1)
        ) {
            Column {
                Text(moreBenefitsUiModel.title, style = ZestTextStyle.headlineMedium)
                moreBenefitsUiModel.moreBenefitsCards.forEach { moreBenefitsCard ->
                    MoreBenefitCard(
                        moreBenefitsCard = moreBenefitsCard,
                        onMoreBenefitsCardClick = onMoreBenefitCardClick
                    )
                }
            }
        }
    }
}

@Composable
fun MoreBenefitCardContent(moreBenefitsCard: MoreBenefitsUiModel.MoreBenefitsCard) {
    Box {
        // When present, the background image fills the width (at least 112 dp) and FillWidth
        // scales its height to keep its aspect ratio, so it sets the Box's size.
        moreBenefitsCard.backgroundImage?.let { backgroundImage ->
            Image(
                contentDescription = moreBenefitsCard.title,
                painter = painterResource(id = backgroundImage),
                modifier = Modifier
                    .defaultMinSize(minWidth = 112.dp)
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }

        // matchParentSize sizes the Row to the Box after the other children are measured, so the
        // text and picture are laid over the background image without enlarging the Box.
        Row(
            modifier = Modifier.matchParentSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the text column all the width left beside the fixed 112 dp picture,
            // so long text wraps instead of pushing the picture out.
            Column(
                modifier = Modifier
                    .padding(ZestSpacing.small_2)
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = moreBenefitsCard.title,
                    style = ZestTextStyle.headlineMedium
                )
                Spacer(modifier = Modifier.height(ZestSpacing.extraSmall))
                Text(text = moreBenefitsCard.description, style = ZestTextStyle.bodySmallRegular)
            }

            // Aligned to the Row's bottom, the 112 by 96 dp picture sits in the card's lower right
            // corner whatever the text height, and FillHeight scales it to the 96 dp height.
            Image(
                contentDescription = moreBenefitsCard.title,
                painter = painterResource(id = moreBenefitsCard.imageId),
                modifier = Modifier
                    .width(112.dp)
                    .height(96.dp)
                    .align(Alignment.Bottom),
                contentScale = ContentScale.FillHeight
            )
        }
    }
}

@Composable
private fun MoreBenefitCard(
    moreBenefitsCard: MoreBenefitsUiModel.MoreBenefitsCard,
    onMoreBenefitsCardClick: (MoreBenefitsUiModel.MoreBenefitsCard) -> Unit
) {
    val cornerShape = RoundedCornerShape(ZestGlobalCornerRadius.large)
    // Modifier order sets what each step covers. Because clickable comes before padding, the tap
    // area includes the top gap. Background and clip come after padding, so the rounded panel
    // starts below that gap. The test tag joins a fixed prefix with the card title, so two cards
    // with the same title get the same tag.
    Row(
        modifier = Modifier
            .testTag("MORE_BENEFITS_VIEW${moreBenefitsCard.title}")
            .clickable { onMoreBenefitsCardClick(moreBenefitsCard) }
            .fillMaxWidth()
            .padding(top = ZestSpacing.small_2)
            .background(color = ZestAliasColor.elevationLevel1, shape = cornerShape)
            .clip(shape = cornerShape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        MoreBenefitCardContent(moreBenefitsCard = moreBenefitsCard)
    }
}
