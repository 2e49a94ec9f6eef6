/*
 * Turns an optional URL string or string resource id into a UrlPresentation, falling back to None
 * when there is nothing usable.
 */
package com.zendemex.support.presentation.url

import android.webkit.URLUtil
import androidx.annotation.StringRes
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.support.presentation.model.UrlPresentation

class UrlPresentationCreator(
    private val buildConfigProvider: BuildConfigProvider
) : UrlPresentationFactory {

    override fun fromValue(url: String?): UrlPresentation =
        url?.let {
            when {
                url.isValidUrl() || url.isDeeplink() -> UrlPresentation.Value(url)
                else -> null
            }
        } ?: UrlPresentation.None

    override fun fromResource(@StringRes resourceId: Int?): UrlPresentation {
        // A null id returns None early from inside the elvis operator.
        return UrlPresentation.Resource(resId = resourceId ?: return UrlPresentation.None)
    }

    private fun String.isValidUrl(): Boolean = URLUtil.isValidUrl(this)

    private fun String.isDeeplink(): Boolean = this.startsWith("${buildConfigProvider.brand}://")
}
