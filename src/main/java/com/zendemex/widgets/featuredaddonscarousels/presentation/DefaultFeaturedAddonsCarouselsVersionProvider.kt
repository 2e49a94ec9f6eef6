/*
 * Maps a widget id to a carousel version by matching the exact ids that the two decoders put into
 * their content info.
 */
package com.zendemex.widgets.featuredaddonscarousels.presentation

import com.zendemex.widgets.featuredaddonscarousels.presentation.FeaturedAddonsCarouselsVersionProvider.Version

class DefaultFeaturedAddonsCarouselsVersionProvider : FeaturedAddonsCarouselsVersionProvider {
    /**
     * Any other id throws IllegalStateException, including one that differs only in letter case.
     */
    override fun provide(
        widgetId: String
    ): FeaturedAddonsCarouselsVersionProvider.Version = when (widgetId) {
        "featured-addons-carousels" -> Version.V1
        "featured-addons-carousels-v2" -> Version.V2
        else -> error("Unsupported widget id: $widgetId")
    }
}
