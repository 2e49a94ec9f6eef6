/*
 * Decodes a widget JSON payload into content info, keeping only the week value and pairing it with
 * a fixed widget id that the version provider maps to V1.
 */
package com.zendemex.widgets.featuredaddonscarousels.data

import com.zendemex.widgetframework.api.WidgetInfoDecoder
import com.zendemex.widgets.featuredaddonscarouselsv2.domain.FeaturedAddonsCarouselsWidgetContentInfo
import kotlinx.serialization.json.Json

class FeaturedAddonsCarouselsWidgetInfoDecoder(
    private val json: Json
) : WidgetInfoDecoder<FeaturedAddonsCarouselsWidgetContentInfo> {

    override

    fun apply(input: String): FeaturedAddonsCarouselsWidgetContentInfo {
        // Throws a SerializationException when the input is not valid JSON or lacks "week".
        val raw = json.decodeFromString(FeaturedAddonsCarouselsWidgetRaw.serializer(), input)

        return FeaturedAddonsCarouselsWidgetContentInfo(
            weekId = raw.weekId,
            widgetId = WIDGET_ID
        )
    }

    private companion object {
        const val WIDGET_ID = "featured-addons-carousels"
    }
}
