package com.zendemex.design.component.tooltip

/**
 * Which side of its anchor a [ZestTooltip] shows on.
 */
enum class TooltipPlacement { Top, Bottom, Left, Right }
