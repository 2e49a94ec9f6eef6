package com.zendemex.design.foundation

import com.zendemex.design.R

/**
 * Font resource ids used by Zest typography.
 */
public object ZestFontResource {
  /**
   * Headline uses the same file as ZestFontFamily.Rational. These are generated R ids, so use them
   * only at runtime, because their numbers can change between builds.
   */
  public val Headline: Int = R.font.rational_font_semi_bold
  public val BodyBold: Int = R.font.source_sans_3_bold
  public val BodyRegular: Int = R.font.source_sans_3_regular
}
