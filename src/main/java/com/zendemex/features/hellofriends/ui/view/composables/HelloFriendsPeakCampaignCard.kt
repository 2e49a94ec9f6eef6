/*
 * Draws a single rounded, tinted banner row showing the model's poster drawable beside its message
 * text, both centred vertically. The caller's modifier is extended, so size and placement come
 * from outside while clipping, background and inner padding are fixed here.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource

import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.hellofriends.ui.model.HelloFriendsPeakCampaignCardUiModel

@Composable
fun HelloFriendsPeakCampaignCard(model: HelloFriendsPeakCampaignCardUiModel, modifier: Modifier = Modifier) {
    // Order matters: clip comes before background so the fill takes the rounded corners, and
    // padding comes last so it insets the content rather than shrinking the coloured area.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(ZestCornerRadius.small))
            .background(color = ZestColor.Functional.secondary200)
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.extraSmall),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // model.poster is passed as a resource id, so it must name a drawable that painterResource
        // can load.
        Image(
            painter = painterResource(id = model.poster),
            contentDescription = "Peak Campaign Card",
            modifier = Modifier.padding(end = ZestSpacing.extraSmall),
        )

        Text(
            text = model.message,
            style = ZestTextStyle.bodySmallRegular,
            color = ZestColor.Functional.neutral800,
        )
    }
}
