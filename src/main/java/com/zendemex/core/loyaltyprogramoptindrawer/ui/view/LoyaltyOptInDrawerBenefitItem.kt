/*
 * Renders one benefit row: an icon followed by bold purple text inside a white pill with rounded
 * corners. When isLottie is true, icon is read as a raw resource for a Lottie animation at a fixed
 * size. Otherwise it is read as a drawable painted at its own intrinsic size. The caller must pass
 * the kind of resource id that matches the flag.
 */
package com.zendemex.core.loyaltyprogramoptindrawer.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalColor

@Composable
internal fun BenefitItem(
    text: String,
    icon: Int,
    isLottie: Boolean
) {
    // Clipping comes before background so the white fill takes the rounded shape, and padding
    // comes after it so the spacing sits inside the fill.
    Row(
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.extraExtraSmall),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clip(RoundedCornerShape(ZestCornerRadius.small))
            .background(ZestGlobalColor.white)
            .padding(vertical = ZestSpacing.extraExtraSmall)
            .padding(horizontal = ZestSpacing.extraSmall)
    ) {
        if (isLottie) {
            // The composition stays null while the raw resource loads, so the animation shows
            // nothing until loading finishes.
            val composition by rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(icon)
            )
            // Loop the animation indefinitely
            val iterations by remember { mutableIntStateOf(Int.MAX_VALUE) }
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(ZestSpacing.medium),
                iterations = iterations
            )
        } else {
            // The content description is null, so the adjacent text is the row's only spoken
            // content.
            Image(
                painter = painterResource(id = icon),
                contentDescription = null
            )
        }
        Text(
            text = text,
            color = ZestGlobalColor.purple800,
            style = ZestTextStyle.bodyMediumBold
        )
    }
}
