package com.zendemex.design.component.button

/**
 * The colour preset of a button described by a [ZestButtonUiModel].
 */
data class ColorConfiguration(
    val colors: ZestButtonColors,
) {
    companion object {
        /** The filled brand button. */
        val primary = ColorConfiguration(ZestButtonDefaults.ColorPresets.primaryBrand)

        /** The outlined brand button. */
        @Suppress("ObjectPropertyName")
        val primary_Outline = ColorConfiguration(ZestButtonDefaults.ColorPresets.primaryOutlined)
    }
}
