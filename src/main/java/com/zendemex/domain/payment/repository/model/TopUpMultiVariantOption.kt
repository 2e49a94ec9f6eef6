/*
 * Groups one variant's top-up options; the maximum discount percentage may be null.
 */
package com.zendemex.domain.payment.repository.model

data class TopUpMultiVariantOption(
    val variantName: String,
    val options: List<TopUpOption>,
    val maxDiscountPercentage: Float?,
    val maxDiscountAmount: Int
)
