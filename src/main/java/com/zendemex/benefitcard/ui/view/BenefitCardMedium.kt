/*
 * Renders the medium benefit card in Compose from a BenefitCardUiModel.Medium. BenefitCardMedium
 * wraps everything in BenefitCardComponent, using the model's state color and shape.
 * BenefitContent then stacks the info row, an optional multi-week timeline, an optional expiry
 * description and the call-to-action row, in that order. Nullable model fields decide which
 * sections appear. Both CTAs report through one onClick callback with their own action, so the
 * caller decides what each action does.
 */
package com.zendemex.benefitcard.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.link.LinkSize
import com.zendemex.design.component.link.ZestLink
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
private fun RowBenefitInfo(
    uiModel: BenefitCardUiModel.Medium,
) {
    // The two boxes split the row's width by weight 1.5 to 1, so in a 300dp row the text gets
    // 180dp and the image box 120dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1.5f)
                .padding(
                    start = ZestSpacing.small2,
                    top = ZestSpacing.medium1,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                BenefitCardLabel(
                    uiModel.label,
                    modifier = Modifier.padding(
                        bottom = ZestSpacing.extraExtraSmall,
                    ),
                )
                Text(
                    text = uiModel.title,
                    style = ZestTextStyle.headlineMedium,
                )
                // The description list is spread into the vararg, so an empty list passes no
                // arguments.
                BenefitCardDescription(*uiModel.descriptions.toTypedArray())
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .weight(1f),
            contentAlignment = Alignment.TopEnd,
        ) {
            // The image asks for 160dp but cannot be wider than its weighted box. FillWidth scales
            // it to that width and keeps its aspect ratio. A null contentDescription marks it as
            // decorative for accessibility services.
            Image(
                modifier = Modifier
                    .width(160.dp)
                    .alpha(uiModel.image.opacity),
                painter = painterResource(uiModel.image.imageResId),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}

@Composable
fun BenefitCardMedium(
    uiModel: BenefitCardUiModel.Medium,
    onClick: (CtaAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The tag is appended after the caller's modifier, so the caller's modifiers are kept and UI
    // tests can find the card root by this tag.
    val modifierWithTestTag = modifier
        .testTag("BENEFIT_CARD_MEDIUM")

    BenefitCardComponent(
        color = uiModel.state.backgroundColor,
        shape = uiModel.shape,
        modifier = modifierWithTestTag,
    ) {
        BenefitContent(uiModel = uiModel, onClick = onClick)
    }
}

@Composable
private fun BenefitContent(
    uiModel: BenefitCardUiModel.Medium,
    onClick: (CtaAction) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RowBenefitInfo(uiModel = uiModel)

        // The timeline is composed only when the model has one, and it leaves no empty space when
        // it is absent.
        uiModel.multiWeekBenefitUiModel?.let { multiWeekUiModel ->
            BenefitMultiWeekTimeline(
                multiWeekBenefitUiModel = multiWeekUiModel,
                modifier = Modifier.padding(
                    start = ZestSpacing.small2,
                    top = ZestSpacing.medium1,
                    end = ZestSpacing.small2,
                )
            )
        }

        // The expiry text is padded only horizontally, so it sits directly under the section above
        // it.
        uiModel.expiryDateDescription?.let { expiryDescription ->
            Box(
                modifier = Modifier
                    .padding(
                        horizontal = ZestSpacing.small2,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                BenefitCardDescription(expiryDescription)
            }
        }

        // The CTA row is always composed, even when both CTAs are null, so its vertical padding
        // still adds height.
        BenefitCta(uiModel = uiModel, onClick = onClick)
    }
}

@Composable
private fun BenefitCta(
    uiModel: BenefitCardUiModel.Medium,
    onClick: (CtaAction) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                vertical = ZestSpacing.medium1,
                horizontal = ZestSpacing.small2,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // In left-to-right layouts the secondary link is placed before the primary button. It is
        // not weighted, so it keeps its natural width.
        uiModel.secondaryCta?.let {
            ZestLink(
                text = it.text,
                modifier = Modifier.testTag("BENEFIT_CTA_SECONDARY"),
                size = LinkSize.Medium,
                underlined = true,
                enabled = true,
                onClick = { onClick(it.action) },
            )
            // Space between the secondary link and the primary button when both are shown
            uiModel.primaryCta?.let {
                Spacer(modifier = Modifier.width(ZestSpacing.small2))
            }
        }
        uiModel.primaryCta?.let {
            // The button is the only weighted child in the row, so it fills all the width left
            // after the link and spacer. The exact 1.7 value does not change that.
            ZestPrimaryButton(
                text = it.text,
                onClick = { onClick(it.action) },
                modifier = Modifier
                    .weight(1.7f)
                    .testTag("BENEFIT_CTA_PRIMARY"),
                state = if (it.isEnabled) {
                    ZestButtonState.Enabled
                } else {
                    ZestButtonState.Disabled
                },
                size = ZestButtonSize.Small,
            )
        }
    }
}
