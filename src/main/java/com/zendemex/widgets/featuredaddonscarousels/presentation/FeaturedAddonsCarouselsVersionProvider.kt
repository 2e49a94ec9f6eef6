/*
 * Resolves a widget id to a sealed Version, so callers can match V1 and V2 exhaustively.
 */
package com.zendemex.widgets.featuredaddonscarousels.presentation

interface FeaturedAddonsCarouselsVersionProvider {
    fun provide(widgetId: String): Version

    sealed interface Version {
        data object V1 : Version
        data object V2 : Version
    }
}
