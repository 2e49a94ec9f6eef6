package com.zendemex.presentation.annotatedstring

import androidx.compose.ui.text.font.FontWeight

/**
 * The weight a decorated part of a text is drawn in.
 */
enum class Weight(val fontWeight: FontWeight) {
    NORMAL(FontWeight.Normal),
    SEMI_BOLD(FontWeight.SemiBold),
    BOLD(FontWeight.Bold),
}
