/*
 * Draws the favorite icon as a Lottie animation, and only when isAnimated is true. A click calls
 * onClick and sets a remembered flag. When model.isFavorite later changes, an effect either plays
 * the animation or snaps the animatable to a fixed frame. The drawn frame comes from the progress
 * lambda: the animatable's progress while it plays, otherwise a frame taken from the model.
 */
package com.zendemex.menu.recipefeedback.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.menu.recipefeedback.R
import com.zendemex.menu.recipefeedback.api.ui.model.RecipeFavoriteUiModel

@Composable
fun RecipeFavoriteIconButton(
    isAnimated: Boolean,
    model: RecipeFavoriteUiModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    if (isAnimated) {
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.anim_favorite)
        )
        val animatable = rememberLottieAnimatable()
        // Set once the user taps the icon, so the animation only plays after a click
        val canAnimate = remember { mutableStateOf(false) }

        // The lambda is read when drawing, so frames advance without recomposition. While idle it
        // shows 1 for a favorite and 0 otherwise, whatever the animatable holds.
        val progress = {
            if (animatable.isPlaying) {
                animatable.progress
            } else {
                toFavouriteScreenProgressState(model)
            }
        }

        LottieAnimation(
            composition = composition,
            progress = progress,
            modifier = modifier
                .testTag("TAG_RECIPE_FAVORITE_ICON_BUTTON")
                .padding(ZestSpacing.extraSmall)
                .size(36.dp)
                .clickable {
                    // onClick runs before the flag is set, and the flag lives only as long as this
                    // composable stays in composition.
                    onClick()
                    canAnimate.value = true
                },
            alignment = Alignment.Center
        )

        // Runs on first composition and on each change of isFavorite. A change cancels an
        // animation still running. On first composition the flag is false, so it always snaps.
        LaunchedEffect(key1 = model.isFavorite) {
            // For example, tapping an unfavorited recipe whose caller then sets isFavorite true
            // plays the full animation. Unfavoriting snaps instead of animating.
            if (canAnimate.value && model.isFavorite) {
                animatable.animate(composition)
            } else {
                animatable.snapTo(composition, toPastOrderProgressState(model))
            }
        }
    }
}

/**
 * Maps to the opposite frame of toFavouriteScreenProgressState: 0 for a favorite, 1 otherwise.
 */
private fun toPastOrderProgressState(model: RecipeFavoriteUiModel): Float = if (model.isFavorite) 0f else 1f
private fun toFavouriteScreenProgressState(model: RecipeFavoriteUiModel): Float =
    if (model.isFavorite) 1f else 0f
