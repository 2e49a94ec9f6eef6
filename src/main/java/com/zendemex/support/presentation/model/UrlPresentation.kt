package com.zendemex.support.presentation.model

import androidx.annotation.DrawableRes

/**
 * Where an image or link comes from: a URL [Value], a bundled [Resource], or [None].
 */
sealed class UrlPresentation {

    /** The URL text of a [Value]; an empty string for a [Resource] or [None], which carry no URL. */
    fun getOrEmpty(): String = (this as? Value)?.url.orEmpty()

    /** Runs [block] with the URL of a [Value]; nothing for a [Resource] or [None]. */
    fun applyIfPresent(block: (String) -> Unit) {
        (this as? Value)?.let { block(it.url) }
    }

    data class Value(val url: String) : UrlPresentation()

    data class Resource(@DrawableRes val resId: Int) : UrlPresentation() {
        /** The bundled resource id. */
        val resource: Int get() = resId
    }

    object None : UrlPresentation()
}
