/*
 * Holds dialog colours: a background, which is the same 0xFFFDFDF6 literal as outlined card
 * backgrounds, and a foreground.
 */
package com.zendemex.design.foundation.component.dialog

import androidx.compose.ui.graphics.Color

// region Tokens

object DialogColor {
    // ── Static ────────────────────────────────────────────────────────────────
    val backgroundDefault = Color(0xFFFDFDF6)

    private val foregroundDefault = Color(0xFF242424)
}

// endregion
