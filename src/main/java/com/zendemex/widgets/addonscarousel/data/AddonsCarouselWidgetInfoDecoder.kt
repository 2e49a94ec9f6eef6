/*
 * Turns one widget's JSON text into AddonsCarouselWidgetContentInfo by decoding it with the
 * injected Json as AddonsCarouselWidgetRaw and copying its fields across.
 */
package com.zendemex.widgets.addonscarousel.data

import com.zendemex.widgetframework.api.WidgetInfoDecoder
import com.zendemex.widgets.addonscarousel.domain.AddonsCarouselWidgetContentInfo
import kotlinx.serialization.json.Json

internal class AddonsCarouselWidgetInfoDecoder(
    private val json: Json
) : WidgetInfoDecoder<AddonsCarouselWidgetContentInfo> {
    override fun apply(input: String): AddonsCarouselWidgetContentInfo {
        // Throws if week, titleKey or categorySlug is missing; the title receives the titleKey
        // value unchanged.
        val widgetRaw = json.decodeFromString(AddonsCarouselWidgetRaw.serializer(), input)
        return AddonsCarouselWidgetContentInfo(
            weekId = widgetRaw.weekId,
            title = widgetRaw.titleKey,
            categoryId = widgetRaw.categoryId,
            subcategoryId = widgetRaw.subcategoryId
        )
    }
}
