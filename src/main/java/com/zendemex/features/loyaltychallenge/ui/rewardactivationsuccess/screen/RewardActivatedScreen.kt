/*
 * Draws the reward confirmation as a centred, padded column on a neutral100 background. From top
 * to bottom it shows the title, the message, an optional full-width primary button and a tappable
 * close text. The screen only reads RewardActivatedUiModel and forwards taps through its two
 * callbacks, so what the button does and how the screen closes are up to the caller.
 */
package com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.model.RewardActivatedUiModel

/** The confirmation of an activated reward: its button leads to where the reward is used. */
@Composable
fun RewardActivatedScreen(
    uiModel: RewardActivatedUiModel,
    onConfirmButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Padding comes after background in the chain, so the neutral100 fill also covers the padded
    // margin around the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ZestColor.Functional.neutral100)
            .padding(ZestSpacing.medium_1),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier.testTag("TAG_REWARD_ACTIVATED_TITLE"),
            text = uiModel.title,
            style = ZestTextStyle.headlineMedium,
            color = ZestColor.Functional.neutral800,
        )
        Text(
            modifier = Modifier.padding(top = ZestSpacing.small_1),
            text = uiModel.message,
            style = ZestTextStyle.bodySmallRegular,
            color = ZestColor.Functional.neutral800,
        )
        // The button is drawn only when ctaText is non-null. The middleware leaves it null for
        // DISCOUNT rewards, so their confirmation shows just the texts and the close text.
        uiModel.ctaText?.let {
            ZestPrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(top = ZestSpacing.medium_1),
                text = it,
                onClick = onConfirmButtonClick,
                buttonColors = ZestButtonColors(
                    backgroundColor = ZestColor.Functional.primary600,
                    contentColor = ZestColor.Functional.neutral100,
                ),
                testTags = ButtonTestTags(item = "TAG_REWARD_ACTIVATED_CTA"),
            )
        }
        // The close action is a clickable text, not a button. Since clickable follows the top
        // padding, the space above the text does not react to taps.
        Text(
            modifier = Modifier.padding(top = ZestSpacing.small_2).clickable(onClick = onDismissRequest),
            text = uiModel.closeText,
            style = ZestTextStyle.bodySmallBold,
            color = ZestColor.Functional.primary600,
        )
    }
}
