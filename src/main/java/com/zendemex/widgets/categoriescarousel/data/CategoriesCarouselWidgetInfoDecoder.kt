/*
 * Decodes a carousel widget's JSON text into its content info, keeping only the week identifier.
 */
package com.zendemex.widgets.categoriescarousel.data

import com.zendemex.widgetframework.api.WidgetInfoDecoder
import com.zendemex.widgets.categoriescarousel.domain.CategoriesCarouselWidgetContentInfo
import kotlinx.serialization.json.Json

class CategoriesCarouselWidgetInfoDecoder(
    private val json: Json,
) : WidgetInfoDecoder<CategoriesCarouselWidgetContentInfo> {
    /**
     * Malformed JSON or a missing "week" key makes decodeFromString throw, and nothing here
     * catches it.
     */
    override fun apply(input: String): CategoriesCarouselWidgetContentInfo =
        json.decodeFromString<CategoriesCarouselWidgetRaw>(input)
            .let {
                CategoriesCarouselWidgetContentInfo(weekId = it.weekId)
            }
}
