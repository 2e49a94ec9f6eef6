/*
 * Two composables animate how milestone UI changes with a boolean flag. AnimatedTrophyImage
 * crossfades between the caller's drawable and a fixed small trophy drawable when `selected`
 * changes. AnimatedSubtitle shows or hides a line of body text with combined fade and vertical
 * size animations. The two keep no shared state, so each reacts only to the parameters it is
 * given.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.properties

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.R

/**
 * Each crossfade lasts 400 ms. Because `size` is applied to both the outgoing and incoming frames,
 * the image keeps the same footprint throughout the transition.
 */
@Composable
fun AnimatedTrophyImage(
    trophyImageRes: Int,
    selected: Boolean,
    size: Dp,
) = Crossfade(
    targetState = selected,
    animationSpec = tween(
        durationMillis = 400,
        easing = FastOutSlowInEasing,
    ),
    label = "imageCrossFade"
) {
    // When selected, the fixed trophy drawable is shown and `trophyImageRes` is ignored. It is
    // only used when `it` is false.
    val resource = if (it) {
        R.drawable.ic_trophy_small_level_ui2_design
    } else {
        trophyImageRes
    }

    Image(
        painter = painterResource(resource),
        contentDescription = "",
        modifier = Modifier.size(size)
    )
}

@Composable
fun AnimatedSubtitle(
    text: String,
    hidden: Boolean,
    textColor: Color,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
) {
    // On enter, the expansion runs from 0 to 400 ms while the fade runs from 150 to 450 ms, so
    // space opens before the text appears. On exit, the fade ends at 150 ms, well before the 300
    // ms shrink.
    AnimatedVisibility(
        visible = !hidden,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 300,
                delayMillis = 150
            )
        ) + expandVertically(
            animationSpec = tween(
                durationMillis = 400,
                easing = FastOutSlowInEasing
            )
        ),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 150
            )
        ) + shrinkVertically(
            animationSpec = tween(
                durationMillis = 300,
                easing = FastOutSlowInEasing
            )
        )
    ) {
        // `modifier` and `textAlign` go to the inner Text, not to the AnimatedVisibility
        // container.
        Text(
            text = text,
            modifier = modifier,
            color = textColor,
            textAlign = textAlign,
            style = ZestTextStyle.bodySmallRegular
        )
    }
}
