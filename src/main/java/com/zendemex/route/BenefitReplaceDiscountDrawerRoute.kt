package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * Opens the drawer that replaces the discount of benefit [benefitIndex] with [replaceDiscountUiModel].
 */
data class BenefitReplaceDiscountDrawerRoute(
    val replaceDiscountUiModel: ReplaceDiscountUiModel,
    val benefitIndex: Int,
    val onApplyDiscountClicked: (promiseId: String, benefitIndex: Int) -> Unit,
) : Route {
    data class ReplaceDiscountUiModel(
        val promiseId: String,
        val title: String,
        val subtitle: String,
        val ctaText: String,
    ) : Serializable
}
