package com.zendemex.design.foundation

import com.zendemex.design.R

/**
 * Font resource ids used by Zest typography.
 */
public object ZestFontResource {
  /**
   * headline uses the same file as ZestFontFamily.Rational. These are generated R ids, so use them
   * only at runtime, because their numbers can change between builds.
   */
  public val headline: Int = R.font.rational_font_semi_bold
  public val bodyBold: Int = R.font.source_sans_3_bold
  public val bodyRegular: Int = R.font.source_sans_3_regular
}
