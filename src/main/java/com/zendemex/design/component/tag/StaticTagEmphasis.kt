/*
 * Holds the background and label colours of a static tag; ZestStaticTag reads both from whichever
 * emphasis it is given.
 */
package com.zendemex.design.component.tag

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.ZestColor

/**
 * The colours of a static tag.
 */
sealed class StaticTagEmphasis {
    abstract val backgroundColor: Color
    abstract val labelColor: Color

    /** A filled tag. */
    data class Primary(
        override val backgroundColor: Color,
        override val labelColor: Color,
    ) : StaticTagEmphasis() {
        /**
         * Primary.default is the neutral pair that ZestStaticTag uses when no emphasis is passed;
         * Primary's constructor accepts any other pair.
         */
        companion object {
            val default = Primary(ZestColor.Functional.neutral200, ZestColor.Functional.neutral800)
        }
    }
}
