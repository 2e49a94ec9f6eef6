/*
 * Draws a centered reward popup from a RewardsPopupUiModel, stacking an animation, a title, a
 * message and a full-width confirm button from top to bottom. The screen keeps no state, and the
 * button's click goes straight to onConfirmButtonClick, so acting on the reward is up to the
 * caller. A private wrapper turns the model's raw resource id into a loaded animation.
 */
package com.zendemex.features.rewardspopup.ui.screen

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupUiModel

@Composable
fun RewardsPopupScreen(
    screenModel: RewardsPopupUiModel,
    onConfirmButtonClick: () -> Unit
) {
    // The two padding calls add up to small_2 on each side, medium_1 on top and medium_2 at the
    // bottom.
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = ZestSpacing.small_2)
            .padding(top = ZestSpacing.medium_1, bottom = ZestSpacing.medium_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Passing rawRes picks the private overload below. Its top padding stacks on the column's,
        // so medium_1 is applied twice above the animation.
        LottieAnimation(
            rawRes = screenModel.animationRes,
            modifier = Modifier
                .padding(top = ZestSpacing.medium_1)
                .size(150.dp)
        )
        Text(
            text = screenModel.title,
            modifier = Modifier.fillMaxWidth()
                .padding(top = ZestSpacing.medium_1),
            textAlign = TextAlign.Center,
            style = ZestTextStyle.headlineMedium
        )
        Text(
            text = screenModel.message,
            modifier = Modifier.fillMaxWidth()
                .padding(top = ZestSpacing.extraSmall),
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyMediumRegular
        )
        // This is the only gap between the message and the button, because the button itself has
        // no padding.
        Spacer(modifier = Modifier.size(ZestSpacing.medium_1))
        ZestPrimaryButton(
            text = screenModel.confirmButtonText,
            onClick = onConfirmButtonClick,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun LottieAnimation(
    @RawRes rawRes: Int,
    modifier: Modifier = Modifier
) {
    // The composition is keyed on the resource id, so a different id loads a new animation.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    // Passing composition selects the Lottie library's overload instead of this wrapper, so the
    // call does not recurse.
    LottieAnimation(
        composition = composition,
        modifier = modifier
    )
}
