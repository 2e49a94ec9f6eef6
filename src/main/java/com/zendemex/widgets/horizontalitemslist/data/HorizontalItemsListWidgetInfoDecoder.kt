/*
 * Turns a widget's JSON payload into domain content info by decoding it into the serializable raw
 * form, then copying its four fields across unchanged.
 */
package com.zendemex.widgets.horizontalitemslist.data

import com.zendemex.widgetframework.api.WidgetInfoDecoder
import com.zendemex.widgets.horizontalitemslist.domain.HorizontalItemsListWidgetContentInfo
import kotlinx.serialization.json.Json

class HorizontalItemsListWidgetInfoDecoder(private val json: Json) :
    WidgetInfoDecoder<HorizontalItemsListWidgetContentInfo> {
    override fun apply(input: String): HorizontalItemsListWidgetContentInfo {
        // A payload missing week, titleKey or categorySlug makes this throw a
        // SerializationException out of apply; whether unknown keys also fail depends on the
        // injected Json.
        val raw = json.decodeFromString<HorizontalItemsListWidgetRaw>(input)
        return HorizontalItemsListWidgetContentInfo(
            weekId = raw.weekId,
            titleKey = raw.titleKey,
            categoryId = raw.categoryId,
            subcategoryId = raw.subcategoryId
        )
    }
}
