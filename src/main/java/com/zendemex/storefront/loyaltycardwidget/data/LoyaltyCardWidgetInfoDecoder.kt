/*
 * Converts a JSON string into the loyalty card widget's domain content by decoding it into the raw
 * serializable models, then copying the week and mapping each raw item field by field into a
 * domain item; the item list keeps its order and length.
 */
package com.zendemex.storefront.loyaltycardwidget.data

import com.zendemex.storefront.loyaltycardwidget.domain.LoyaltyCardWidgetContentInfo
import com.zendemex.storefront.loyaltycardwidget.domain.LoyaltyCardWidgetContentItem
import com.zendemex.widgetframework.api.WidgetInfoDecoder
import kotlinx.serialization.json.Json

class LoyaltyCardWidgetInfoDecoder(private val json: Json) :
    WidgetInfoDecoder<LoyaltyCardWidgetContentInfo> {
    override fun apply(input: String): LoyaltyCardWidgetContentInfo {
        // Decoding follows the injected Json configuration; malformed input or a missing required
        // field throws a SerializationException instead of returning partial content.
        val data = json.decodeFromString(LoyaltyCardWidgetRaw.serializer(), input)

        return LoyaltyCardWidgetContentInfo(
            week = data.week,
            items = data.items.map { it.toContentUiInfo() },
        )
    }

    private fun LoyaltyCardWidgetItemRaw.toContentUiInfo(): LoyaltyCardWidgetContentItem =
        LoyaltyCardWidgetContentItem(
            id = this.id,
            titleKey = this.titleKey,
            subtitleKey = this.subtitleKey,
            challengeId = this.challengeId,
        )
}
