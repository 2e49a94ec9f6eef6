package com.zendemex.food.addonssubscription.domain.mapper

/**
 * A subscribable add-on as the week shows it: chosen [localQuantity], subscribed
 * [originalSelection].
 */
data class AddonSubscriptionInfoMapperParams(
    val localQuantity: Int,
    val originalSelection: Int,
    val isMandatory: Boolean,
    val addonSubscriptionDate: String,
    val isSoldOut: Boolean,
    val isInteractionsEnabled: Boolean
)
