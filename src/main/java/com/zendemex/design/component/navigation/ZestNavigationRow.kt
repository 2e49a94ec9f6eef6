/*
 * Builds a full-width tappable row from one shape shared by the shadow, clip, background and
 * ripple, so all of them follow the same outline. Inside, an optional leading icon, a weighted
 * text column and a chevron drawn on a canvas sit left to right, evenly spaced and centred
 * vertically.
 */
package com.zendemex.design.component.navigation

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * A tappable row that leads somewhere: the [actionType] icon, [title] over an optional
 * [subtitle], and a chevron at the end. [elevated] lifts it on a shadow; [roundCornersPercent]
 * rounds its ends fully (a pill) instead of the card radius.
 */
@Composable
fun ZestNavigationRow(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    actionType: ActionType? = null,
    elevated: Boolean = false,
    roundCornersPercent: Boolean = false,
) {
    // Fifty percent rounds each corner by half the shorter side: a 360 by 56 dp row gets 28 dp
    // corners, a full pill.
    val shape = if (roundCornersPercent) RoundedCornerShape(percent = 50) else RoundedCornerShape(ZestCornerRadius.medium)
    // The shadow comes before the clip so the clip does not cut it off, and clickable follows the
    // clip so the ripple stays inside the shape.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .shadow(if (elevated) ZestElevation.medium else ZestElevation.none, shape)
            .clip(shape)
            .background(ZestColor.Functional.neutral100, shape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = ZestSpacing.medium_1, vertical = ZestSpacing.small_2),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
    ) {
        // The icon has no content description, so screen readers read only the texts.
        when (actionType) {
            is ActionType.Default -> Image(
                painter = painterResource(actionType.iconRes),
                contentDescription = null,
                modifier = Modifier.size(ICON_SIZE),
            )
            null -> Unit
        }
        // The weight gives the texts all the width the icon and chevron leave, which keeps the
        // chevron at the end even when the title is short.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = ZestTextStyle.bodyMediumBold, color = ZestColor.Functional.neutral800)
            subtitle?.let {
                Text(text = it, style = ZestTextStyle.bodySmallRegular, color = ZestColor.Functional.neutral600)
            }
        }
        val chevron = ZestColor.Functional.neutral800
        Canvas(modifier = Modifier.size(CHEVRON_SIZE)) {
            val stroke = 2.dp.toPx()
            // The strokes run from (40%, 30%) to (60%, 50%) and back to (40%, 70%); on the 24 dp
            // box that is 4.8 dp wide and 9.6 dp tall, pointing right.
            drawLine(chevron, Offset(size.width * 0.4f, size.height * 0.3f), Offset(size.width * 0.6f, size.height * 0.5f), stroke, StrokeCap.Round)
            drawLine(chevron, Offset(size.width * 0.6f, size.height * 0.5f), Offset(size.width * 0.4f, size.height * 0.7f), stroke, StrokeCap.Round)
        }
    }
}

private val ICON_SIZE = 24.dp
private val CHEVRON_SIZE = 24.dp
