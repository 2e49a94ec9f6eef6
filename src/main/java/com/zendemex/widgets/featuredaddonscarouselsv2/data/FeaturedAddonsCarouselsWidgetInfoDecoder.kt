/*
 * Decodes a widget JSON payload the same way as the first decoder, but pairs the week value with
 * the id that the version provider maps to V2, so the result is handled as the second version.
 */
package com.zendemex.widgets.featuredaddonscarouselsv2.data

import com.zendemex.widgetframework.api.WidgetInfoDecoder
import com.zendemex.widgets.featuredaddonscarouselsv2.domain.FeaturedAddonsCarouselsWidgetContentInfo
import kotlinx.serialization.json.Json

class FeaturedAddonsCarouselsWidgetInfoDecoder(
    private val json: Json
) : WidgetInfoDecoder<FeaturedAddonsCarouselsWidgetContentInfo> {

    override fun apply(input: String): FeaturedAddonsCarouselsWidgetContentInfo {
        // Throws a SerializationException when the input is not valid JSON or lacks "week".
        val raw = json.decodeFromString(FeaturedAddonsCarouselsWidgetRaw.serializer(), input)

        return FeaturedAddonsCarouselsWidgetContentInfo(
            weekId = raw.weekId,
            widgetId = WIDGET_ID
        )
    }

    private companion object {
        const val WIDGET_ID = "featured-addons-carousels-v2"
    }
}
