/*
 * Renders a challenge card as a top-aligned column: an info card, then content chosen by the
 * challenge state, then a full-width primary button. A complete challenge shows a second info card
 * unless it equals EMPTY. An in-progress challenge shows one step row per entry in steps.
 */
package com.zendemex.features.challengeservice.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.challengeservice.ui.model.HelloFriendsChallengeCardUiModel
import com.zendemex.features.challengeservice.ui.model.HelloFriendsChallengeCardUiModel.ChallengeState
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCardInfoUiModel
import com.zendemex.features.hellofriends.ui.view.composables.HelloFriendsCardInfo

/**
 * The caller's modifier goes only on the outer column. Each child builds its own Modifier, so the
 * caller's padding or sizing is never applied twice.
 */
@Composable
fun HelloFriendsChallengeCard(
    model: HelloFriendsChallengeCardUiModel,
    modifier: Modifier = Modifier,
    onCtaClick: () -> Unit
) {
    Column(
        modifier = modifier.padding(horizontal = ZestSpacing.small_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HelloFriendsCardInfo(model.infoCard)
        when (model.state) {
            is ChallengeState.ChallengeComplete -> {
                // Comparing against EMPTY hides the second card when there is nothing to show,
                // leaving only the top card and the button.
                if (model.helloFriendsCard != HelloFriendsCardInfoUiModel.EMPTY) {
                    HelloFriendsCardInfo(model.helloFriendsCard, modifier = Modifier.padding(top = ZestSpacing.medium_1))
                }
            }
            is ChallengeState.ChallengeInProgress -> {
                // An empty steps list renders no rows, so the info card sits directly above the
                // button.
                model.steps.forEach {
                    HelloFriendsChallengeStep(model = it, modifier = Modifier.padding(top = ZestSpacing.medium_1))
                }
            }
        }
        // The button follows whichever branch ran. It passes onCtaClick through unchanged, so the
        // card keeps no click state of its own.
        ZestPrimaryButton(
            text = model.ctaText,
            onClick = onCtaClick,
            modifier = Modifier.fillMaxWidth().padding(top = ZestSpacing.small_2)
        )
    }
}
