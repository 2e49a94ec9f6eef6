/*
 * Parses a JSON string into the internal raw form, then copies its three fields into the widget's
 * content info.
 */
package com.zendemex.widgets.selectedrecipescarousel.data

import com.zendemex.widgetframework.api.WidgetInfoDecoder
import com.zendemex.widgets.selectedrecipescarousel.domain.SelectedRecipesCarouselWidgetContentInfo
import kotlinx.serialization.json.Json

/**
 * Decoder that is responsible to transform raw data to [SelectedRecipesCarouselWidgetContentInfo]
 */
public class SelectedRecipesCarouselWidgetInfoDecoder(
    private val json: Json
) : WidgetInfoDecoder<SelectedRecipesCarouselWidgetContentInfo> {

    override fun apply(input: String): SelectedRecipesCarouselWidgetContentInfo {
        // Missing or malformed fields make decoding throw.
        return json.decodeFromString<SelectedRecipesCarouselWidgetRaw>(input).run {
            // Order matters: defaultTitleKey fills boxContentTitleKey and customTitleKey fills
            // modifiedSelectionTitleKey.
            SelectedRecipesCarouselWidgetContentInfo(weekId, defaultTitleKey, customTitleKey)
        }
    }
}
