/*
 * Holds three integer font values: headline, bold body and regular body.
 */
package com.galtezo

data class ZestFonts(
    val headlineFont: Int,
    val bodyBoldFont: Int,
    val bodyRegularFont: Int,
)
