package com.zendemex.androidapp.image.loader

import android.net.Uri
import javax.inject.Inject

/**
 * Builds image URLs sized for where they are shown. Each call returns a new builder, so one
 * injected instance can be shared. With [optimise] on, [build] appends the width, height,
 * quality and any extra parameters to the URL's query; otherwise the URL is returned unchanged.
 */
class ImageUrlBuilder private constructor(
    private val width: Int?,
    private val height: Int?,
    private val quality: Int?,
    private val params: Map<String, String>,
    private val optimise: Boolean,
) {

    @Inject
    constructor() : this(null, null, null, emptyMap(), false)

    fun width(width: Int): ImageUrlBuilder = copy(width = width)

    fun height(height: Int): ImageUrlBuilder = copy(height = height)

    /**
     * Picks the quality from the width: the wider the image, the more pixels hide compression,
     * so wide images get a lower quality.
     */
    fun calculateQuality(): ImageUrlBuilder {
        val size = width ?: height ?: return this
        val quality = when {
            size >= LARGE_WIDTH -> LOW_QUALITY
            size >= MEDIUM_WIDTH -> MEDIUM_QUALITY
            else -> HIGH_QUALITY
        }
        return copy(quality = quality)
    }

    fun appendParams(params: Map<String, String>): ImageUrlBuilder = copy(params = this.params + params)

    fun optimise(optimise: Boolean): ImageUrlBuilder = copy(optimise = optimise)

    /** The URL for [url]; an absent URL gives an empty string. */
    fun build(url: String?): String {
        if (url.isNullOrBlank()) return ""
        if (!optimise) return url
        val builder = Uri.parse(url).buildUpon()
        width?.takeIf { it > 0 }?.let { builder.appendQueryParameter(PARAM_WIDTH, it.toString()) }
        height?.takeIf { it > 0 }?.let { builder.appendQueryParameter(PARAM_HEIGHT, it.toString()) }
        quality?.let { builder.appendQueryParameter(PARAM_QUALITY, it.toString()) }
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    private fun copy(
        width: Int? = this.width,
        height: Int? = this.height,
        quality: Int? = this.quality,
        params: Map<String, String> = this.params,
        optimise: Boolean = this.optimise,
    ) = ImageUrlBuilder(width, height, quality, params, optimise)

    private companion object {
        const val PARAM_WIDTH = "w"
        const val PARAM_HEIGHT = "h"
        const val PARAM_QUALITY = "q"
        const val LARGE_WIDTH = 1080
        const val MEDIUM_WIDTH = 540
        const val LOW_QUALITY = 60
        const val MEDIUM_QUALITY = 70
        const val HIGH_QUALITY = 80
    }
}
