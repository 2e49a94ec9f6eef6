/*
 * Turns a widget's JSON string into content info by decoding the raw week payload and passing its
 * week id on.
 */
package com.zendemex.widgets.verticalitemslist.data

import com.zendemex.widgetframework.api.WidgetInfoDecoder
import com.zendemex.widgets.verticalitemslist.domain.VerticalItemsListWidgetContentInfo
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class VerticalItemsListWidgetInfoDecoder(
    private val json: Json,
) : WidgetInfoDecoder<VerticalItemsListWidgetContentInfo> {
    override fun apply(input: String): VerticalItemsListWidgetContentInfo {
        // Malformed JSON or a missing "week" key makes decoding throw, and apply does not catch
        // it.
        val raw = json.decodeFromString<SelectedRecipesCarouselWidgetRaw>(input)
        return VerticalItemsListWidgetContentInfo(raw.weekId)
    }
}
