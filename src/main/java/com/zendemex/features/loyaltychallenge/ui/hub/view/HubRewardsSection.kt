/*
 * Renders a titled, vertical list of reward cards and reports CTA taps upward by card position.
 * HubRewardsSection draws the title and hands the rewards list to Rewards, which gives each card
 * its zero-based list index. That index is passed down into every test tag and into the click
 * lambda, so the caller must map the Int back to the reward at that position in uiModel.rewards.
 * Each card shows a status tag coloured by getTagColorsByStatusType, a title, and optional
 * subtitle, image, extra-information line and CTA. A disabled reward is drawn at half alpha
 * through Modifier.opacity, but its CTA is neither dimmed nor blocked by that flag.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.component.tag.ZestTag
import com.zendemex.design.component.tag.ZestTagView.TestTags
import com.zendemex.design.extensions.testDrawable
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubRewardCardCtaUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubRewardStatusType
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubRewardUiModel
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubRewardsSectionUiModel

/**
 * onCtaClick receives the position of the tapped reward in uiModel.rewards, not an id, so the list
 * the caller resolves against must be the same one rendered here.
 */
@Composable
internal fun HubRewardsSection(
    uiModel: HubRewardsSectionUiModel,
    onCtaClick: (Int) -> Unit,
) {
    // The two padding calls stack: horizontal small_2 on both sides, then top medium_2 and bottom
    // medium_1 inside that.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(horizontal = ZestSpacing.small_2)
            .padding(top = ZestSpacing.medium_2, bottom = ZestSpacing.medium_1),
    ) {
        Text(
            modifier = Modifier.testTag("TAG_HUB_REWARDS_SECTION_TITLE"),
            text = uiModel.title,
            style = ZestTextStyle.headlineMedium,
            color = ZestColor.Functional.neutral800,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.size(ZestSpacing.small_2))
        Rewards(
            rewards = uiModel.rewards,
            onCtaClick = onCtaClick,
        )
    }
}

@Composable
private fun Rewards(
    rewards: List<HubRewardUiModel>,
    onCtaClick: (Int) -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2)
    ) {
        // Indices follow list order, so three rewards get 0, 1 and 2 in both their test tags and
        // their click callbacks; reordering the list changes which reward an index refers to.
        rewards.forEachIndexed { index, model ->
            RewardCard(
                uiModel = model,
                onCtaClick = onCtaClick,
                index = index,
            )
        }
    }
}

@Composable
private fun RewardCard(
    uiModel: HubRewardUiModel,
    onCtaClick: (Int) -> Unit,
    index: Int,
) {
    // The card's test tag is built from the index, which keeps tags unique per card as long as the
    // list has no gaps.
    ZestStaticCard(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        backgroundColor = ZestColor.Functional.neutral100,
        testTag = HubRewardsSectionTestTags.RewardCards.content(index),
        content = { RewardCardContent(uiModel, index, onCtaClick) }
    )
}

@Composable
private fun RewardCardContent(
    model: HubRewardUiModel,
    index: Int,
    onCtaClick: (Int) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = ZestSpacing.medium_1, horizontal = ZestSpacing.small_2),
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            // Weight 2 here against weight 1 on the image box splits the row's width two to one,
            // for example 200dp of text and 100dp of image in a 300dp row.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth()
                    .weight(weight = 2F),
            ) {
                // The pair holds the text colour first and the background colour second, matching
                // the argument order of RewardsCardTag.
                val tagColors = getTagColorsByStatusType(model.statusType)
                RewardsCardTag(tagColors.first, tagColors.second, model, index)

                Text(
                    modifier = Modifier
                        .padding(top = ZestSpacing.small_1)
                        .opacity(model.enabled)
                        .testTag(HubRewardsSectionTestTags.RewardCards.title(index)),
                    text = model.title,
                    style = ZestTextStyle.headlineMedium,
                )
                // Only an empty subtitle is skipped; a subtitle of spaces still gets a row, unlike
                // the extra-information text, which is checked with isNotBlank.
                if (model.subtitle.isNotEmpty()) {
                    Text(
                        modifier = Modifier
                            .padding(top = ZestSpacing.extraExtraSmall)
                            .opacity(model.enabled)
                            .testTag(HubRewardsSectionTestTags.RewardCards.subTitle(index)),
                        text = model.subtitle,
                        style = ZestTextStyle.bodySmallRegular,
                        color = ZestColor.Functional.neutral800,
                    )
                }
            }
            // RewardsCardImage is a RowScope extension so it can use weight, which is why it has
            // to be called inside this Row.
            RewardsCardImage(model, index)
        }

        // The extra-information line and the CTA sit below the Row, so they span the full card
        // width rather than the two-thirds text column.
        AdditionalInformation(model, index)

        CtaButton(
            model.cta,
            onCtaClick = onCtaClick,
            index = index,
        )
    }
}

@Composable
private fun RewardsCardTag(
    textColor: Color,
    backgroundColor: Color,
    model: HubRewardUiModel,
    index: Int,
) {
    // The label text comes from model.status, while its colours come from model.statusType, so the
    // two can be set independently.
    ZestTag(
        modifier = Modifier.opacity(model.enabled),
        text = model.status,
        backgroundColor = backgroundColor,
        textColor = textColor,
        textStyle = ZestTextStyle.bodySmallBold,
        testTags = TestTags(status = HubRewardsSectionTestTags.RewardCards.status(index)),
    )
}

@Composable
private fun RowScope.RewardsCardImage(
    model: HubRewardUiModel,
    index: Int
) {
    // The offset of small_2 right and medium_1 up cancels the horizontal small_2 and vertical
    // medium_1 padding of RewardCardContent, so the image reaches the card's top-right edge.
    // Offset moves drawing only, so the box still measures as its third of the row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .weight(weight = 1F)
            .offset(x = ZestSpacing.small_2, y = -ZestSpacing.medium_1)
            .opacity(model.enabled),
        contentAlignment = Alignment.TopEnd,
        content = {
            if (model.image != 0) {
                // A resource id of 0 means no image. The box is then empty but still takes its
                // weighted share of the row. The image has a fixed width of 160dp and FillWidth
                // scales its height. Only the bottom-end corner is rounded.
                Image(
                    modifier = Modifier
                        .clip(RoundedCornerShape(bottomEnd = ZestCornerRadius.full))
                        .width(160.dp)
                        .testTag(HubRewardsSectionTestTags.RewardCards.image(index))
                        .testDrawable(model.image),
                    painter = painterResource(model.image),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                )
            }
        }
    )
}

@Composable
private fun AdditionalInformation(
    model: HubRewardUiModel,
    index: Int
) {
    // When the text is empty or blank, takeIf yields null and the whole row is omitted, including
    // any icon.
    model.additionalInformation.text.takeIf { it.isNotBlank() }?.let {
        Row(
            modifier = Modifier
                .padding(top = ZestSpacing.small_2)
                .opacity(model.enabled),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An icon id of 0 skips both the icon and its spacer, so the text starts at the row's
            // edge with no leading gap.
            if (model.additionalInformation.icon != 0) {
                Icon(
                    painter = painterResource(model.additionalInformation.icon),
                    contentDescription = null,
                    tint = ZestColor.Functional.neutral600,
                    modifier = Modifier
                        .size(14.dp)
                        .testTag(HubRewardsSectionTestTags.RewardCards.additionalInfoIcon(index))
                        .testDrawable(model.additionalInformation.icon)
                )
                Spacer(modifier = Modifier.width(ZestSpacing.extraExtraSmall))
            }

            // The text gets no opacity of its own because the enclosing Row is already dimmed for
            // disabled rewards.
            Text(
                modifier = Modifier.testTag(HubRewardsSectionTestTags.RewardCards.additionalInfoText(index)),
                text = model.additionalInformation.text,
                style = ZestTextStyle.bodySmallRegular,
                color = ZestColor.Functional.neutral600,
            )
        }
    }
}

@Composable
private fun CtaButton(
    model: HubRewardCardCtaUiModel,
    onCtaClick: (Int) -> Unit,
    index: Int,
    modifier: Modifier = Modifier,
) {
    // Only the Show case draws a button; any other case of the CTA model renders nothing and
    // leaves no top padding behind.
    when (model) {
        is HubRewardCardCtaUiModel.Show -> {
            // The click reports the card index and ignores model.enabled, so a dimmed card's
            // button still fires.
            ZestPrimaryButton(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(top = ZestSpacing.medium_1),
                text = model.text,
                contentPadding = PaddingValues(horizontal = ZestSpacing.extraSmall, vertical = ZestSpacing.extraSmall),
                onClick = { onCtaClick(index) },
                buttonColors = ZestButtonColors(
                    backgroundColor = ZestColor.Functional.primary600,
                    contentColor = ZestColor.Functional.neutral100
                ),
                testTags = ButtonTestTags(item = HubRewardsSectionTestTags.RewardCards.button(index)),
            )
        }
    }
}

/**
 * Returns the text colour first and the background colour second. Because the when covers every
 * enum value as an expression, adding a status type requires a new branch here.
 */
fun getTagColorsByStatusType(statusType: HubRewardStatusType): Pair<Color, Color> {
    return when (statusType) {
        HubRewardStatusType.PINK -> ZestColor.Expanded.pink800 to ZestColor.Expanded.pink100
        HubRewardStatusType.ORANGE -> ZestColor.Functional.warning600 to ZestColor.Expanded.orange100
        HubRewardStatusType.GREY -> ZestColor.Functional.neutral700 to ZestColor.Functional.neutral300
    }
}

/**
 * An enabled element draws at full alpha and a disabled one at 0.5. This changes drawing only, not
 * layout or touch handling.
 */
fun Modifier.opacity(enabled: Boolean) = this.alpha(alpha = if (enabled) 1F else 0.5F)
