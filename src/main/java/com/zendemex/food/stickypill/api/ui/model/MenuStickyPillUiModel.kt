package com.zendemex.food.stickypill.api.ui.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Represents the visual state of the Menu Sticky Pill.
 * This sealed class is used to transition between hidden and visible states,
 * encapsulating all necessary UI properties for rendering the pill.
 */
sealed class MenuStickyPillUiModel {
    /**
     * Indicates that the sticky pill is not visible to the user.
     */
    data object Hidden : MenuStickyPillUiModel()

    /**
     * Represents a visible state of the sticky pill with all its UI properties.
     *
     * @property icon The drawable resource ID for the main icon.
     * @property iconEnd The optional drawable resource ID for the end icon.
     * @property backgroundColor The background color of the pill container.
     * @property iconTintColor The tint color applied to the main icon.
     * @property message The message to be displayed on the pill.
     * @property cornerRadius The corner radius applied to the card.
     * @property textColor The color of the message text.
     */
    data class Visible(
        val icon: Int,
        val iconEnd: Int?,
        val backgroundColor: Color,
        val iconTintColor: Color,
        val message: MenuStickyPillMessage,
        val cornerRadius: Dp,
        val textColor: Color,
    ) : MenuStickyPillUiModel()
}
