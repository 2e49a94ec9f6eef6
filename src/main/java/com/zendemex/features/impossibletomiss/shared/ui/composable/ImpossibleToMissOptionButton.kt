/*
 * Draws a tappable option row with a leading icon, a title and a trailing right arrow inside a
 * bordered card. One remembered interaction source feeds both the clickable ripple and the
 * pressed-state read, and the card's outline color follows that pressed state.
 */
package com.zendemex.features.impossibletomiss.shared.ui.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.zendemex.design.component.card.CorneredPosition
import com.zendemex.design.component.card.ShapeConfiguration
import com.zendemex.design.component.card.StrokeConfiguration
import com.zendemex.design.component.card.ZestCard
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.wrappers.zestRipple
import com.zendemex.features.deliverycheckin.R

/**
 * The suppression covers the bare numeric literal used as the title's weight.
 */
@Suppress("MagicNumber")
@Composable
fun ImpossibleToMissOptionButton(
    @DrawableRes drawableResId: Int,
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Remembered so the same source survives recomposition. The clickable modifier and the
    // pressed-state collector must share this one instance for the stroke to react to presses.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading value during composition makes the button recompose whenever a press starts or ends.
    val isPressed = interactionSource.collectIsPressedAsState().value
    // A color resource ID rather than a Compose color. For example, while a finger is held down
    // the outline uses primary_800, and after release it returns to neutral_400.
    val stroke = if (isPressed) R.color.primary_800 else R.color.neutral_400
    val shadow = ZestElevation.none

    // The test tag appends the title, so two options on one screen get different tags. A title of
    // "Yes" gives "Impossible.To.Miss.Option.Button.Test.Tag_Yes".
    ZestCard(
        modifier = modifier
            .clickable(
                indication = zestRipple(true),
                interactionSource = interactionSource,
                onClick = onClick
            )
            .testTag("Impossible.To.Miss.Option.Button.Test.Tag_$title"),
        stroke = StrokeConfiguration(
            width = ZestOutline.small,
            color = stroke
        ),
        shape = ShapeConfiguration(
            cornerRadius = ZestCornerRadius.small,
            corneredPosition = CorneredPosition.ALL_CORNERS
        ),
        backgroundColor = ZestColor.Functional.neutral100,
        elevation = shadow
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Leading icon with a fixed width and a null content description, so accessibility
            // services skip it and read the title.
            Image(
                painter = painterResource(drawableResId),
                contentDescription = null,
                modifier = Modifier
                    .padding(ZestSpacing.small2)
                    .width(ZestSpacing.large1)
            )
            // A weight of 1 makes the title take all width left over by the two images, which
            // pushes the arrow to the end of the row.
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                style = ZestTextStyle.bodyMediumRegular
            )
            // The trailing arrow is the same fixed drawable for every option, whatever
            // drawableResId is passed.
            Image(
                painter = painterResource(R.drawable.ic_baseline_arrow_right_24),
                contentDescription = null,
                modifier = Modifier.padding(ZestSpacing.small2)
            )
        }
    }
}
