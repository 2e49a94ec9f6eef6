package com.zendemex.features.loyaltyprogram.hub.ui.view.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.features.loyaltyprogram.hub.ui.view.properties.AnimatedTrophyImage

/**
 * A level's trophy: in the second design it turns into the small trophy as its card collapses;
 * otherwise the drawable as it is, with rounded corners when asked.
 */
@Composable
internal fun TrophyImage(
    @DrawableRes drawable: Int,
    isCollapsed: Boolean,
    imageSize: Dp,
    hasCornerRadius: Boolean = false,
    isUi2Enabled: Boolean = false,
) {
    if (isUi2Enabled) {
        AnimatedTrophyImage(trophyImageRes = drawable, selected = isCollapsed, size = imageSize)
    } else {
        val modifier = Modifier.size(imageSize)
        Image(
            painter = painterResource(id = drawable),
            contentDescription = null,
            modifier = if (hasCornerRadius) modifier.clip(RoundedCornerShape(ZestCornerRadius.medium)) else modifier,
        )
    }
}
