/*
 * Free-shipping pill data: description text, drawable id and optional chevron drawable id.
 */
package com.zendemex.core.loyaltyprogram.pill.ui.model

data class LoyaltyFreeShippingPillUiModel(
    val description: String,
    val hfIcon: Int,
    val chevronIcon: Int?
)
