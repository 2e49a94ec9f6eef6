/*
 * Extension helpers the tracking commands use to add SKU and source parameters to analytics events
 * and to find an addon by index.
 */
package com.zendemex.food.recipepairing.ui.analytics

import com.zendemex.domain.menu.model.Addon
import com.zendemex.tracking.events.AnalyticsEventBuilder

internal object RecipePairingTracking {

    fun AnalyticsEventBuilder.addSku(sku: String) {
        addParameter(
            key = "SKU",
            value = sku
        )
    }

    fun AnalyticsEventBuilder.addSource(source: String) {
        addParameter(
            key = "source",
            value = source
        )
    }

    fun List<Addon>.getModularAddonByIndex(modularAddonIndex: Int): Addon {
        // Throws NoSuchElementException when no addon has this index.
        return this.first { modularAddon -> modularAddon.index == modularAddonIndex }
    }
}
