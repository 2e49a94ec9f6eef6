/*
 * Draws the manual credit popup body from a single ManualCreditPopupUiModel as a centred column: a
 * media slot, an optional title and message block, and up to two buttons. Each optional piece
 * appears only when its model field is non-null, so the model alone decides the layout.
 * MediaContent picks how the icon resource is rendered from the credit result: a static image for
 * failures, a looping Lottie animation while loading, and a one-shot animation otherwise.
 */
package com.zendemex.features.manualcreditpopup.ui.screen

import androidx.annotation.RawRes
import androidx.compose.foundation.Image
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import coil.compose.rememberAsyncImagePainter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupUiModel
import com.zendemex.features.manualcreditpopup.ui.model.UiCreditResult

/**
 * Holds no state of its own, so recomposing with a new screenModel is the only way to change what
 * is shown.
 */
@Composable
fun ManualCreditPopupScreen(
    screenModel: ManualCreditPopupUiModel,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ZestSpacing.small_2)
            .padding(top = ZestSpacing.medium_1, bottom = ZestSpacing.medium_2),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        MediaContent(
            rawRes = screenModel.icon,
            result = screenModel.result,
            modifier = Modifier
                .padding(top = ZestSpacing.medium_1)
                .size(ZestSpacing.extraLarge_1),
        )

        screenModel.title?.let { notNullTitle ->
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ZestSpacing.medium_1),
                text = notNullTitle,
                style = ZestTextStyle.headlineMedium,
                textAlign = TextAlign.Center,
            )
            // Title and message are gated together on title alone, so a model with a title but a
            // null message throws at the !! here.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ZestSpacing.extraSmall),
                text = screenModel.message!!,
                style = ZestTextStyle.bodyMediumRegular,
                textAlign = TextAlign.Center,
            )
            // The spacer exists only alongside the title, so without text the buttons sit directly
            // under the media.
            Spacer(modifier = Modifier.size(ZestSpacing.medium_1))
        }

        // The click lambda receives no argument, so the caller must already know which action the
        // primary button stands for.
        screenModel.primaryButtonAction?.let { notNullPrimaryButtonAction ->
            ZestPrimaryButton(
                text = notNullPrimaryButtonAction.buttonText,
                onClick = onPrimaryButtonClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // The top padding applies even when the primary button is absent.
        screenModel.secondaryButtonAction?.let { notNullSecondaryButtonAction ->
            ZestSecondaryButton(
                text = notNullSecondaryButtonAction.buttonText,
                onClick = onSecondaryButtonClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ZestSpacing.small_2),
            )
        }
    }
}

/**
 * rawRes is given to Coil as an image model on failure and to Lottie as a raw composition
 * otherwise, so the resource must be readable by whichever branch the result selects.
 */
@Composable
private fun MediaContent(
    @RawRes rawRes: Int,
    result: UiCreditResult,
    modifier: Modifier = Modifier,
) {
    if (result is UiCreditResult.Failure) {
        Image(
            modifier = modifier,
            painter = rememberAsyncImagePainter(model = rawRes),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
        )
    } else {
        // The composition loads asynchronously and is null until ready, so nothing is drawn before
        // then.
        val lottieComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))

        when (result) {
            is UiCreditResult.Loading -> LottieAnimation(
                composition = lottieComposition,
                modifier = modifier,
                iterations = LottieConstants.IterateForever,
            )
            else -> {
                // With default arguments the animation plays once and progress stays at its end
                // value, so any result other than Loading or Failure settles on the last frame.
                val progress by animateLottieCompositionAsState(lottieComposition)
                LottieAnimation(
                    composition = lottieComposition,
                    progress = { progress },
                    modifier = modifier,
                )
            }
        }
    }
}
