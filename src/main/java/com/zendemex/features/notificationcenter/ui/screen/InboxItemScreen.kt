/*
 * Draws one inbox row in Compose. The row fills the width and responds to taps, with a text column
 * on the left and an optional square image on the right, spaced and padded by the design system's
 * tokens. The title is always drawn, while the subtitle and the image are left out when their
 * strings are empty.
 */
package com.zendemex.features.notificationcenter.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.zendemex.androidapp.image.jetpack.composeImagePainter
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * One message of the inbox: its title and text, its image beside them when it has one; a tap anywhere on it calls
 * [onClick].
 */
@Composable
fun InboxItemScreen(
    title: String,
    subtitle: String,
    imageUrl: String,
    onClick: () -> Unit,
) {
    // clickable comes before padding in the modifier chain, so the padded edge is part of the tap
    // target and shows the ripple too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(ZestSpacing.medium_1),
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width the image leaves, so a long title wraps
        // instead of pushing the image off the row.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(ZestSpacing.extraSmall)) {
            Text(text = title, style = ZestTextStyle.bodyMediumBold)
            // An empty subtitle draws no Text at all, so no blank line or extra extraSmall gap
            // appears under the title.
            if (subtitle.isNotEmpty()) Text(text = subtitle, style = ZestTextStyle.bodySmallRegular)
        }
        // With an empty URL the text column spans the whole row. Otherwise the picture is cropped
        // to fill a 64 dp square and is decorative, so it has no content description.
        if (imageUrl.isNotEmpty()) {
            Image(
                painter = composeImagePainter(imageUrl),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(64.dp),
            )
        }
    }
}
