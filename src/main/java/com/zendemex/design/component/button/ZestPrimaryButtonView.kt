/*
 * Gives ZestButtonView the primaryBrand preset, used only until a model is bound, since a bound
 * model always brings its own colours.
 */
package com.zendemex.design.component.button

import android.content.Context
import android.util.AttributeSet

/**
 * The view-system primary button.
 */
class ZestPrimaryButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ZestButtonView(context, attrs, defStyle) {
    override val colors: ZestButtonColors = ZestButtonDefaults.ColorPresets.primaryBrand
}
