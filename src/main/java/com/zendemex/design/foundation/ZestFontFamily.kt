/*
 * Exposes one Compose FontFamily backed by a single bundled font resource, registered under
 * FontWeight.Bold.
 */
package com.zendemex.design.foundation

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.zendemex.design.R

public object ZestFontFamily {
  public val rational: FontFamily =
    FontFamily(
      Font(
        resId = R.font.rational_font_semi_bold,
        weight = FontWeight.Bold
      )
    )
}
