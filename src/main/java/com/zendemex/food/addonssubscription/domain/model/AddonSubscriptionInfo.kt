/*
 * Immutable snapshot of an addon subscription's quantities, date text, and sold-out, enabled and
 * preselection flags; enabled defaults to true.
 */
package com.zendemex.food.addonssubscription.domain.model

data class AddonSubscriptionInfo(
    val quantityChosen: Int,
    val preselectedQuantity: Int,
    val isPreSelectable: Boolean,
    val addonSubscriptionDate: String,
    val isSoldOut: Boolean,
    val isEnabled: Boolean = true
)
