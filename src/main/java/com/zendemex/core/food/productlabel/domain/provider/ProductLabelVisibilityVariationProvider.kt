package com.zendemex.core.food.productlabel.domain.provider

import com.zendemex.featureflagapi.FeatureFlagProvider

/**
 * The label ids that product cards must not show (an experiment hides some labels); none unless the
 * flag names them.
 */
class ProductLabelVisibilityVariationProvider(
    private val featureFlagProvider: FeatureFlagProvider,
) {
    fun getHiddenLabels(): List<String> =
        if (featureFlagProvider.isEnabled(HIDE_SOLD_OUT_ONLY_FLAG)) listOf(SOLD_OUT_ID) else emptyList()

    private companion object {
        const val HIDE_SOLD_OUT_ONLY_FLAG = "product_label_hide_sold_out"
        const val SOLD_OUT_ID = "sold-out"
    }
}
