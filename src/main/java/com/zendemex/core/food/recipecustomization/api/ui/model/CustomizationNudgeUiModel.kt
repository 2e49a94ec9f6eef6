/*
 * Immutable Compose UI state for a customization nudge, holding a drawable resource, text and a
 * selection flag.
 */
package com.zendemex.core.food.recipecustomization.api.ui.model

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

@Immutable
data class CustomizationNudgeUiModel(
    @DrawableRes val icon: Int,
    val text: String,
    val isSelected: Boolean
) {
    companion object {
        /**
         * Placeholder nudge with icon -1.
         */
        val EMPTY = CustomizationNudgeUiModel(-1, "", false)
    }
}
