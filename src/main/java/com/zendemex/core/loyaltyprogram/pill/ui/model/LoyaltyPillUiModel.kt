/*
 * Holds what the loyalty pill shows: its text, drawable id, animation flag, icon type and icon
 * modifier.
 */
package com.zendemex.core.loyaltyprogram.pill.ui.model

import androidx.compose.ui.Modifier

data class LoyaltyPillUiModel(
    val text: String,
    val icon: Int,
    val isAnimated: Boolean,
    val iconType: IconType,
    val iconModifier: Modifier
) {
    enum class IconType {
        GIFT,
        TROPHY
    }
}
