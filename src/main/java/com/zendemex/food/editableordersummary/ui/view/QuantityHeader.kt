/*
 * Draws a section header as large bold neutral text. The caller supplies the finished text and any
 * modifier.
 */
package com.zendemex.food.editableordersummary.ui.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestTextStyle

/**
 * The header of an order summary section, e.g. "3 meals".
 */
@Composable
internal fun QuantityHeader(header: String, modifier: Modifier = Modifier) {
    // No formatting happens here; a count is already part of header.
    Text(
        text = header,
        modifier = modifier,
        style = ZestTextStyle.bodyLargeBold,
        color = ZestColor.Functional.neutral800
    )
}
