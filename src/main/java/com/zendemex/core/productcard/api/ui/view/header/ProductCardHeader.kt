/*
 * Renders a product card's header from a ProductCardHeaderUiModel: a full-width image with the
 * product label overlaid at its bottom-left, then a padded column with the title, its spicy icons
 * and a one-line subtitle. ProductCardHeader emits ImageWithLabel and the Column as siblings and
 * adds no container of its own, so the caller's layout decides how they stack. Each image and text
 * node gets its test tag from ProductCardTestTags. The image also carries its alpha in a private
 * semantics property, so tests can read it.
 */
package com.zendemex.core.productcard.api.ui.view.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow

import com.zendemex.androidapp.image.jetpack.ImageWithProgressBar
import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.core.productcard.api.R
import com.zendemex.core.productcard.api.ui.model.ProductCardHeaderUiModel
import com.zendemex.core.productcard.api.ui.model.ProductCardImageUiModel
import com.zendemex.core.productcard.api.ui.view.ProductCardTestTags
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
public fun ProductCardHeader(
    header: ProductCardHeaderUiModel,
    testTags: ProductCardTestTags,
) {
    // Image
    ImageWithLabel(
        image = header.image,
        imageTestTag = testTags.image,
        label = header.label,
        labelTestTag = testTags.label,
    )

    // Horizontal padding applies only to this text column; the image above keeps the full width.
    Column(
        modifier = Modifier
            .padding(horizontal = ZestSpacing.small_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Gap between the image and the title, using the same spacing token as the horizontal
        // padding.
        Spacer(Modifier.height(ZestSpacing.small_2))

        // Title
        TitleWithSpicyIcons(
            title = header.title,
            titleTestTag = testTags.title,
            spicyIcons = header.spicyIcons,
        )
        // Subheader
        SubTitle(
            subtitle = header.subtitle,
            subtitleTestTag = testTags.subtitle,
        )
    }
}

@Composable
public fun ImageWithLabel(
    image: ProductCardImageUiModel,
    imageTestTag: String,
    label: ProductLabelUiModel,
    labelTestTag: String,
) {
    // Box height comes from the dimension resource referenced by the image model, so each image
    // model sets its own header image height; the label shares this Box with the image.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(image.height)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The second argument is an empty lambda passed by position. With an imageTestTag of
        // "image" and an alpha of 0.5f, the tag becomes "image0.5", and 1f gives "image1.0", so a
        // test looking up the image by tag must include the alpha.
        ImageWithProgressBar(
            placeholderDrawable = R.drawable.placeholder,
            {},
            data = image.imageUrl.getOrEmpty(),
            // The image alpha is exposed both as a semantics property and in the test tag
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    // Assigns through the private ImageAlpha key declared at the end of this file.
                    imageAlpha = image.imageAlpha
                }.testTag(imageTestTag + image.imageAlpha),
            imageAlpha = image.imageAlpha,
        )

        // Declared after the image, so it draws on top of it, pinned to the Box's bottom-start
        // corner.
        ProductLabel(
            label,
            modifier = Modifier
                .testTag(labelTestTag)
                .align(Alignment.BottomStart),
        )
    }
}

@Composable
public fun SubTitle(
    subtitle: String,
    subtitleTestTag: String,
) {
    // Kept to one line; a longer subtitle is cut off with an ellipsis.
    Text(
        text = subtitle,
        modifier = Modifier.testTag(subtitleTestTag),
        color = colorResource(R.color.neutral_foreground_default),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = ZestTextStyle.bodySmallRegular,
    )
}

/**
 * Semantics key for a Float alpha; the extension property below delegates to it so the semantics
 * block can set it with a plain assignment.
 */
private val ImageAlpha = SemanticsPropertyKey<Float>("ImageAlpha")
private var SemanticsPropertyReceiver.imageAlpha by ImageAlpha
