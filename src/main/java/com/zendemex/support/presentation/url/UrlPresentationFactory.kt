package com.zendemex.support.presentation.url

import androidx.annotation.StringRes
import com.zendemex.support.presentation.model.UrlPresentation

/**
 * Makes a [UrlPresentation] from a URL text or a resource id.
 */
interface UrlPresentationFactory {
    fun fromValue(url: String?): UrlPresentation

    fun fromResource(@StringRes resourceId: Int?): UrlPresentation
}
