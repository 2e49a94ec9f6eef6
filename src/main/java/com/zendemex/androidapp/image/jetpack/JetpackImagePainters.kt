/*
 * Builds remembered Coil painters for Compose from three kinds of input. Raw data can be used as
 * is, or passed through optimizeImageSize with a width and screenName. An ImageSource also gets
 * its loading and error placeholders mapped onto the request.
 */
package com.zendemex.androidapp.image.jetpack

import android.graphics.drawable.ColorDrawable
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.zendemex.androidapp.image.loader.ImageSource

@Composable
fun composeImagePainter(data: Any?): Painter {
    // The data is passed to the request unchanged, with no size optimisation.
    return rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(data)
            .build()
    )
}

@Composable
fun composeImagePainter(
    data: Any?,
    maxWidth: Dp,
    screenName: String
): Painter {
    return coil.compose.rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(data.optimizeImageSize(maxWidth, screenName))
            .build()
    )
}

@Composable
fun composeImagePainter(imageSource: ImageSource, maxWidth: Dp, screenName: String): Painter {
    // The builder is mutated in place, so placeHolders must run before build() or its placeholders
    // are lost.
    val builder = ImageRequest.Builder(LocalContext.current)
    builder.data(imageSource.data.optimizeImageSize(maxWidth, screenName))
    placeHolders(builder, imageSource)
    return rememberAsyncImagePainter(builder.build())
}

/**
 * This is composable only because it reads LocalContext; the colour resource is resolved through
 * Context.getColor into a solid ColorDrawable.
 */
@Composable
private fun colorDrawableResource(@ColorRes colorResource: Int): ColorDrawable =
    ColorDrawable(LocalContext.current.getColor(colorResource))

@Composable
private fun placeHolders(
    builder: ImageRequest.Builder,
    source: ImageSource
) {
    val loadingPlaceHolder = source.loadingPlaceHolder

    // Each when has no else, so a null placeholder, or a subtype not listed, leaves the builder
    // without that placeholder. The loading and error blocks are independent, so either can be set
    // without the other.
    when {
        loadingPlaceHolder is ImageSource.PlaceHolder.Drawable ->
            builder.placeholder(loadingPlaceHolder.drawable)
        loadingPlaceHolder is ImageSource.PlaceHolder.Resource ->
            builder.placeholder(loadingPlaceHolder.resourceId)
        loadingPlaceHolder is ImageSource.PlaceHolder.Color ->
            builder.placeholder(colorDrawableResource(loadingPlaceHolder.colorResource))

    }

    val errorPlaceHolder = source.errorPlaceHolder

    when {
        errorPlaceHolder is ImageSource.PlaceHolder.Drawable ->
            builder.error(errorPlaceHolder.drawable)
        errorPlaceHolder is ImageSource.PlaceHolder.Resource ->
            builder.error(errorPlaceHolder.resourceId)
        errorPlaceHolder is ImageSource.PlaceHolder.Color ->
            builder.error(colorDrawableResource(errorPlaceHolder.colorResource))

    }
}
