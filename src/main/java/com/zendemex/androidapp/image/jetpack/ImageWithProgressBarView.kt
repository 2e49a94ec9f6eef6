/*
 * Loads an image with Coil and swaps what is drawn by load state: the caller's loading content
 * while loading, the placeholder drawable on error, and the loaded image otherwise. The request's
 * data first goes through optimizeImageSize with the available width and screenName. A private
 * helper draws both the error and success cases, so they share alpha, scaling, alignment and a
 * full-size background.
 */
package com.zendemex.androidapp.image.jetpack

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import coil.request.ImageRequest
import coil.size.Size
import com.zendemex.design.foundation.ZestColor.Functional

/**
 * The caller's modifier is applied to the SubcomposeAsyncImage, not to the outer
 * BoxWithConstraints.
 */
@Composable
fun ImageWithProgressBar(
    @DrawableRes placeholderDrawable: Int,
    loadingContent: @Composable BoxScope.() -> Unit,
    data: Any?,
    modifier: Modifier = Modifier,
    imageAlpha: Float = 1f,
    errorBackgroundColor: Color = Functional.transparent,
    backgroundColor: Color = Functional.transparent,
    contentScale: ContentScale = ContentScale.Crop,
    alignment: Alignment = Alignment.Center,
    isOriginalSize: Boolean = false,
    screenName: String = "ComposableScreen"
) {
    // BoxWithConstraints exposes maxWidth, the Dp width constraint passed to optimizeImageSize
    // below.
    BoxWithConstraints {
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .apply {
                    // With isOriginalSize, Coil loads at the image's own pixel dimensions rather
                    // than a size resolved from layout; otherwise the builder is left unchanged.
                    if (isOriginalSize) {
                        size(Size.ORIGINAL)
                    }
                }
                .placeholder(placeholderDrawable)
                .data(data.optimizeImageSize(maxWidth, screenName)).build(),
            contentDescription = null,
            modifier = modifier
        ) {
            // Reading painter.state here recomposes this block on each state change. Every state
            // other than Loading and Error, such as Success or Empty, falls to the last branch and
            // draws the request painter.
            when (painter.state) {
                is AsyncImagePainter.State.Loading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        loadingContent()
                    }
                }
                is AsyncImagePainter.State.Error -> {
                    // On error, the placeholder resource is painted directly with
                    // errorBackgroundColor rather than backgroundColor.
                    Image(
                        painter = painterResource(placeholderDrawable),
                        imageAlpha,
                        errorBackgroundColor,
                        contentScale,
                        alignment
                    )
                }
                else -> {
                    Image(
                        painter = painter,
                        imageAlpha,
                        backgroundColor,
                        contentScale,
                        alignment
                    )
                }
            }
        }
    }
}

/**
 * Arguments after the named painter are positional, so callers must keep them in declaration
 * order: alpha, backgroundColor, contentScale, alignment. Because background sits ahead of
 * fillMaxSize, the colour covers the whole filled area, including any margins that Fit scaling
 * leaves around the image.
 */
@Composable
private fun SubcomposeAsyncImageScope.Image(
    painter: Painter,
    alpha: Float,
    backgroundColor: Color,
    contentScale: ContentScale,
    alignment: Alignment
) = SubcomposeAsyncImageContent(
    modifier = Modifier
        .background(
            color = backgroundColor
        ).fillMaxSize(),
    painter = painter,
    contentScale = contentScale,
    contentDescription = null,
    alpha = alpha,
    alignment = alignment
)
