package com.zendemex.design.foundation.component.inlinemessage

import androidx.compose.ui.unit.dp

/**
 * Corner radius tokens for Inline Message component.
 *
 */
internal object InlineMessageCornerRadius {
    /**
     * A 0.dp radius makes any rounded shape built from it a plain rectangle.
     */
    val default = 0.dp // sharp corners
}
