/*
 * An add-on's promotional label: its text with two colors, or None for no label.
 */
package com.zendemex.domain.menu.model

sealed class AddOnPromotionalLabel {
    data class PromotionalLabel(
        val text: String,
        val backgroundColor: String,
        val foregroundColor: String
    ) : AddOnPromotionalLabel()

    data object None : AddOnPromotionalLabel()
}
