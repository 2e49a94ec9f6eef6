package com.zendemex.design.component.tooltip

import com.zendemex.design.foundation.component.tooltip.TooltipColor

/**
 * Default values for the Zest tooltip.
 */
public object ZestTooltipDefaults {

    /**
     * Preset set of color pairs for the Zest Tooltip
     */
    public object ColorPresets {
        /**
         * Dark neutral set of colors for the Zest Tooltip
         */
        public val NeutralDark: TooltipColors = TooltipColors(
            backgroundColor = TooltipColor.darkBackground,
            textColor = TooltipColor.darkForeground
        )

        /** Same preset as [NeutralDark], as screens spell it. */
        @get:JvmName("getNeutralDarkAlias")
        public val neutralDark: TooltipColors get() = NeutralDark

        /**
         * Private, so NeutralDark is the only preset callers outside ColorPresets can reach.
         */
        private val NeutralLight: TooltipColors = TooltipColors(
            backgroundColor = TooltipColor.lightBackground,
            textColor = TooltipColor.lightForeground
        )
    }
}
