/*
 * Parses a widget JSON string into its raw shape and copies only the week into the domain content
 * info. Malformed JSON or a missing week makes decodeFromString throw.
 */
package com.zendemex.storefront.benefitbannerwidget.data

import com.zendemex.storefront.benefitbannerwidget.domain.BenefitBannerWidgetContentInfo
import com.zendemex.widgetframework.api.WidgetInfoDecoder
import kotlinx.serialization.json.Json

public class BenefitBannerWidgetInfoDecoder(private val json: Json) :
    WidgetInfoDecoder<BenefitBannerWidgetContentInfo> {

    override fun apply(input: String): BenefitBannerWidgetContentInfo {
        val value = json.decodeFromString(BenefitBannerWidgetRaw.serializer(), input)

        return BenefitBannerWidgetContentInfo(week = value.week)
    }
}
