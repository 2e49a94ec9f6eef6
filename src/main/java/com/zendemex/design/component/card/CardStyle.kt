package com.zendemex.design.component.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.Dp

/**
 * How a card stands out from the page: by a shadow ([Elevated]) or by a border ([Outlined]).
 */
sealed class CardStyle {
    data class Elevated(val elevation: Dp) : CardStyle()
    data class Outlined(val border: BorderStroke) : CardStyle()
}
