/*
 * Builds the referral card as a full-width, horizontally padded column: the model's card info on
 * top, an optional peak campaign card below it, and a full-width primary button at the bottom that
 * hands taps to the caller's onCtaClick. Callers who pass no campaign model get the EMPTY default,
 * which hides the middle block.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardUiModel
import com.zendemex.features.hellofriends.ui.model.HelloFriendsPeakCampaignCardUiModel

@Composable
fun HelloFriendsCard(
    model: HelloFriendsCardUiModel,
    modifier: Modifier = Modifier,
    peakCampaignModel: HelloFriendsPeakCampaignCardUiModel = HelloFriendsPeakCampaignCardUiModel.EMPTY,
    onCtaClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ZestSpacing.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HelloFriendsCardInfo(model.cardInfo)
        // The peak campaign card is only shown when a campaign is present
        if(peakCampaignModel != HelloFriendsPeakCampaignCardUiModel.EMPTY) {
            // The gap sits inside the branch, so no extra space appears when the campaign card is
            // hidden.
            Spacer(modifier = Modifier.padding(top = ZestSpacing.small))
            HelloFriendsPeakCampaignCard(peakCampaignModel)
        }
        // The button's own top padding spaces it from the info or campaign card above it.
        HelloFriendsCardCTA(model.ctaText, onCtaClick)
    }
}

@Composable
private fun HelloFriendsCardCTA(ctaText: String, onClick: () -> Unit) {
    ZestPrimaryButton(
        text = ctaText,
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = ZestSpacing.small),
        testTags = ButtonTestTags("TAG_HELLO_FRIENDS_CARD_CTA")
    )
}
