/*
 * Builds the fallback widget list from a bundled JSON asset. The asset text is loaded through
 * AssetsLoader, every placeholder is replaced with the requested week id, and the result is
 * decoded as a JSON array of WidgetRaw.
 */
package com.zendemex.widgetframework.repository.fallback

import com.zendemex.widgetframework.model.WidgetRaw
import com.zendemex.widgetframework.repository.StorefrontFallbackDataSource
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

internal class DefaultStorefrontFallbackDataSource(
    private val assetsLoader: AssetsLoader
) : StorefrontFallbackDataSource {
    override fun loadWidgets(weekId: String): List<WidgetRaw> = loadFallbackWidgets(weekId)

    private fun loadFallbackWidgets(weekId: String): List<WidgetRaw> {
        // Substitution runs on raw text before decoding, so the placeholder may sit inside any
        // JSON value; malformed JSON makes decoding throw to the caller.
        return assetsLoader.load(FALLBACK_ASSETS_PATH)
            .replace(WEEK_ID_PLACEHOLDER, weekId)
            .decode()
    }

    private fun String.decode(): List<WidgetRaw> {
        return Json.decodeFromString(ListSerializer(WidgetRaw.serializer()), this)
    }

    private companion object {
        const val FALLBACK_ASSETS_PATH = "storefront_widgets_fallback_response.json"
        const val WEEK_ID_PLACEHOLDER = "[WEEK_ID]"
    }
}
