/*
 * Draws a row of star canvases, each clickable and labelled for accessibility, and builds every
 * star from a ten-point path of alternating radii. It keeps no state of its own: it shows the
 * rating it is given and only reports taps.
 */
package com.zendemex.design.component.rating

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * The Zest rating stars: [MAX_RATING] stars, the first [rating] of them filled. Tapping the n-th
 * star hands n to [onRatingChanged]; the stars show the new rating once the screen passes it
 * back. onRatingChangeClick is another name for [onRatingChanged].
 */
@Composable
fun ZestInteractiveRatingButton(
    rating: Int,
    modifier: Modifier = Modifier,
    onRatingChanged: ((Int) -> Unit)? = null,
    onRatingChangeClick: ((Int) -> Unit)? = null,
) {
    // When both callbacks are null the stars are not clickable and only show the rating.
    val onRate = onRatingChanged ?: onRatingChangeClick
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(ZestSpacing.extraSmall)) {
        for (value in 1..MAX_RATING) {
            // A rating of 0 or less fills no star; a rating above MAX_RATING fills all of them.
            val filled = value <= rating
            Canvas(
                modifier = Modifier
                    .size(STAR_SIZE)
                    .clickable(enabled = onRate != null, role = Role.Button) { onRate?.invoke(value) }
                    .semantics {
                        // The third star, for example, reads "3/5".
                        contentDescription = "$value/$MAX_RATING"
                        selected = filled
                    }
                    .testTag(ZestRatingBarTags.star(value)),
            ) {
                val star = starPath(size.minDimension)
                if (filled) {
                    drawPath(star, ZestColor.Functional.primary600)
                } else {
                    drawPath(star, ZestColor.Functional.neutral500, style = Stroke(width = 1.5.dp.toPx()))
                }
            }
        }
    }
}

/** A five-pointed star filling a square of [side]. */
private fun starPath(side: Float): Path {
    val center = side / 2
    val outer = side / 2
    val inner = outer * INNER_RATIO
    return Path().apply {
        for (point in 0 until 10) {
            val radius = if (point % 2 == 0) outer else inner
            // Points step 36 degrees from straight up; even points lie on the outer radius and odd
            // ones on the inner, giving five tips and five notches.
            val angle = -PI / 2 + point * PI / 5
            // On a side of 24 px, point 0 has angle -π/2, so x = 12 and y = 0, the top tip; point
            // 1 lies 4.8 px from the centre, at -54 degrees.
            val x = center + (radius * cos(angle)).toFloat()
            val y = center + (radius * sin(angle)).toFloat()
            if (point == 0) moveTo(x, y) else lineTo(x, y)
        }
        close()
    }
}

/** The number of stars, and so the highest rating. */
private const val MAX_RATING = 5
/**
 * The notches lie 0.4 times as far from the centre as the tips.
 */
private const val INNER_RATIO = 0.4f
private val STAR_SIZE = 24.dp
