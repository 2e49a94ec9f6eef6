/*
 * Turns image models into size-optimised URLs inside Compose by fetching the ImageUrlBuilder from
 * Hilt through the application context. Only String models outside preview mode are rewritten;
 * other models are passed through unchanged.
 */
package com.zendemex.androidapp.image.jetpack

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp

import com.zendemex.androidapp.image.di.ComposableImageUrlBuilder
import com.zendemex.androidapp.image.loader.ImageUrlBuilder

import dagger.hilt.EntryPoints

@Composable
fun getImageUrlBuilder(): ImageUrlBuilder {
    val hiltEntryPoint = EntryPoints.get(
        LocalContext.current.applicationContext,
        ComposableImageUrlBuilder::class.java
    )

    return hiltEntryPoint.getImageUrlBuilder()
}

/**
 * Converts the Dp width to whole pixels with the current density before handing it to the builder.
 */
@Composable
fun ImageUrlBuilder.getOptimisedUrl(url: String, screenWidth: Dp, screenName: String): Any =
    width(LocalDensity.current.run { screenWidth.roundToPx() })
        .calculateQuality()
        .appendParams(mapOf("screenName" to screenName))
        .optimise(true)
        .build(url)

@Composable
fun Any?.optimizeImageSize(screenWidth: Dp, screenName: String): Any? {
    val model = this
    // In inspection (preview) mode the URL is not rewritten, so previews do not need the Hilt
    // entry point.
    return if (model is String && !LocalInspectionMode.current) {
        getImageUrlBuilder().getOptimisedUrl(model, screenWidth, screenName)
    } else {
        model
    }
}
