/*
 * Draws one category as a clickable elevated card, at most 116dp wide and 146dp tall, with the
 * name at the top and a cropped 90dp icon pushed to the bottom end. One enabled flag, read from
 * LocalInteractionState, drives both whether the card accepts clicks and its alpha. CategoryImage
 * loads the icon's painter and draws nothing when loading gives no painter.
 */
package com.zendemex.widgets.categoriescarousel.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zendemex.core.browsebycategories.widgets.composable.applyAlpha
import com.zendemex.core.browsebycategories.widgets.composable.load
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestNavigationalCard
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.alias.ZestAliasShadow
import com.zendemex.support.presentation.model.UrlPresentation
import com.zendemex.widgetframework.api.composable.LocalInteractionState
import com.zendemex.widgetframework.api.composable.isEnabled

/**
 * The content description defaults to the name. Passing null leaves the card's semantics without a
 * description rather than setting an empty one.
 */
@Composable
fun CategoriesCarouselTile(
    name: String,
    icon: UrlPresentation,
    modifier: Modifier = Modifier,
    backgroundColor: Color = ZestAliasColor.elevationLevel1,
    onClick: () -> Unit = {},
    contentDescription: String? = name
) {
    // The flag is read once per composition and shared by the card's enabled state and the alpha
    // modifier, so the two always agree.
    val isEnabled = LocalInteractionState.isEnabled()

    // The semantics block sets a description only when one is given. The image below passes null
    // so screen readers announce the tile once, through the card.
    ZestNavigationalCard(
        onClick = onClick,
        modifier = modifier
            .widthIn(max = 116.dp)
            .heightIn(max = 146.dp)
            .applyAlpha(isEnabled)
            .semantics { contentDescription?.let { this.contentDescription = it } },
        enabled = isEnabled,
        style = CardStyle.Elevated(
            elevation = ZestAliasShadow.boxSmall.asElevation
        ),
        backgroundColor = backgroundColor,
    ) {
        // Top arrangement plus the weighted spacer below keeps the name pinned to the top, while
        // the image row sinks into whatever height is left.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Two lines with ellipsis keep long names inside the card's height limit. The end
            // padding is smaller than the start padding.
            Text(
                text = name,
                modifier = Modifier
                    .padding(
                        start = ZestSpacing.small_2,
                        top = ZestSpacing.small_2,
                        end = ZestSpacing.small_1,
                    )
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = ZestColor.Functional.neutral800,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = ZestTextStyle.bodySmallBold,
            )

            // The weight takes the leftover vertical space between the text and the image row,
            // pushing the image toward the bottom.
            Spacer(modifier = Modifier.weight(1f))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // The weighted spacer fills the row's free width, so the image sits at the end
                // edge.
                Spacer(modifier = Modifier.weight(1f))

                CategoryImage(
                    presentation = icon,
                    size = 90.dp
                )
            }
        }
    }
}

/**
 * The same size value is passed to the loader and applied to the drawn image, so the requested and
 * laid-out sizes match.
 */
@Composable
private fun CategoryImage(presentation: UrlPresentation, size: Dp, modifier: Modifier = Modifier) {
    // The fixed screen name is passed to the loader with every request from this carousel.
    val imagePainter = presentation.load(size = size, screenName = "CategoriesCarousel")
    // A null painter skips the Image entirely, leaving an empty space in the row.
    imagePainter?.let {
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = modifier.size(size),
            contentScale = ContentScale.Crop,
        )
    }
}
