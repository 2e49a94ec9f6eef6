/*
 * Draws a rounded, clickable promotional banner in one of three layouts. ZestBanner first picks
 * which texts show from the banner type. It then builds two composable slots, texts and image,
 * that take a modifier so each layout can size them. A large banner stacks them, a small one sets
 * them side by side, and a top banner puts texts, image and an optional close button in a row.
 */
package com.zendemex.design.component.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.closebutton.Placement
import com.zendemex.design.component.closebutton.ZestCloseButton
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * A promotional banner: [title] and [subtitle] in [textColor] on [backgroundColor] with the
 * [painter] image, laid out by [type]. The whole banner runs [onClick]; a visible close icon runs
 * [onDismissClick].
 */
@Composable
fun ZestBanner(
    title: String,
    subtitle: String,
    backgroundColor: Color,
    textColor: Color,
    type: BannerType,
    painter: Painter?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tags: ZestBannerTestTags = ZestBannerTestTags(),
    onDismissClick: () -> Unit = {},
) {
    val shape = RoundedCornerShape(ZestCornerRadius.medium)
    // Small banners carry no visibility setting, so they always show both title and subtitle.
    val visibility = when (type) {
        is BannerType.TopBanner -> type.contentVisibilityConfig
        is BannerType.LargeBanner -> type.contentVisibilityConfig
        is BannerType.SmallBanner -> BannerContentVisibility()
    }
    val texts: @Composable (Modifier) -> Unit = { textModifier ->
        Column(modifier = textModifier.padding(ZestSpacing.small_2)) {
            // With both texts hidden, the column still takes up its padding.
            if (visibility.isTitleVisible) {
                Text(title, style = ZestTextStyle.headlineSmall, color = textColor, modifier = Modifier.testTag(tags.title))
            }
            if (visibility.isSubtitleVisible) {
                Text(subtitle, style = ZestTextStyle.bodySmallRegular, color = textColor, modifier = Modifier.testTag(tags.subtitle))
            }
        }
    }
    // A null painter emits nothing, so the layout simply closes up; a top banner then has no 96dp
    // image slot.
    val image: @Composable (Modifier) -> Unit = { imageModifier ->
        if (painter != null) {
            Image(painter = painter, contentDescription = null, contentScale = ContentScale.Crop, modifier = imageModifier.testTag(tags.image))
        }
    }
    // clip sits before background and clickable, so both the fill and the press ripple stay inside
    // the rounded shape.
    val container = modifier
        .fillMaxWidth()
        .clip(shape)
        .background(backgroundColor, shape)
        .clickable(onClick = onClick)
        .testTag(tags.container)
    when (type) {
        is BannerType.LargeBanner -> Column(modifier = container) {
            image(Modifier.fillMaxWidth().height(LARGE_IMAGE_HEIGHT))
            texts(Modifier.fillMaxWidth())
        }
        is BannerType.SmallBanner -> Row(modifier = container, verticalAlignment = Alignment.CenterVertically) {
            // Only one of the two checks holds, so the image appears once, before or after the
            // texts, which take the rest of the width.
            if (type.imagePosition == BannerImagePosition.START) image(Modifier.size(SMALL_IMAGE_SIZE))
            texts(Modifier.weight(1f))
            if (type.imagePosition == BannerImagePosition.END) image(Modifier.size(SMALL_IMAGE_SIZE))
        }
        is BannerType.TopBanner -> Row(modifier = container, verticalAlignment = Alignment.CenterVertically) {
            texts(Modifier.weight(1f))
            // Default gives a 96dp square against the banner's end edge. Alternative gives a 72dp
            // square inset by small_1 and clipped to the banner's rounded shape.
            val imageModifier = when (type.imageType) {
                TopBannerImageType.Default -> Modifier.size(TOP_IMAGE_SIZE)
                TopBannerImageType.Alternative -> Modifier.padding(ZestSpacing.small_1).size(SMALL_IMAGE_SIZE).clip(shape)
            }
            image(imageModifier)
            val close = type.closeIconConfiguration
            // The close button shows only when a configuration is given and marked visible. It
            // aligns to the row's top rather than its centre.
            if (close != null && close.isCloseIconVisible) {
                ZestCloseButton(
                    contentDescription = close.closeIconContentDescription,
                    onClick = onDismissClick,
                    placement = Placement.Embedded,
                    modifier = Modifier.align(Alignment.Top).padding(ZestSpacing.small_1),
                )
            }
        }
    }
}

private val LARGE_IMAGE_HEIGHT = 160.dp
private val SMALL_IMAGE_SIZE = 72.dp
private val TOP_IMAGE_SIZE = 96.dp
