/*
 * Registers a brand's headline, bold body and regular body fonts with React Native's font manager
 * under the family names its ThemeFonts entry gives, so JavaScript styles can use those names.
 */
package com.nordevel

import android.content.Context
import com.facebook.react.common.assets.ReactFontManager

object NordeVelFontManager {
  fun registerFonts(
    context: Context,
    brand: String,
    headlineFont: Int,
    bodyBoldFont: Int,
    bodyRegularFont: Int
  ) {
    val brandValue = Brand.fromTitle(brand)
    // Only five brands have their own branch; any other Brand value falls back to the Zest fonts.
    val fonts = when (brandValue) {
      Brand.ChefsPlate -> ThemeFonts.ChefsPlate
      Brand.EveryPlate -> ThemeFonts.EveryPlate
      Brand.Factor -> ThemeFonts.Factor
      Brand.GreenChef -> ThemeFonts.GreenChef
      Brand.ZendeMex -> ThemeFonts.ZendeMex
      else -> ThemeFonts.Zest
    }
    ReactFontManager.getInstance().addCustomFont(context, fonts.headline, headlineFont)
    ReactFontManager.getInstance().addCustomFont(context, fonts.bodyBold, bodyBoldFont)
    ReactFontManager.getInstance().addCustomFont(context, fonts.bodyRegular, bodyRegularFont)
  }
}
