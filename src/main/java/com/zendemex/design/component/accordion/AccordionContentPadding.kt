package com.zendemex.design.component.accordion

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestSpacing

/**
 * The space around each header and opened content of a [ZestAccordion]: [value] (or padding) on
 * every side, with [start] overriding the leading side alone.
 */
class AccordionContentPadding(
    start: Dp? = null,
    value: Dp? = null,
    padding: Dp? = null,
) {
    private val all: Dp = value ?: padding ?: ZestSpacing.small_2
    val start: Dp = start ?: all

    fun toPaddingValues(): PaddingValues = PaddingValues(start = start, top = all, end = all, bottom = all)
}
