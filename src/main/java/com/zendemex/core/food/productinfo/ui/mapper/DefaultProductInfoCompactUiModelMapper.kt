/*
 * Turns a product's info into the compact one-row facts. The total time is parsed from an ISO-8601
 * duration into minutes, the calories are taken as given, and both are formatted through the
 * string provider. A fact that is missing, unparseable or not above zero is left out, so the row
 * holds zero, one or two labels, with time first.
 */
package com.zendemex.core.food.productinfo.ui.mapper

import com.zendemex.core.food.productinfo.api.domain.model.ProductInfoInfo
import com.zendemex.core.food.productinfo.api.ui.mapper.ProductInfoCompactUiModelMapper
import com.zendemex.core.food.productinfo.api.ui.model.ProductInfoLabelUiModel
import com.zendemex.core.food.productinfo.api.ui.model.ProductInfoUiModel
import com.zendemex.features.legacy.R
import com.zendemex.localisation.api.stringprovider.StringProvider
import java.time.Duration

/**
 * The total time ("35 min") and the calories ("720 kcal") of a product, each only when known; no
 * info at all gives [ProductInfoUiModel.None].
 */
class DefaultProductInfoCompactUiModelMapper(
    private val stringProvider: StringProvider,
) : ProductInfoCompactUiModelMapper {

    override fun apply(info: ProductInfoInfo): ProductInfoUiModel {
        // listOfNotNull drops every fact whose chain returned null. For example, totalTime "PT35M"
        // with calories 0f gives only the time label.
        val labels = listOfNotNull(
            minutes(info.totalTime)?.let { label("time", stringProvider.getString("productInfo.time.value", it)) },
            info.calories.takeIf { it > 0f }?.let {
                // Calories are truncated, not rounded, so 719.9f shows as 719.
                label("calories", stringProvider.getString("productInfo.calories.value", it.toInt()))
            },
        )
        // An empty list becomes None, so callers draw nothing rather than an empty row.
        return if (labels.isEmpty()) ProductInfoUiModel.None else ProductInfoUiModel.Compact(labels)
    }

    /**
     * Labels have no icon and no caption, only a value. The name builds the test tags, so "time"
     * gives PRODUCT_INFO_TIME_VALUE.
     */
    private fun label(name: String, value: String) = ProductInfoLabelUiModel(
        icon = 0,
        iconColor = R.color.neutral_800,
        label = "",
        value = value,
        valueColor = R.color.neutral_800,
        testTag = ProductInfoLabelUiModel.TestTag(
            view = "PRODUCT_INFO_${name.uppercase()}",
            label = "PRODUCT_INFO_${name.uppercase()}_LABEL",
            value = "PRODUCT_INFO_${name.uppercase()}_VALUE",
        ),
    )

    /** An ISO duration ("PT35M") in whole minutes, or null when it is not one. */
    private fun minutes(isoDuration: String): Long? =
        runCatching { Duration.parse(isoDuration).toMinutes() }.getOrNull()?.takeIf { it > 0 }
}
