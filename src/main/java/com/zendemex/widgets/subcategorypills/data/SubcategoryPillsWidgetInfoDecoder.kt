/*
 * Turns a widget's JSON string into subcategory pills content info by decoding it into the
 * serializable raw model and copying its fields across.
 */
package com.zendemex.widgets.subcategorypills.data

import com.zendemex.widgetframework.api.WidgetInfoDecoder
import com.zendemex.widgets.subcategorypills.domain.SubcategoryPillsWidgetContentInfo
import kotlinx.serialization.json.Json

internal class SubcategoryPillsWidgetInfoDecoder(private val json: Json) :
    WidgetInfoDecoder<SubcategoryPillsWidgetContentInfo> {

    /**
     * Decoding errors from Json are not caught here, so malformed input or missing keys throw to
     * the caller. The raw category slug becomes categoryId unchanged.
     */
    override fun apply(input: String): SubcategoryPillsWidgetContentInfo {
        val widgetRaw = json.decodeFromString<SubcategoryPillsWidgetRaw>(input)
        return SubcategoryPillsWidgetContentInfo(
            weekId = widgetRaw.weekId,
            titleKey = widgetRaw.titleKey,
            categoryId = widgetRaw.categorySlug
        )
    }
}
