/*
 * Defines a shadow scale as ZestShadow values, each built from a color, a float, an offset and two
 * dp values. Only none is public. The alpha byte of the color rises from 0x1A to 0x33 as the steps
 * grow.
 */
package com.zendemex.design.foundation.global

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.zendemex.design.foundation.models.ZestShadow

object ZestGlobalShadow {

    /**
     * Keeps an opaque black color but sets every numeric argument to zero.
     */
    val none = ZestShadow(
        Color(0xFF000000),
        0f,
        Offset(0f, 0f),
        0.dp,
        0.dp,
    )

    private val small = ZestShadow(
        Color(0x1A000000),
        4f,
        Offset(0f, 1f),
        0.dp,
        4.dp,
    )

    private val medium =  ZestShadow(
        Color(0x26000000),
        4f,
        Offset(0f, 2f),
        0.dp,
        4.dp,
    )

    /**
     * The only step whose first dp argument is not zero.
     */
    private val large =  ZestShadow(
        Color(0x26000000),
        8f,
        Offset(0f, 3f),
        4.dp,
        8.dp,
    )


    private val extraLarge =  ZestShadow(
        Color(0x33000000),
        16f,
        Offset(0f, 4f),
        0.dp,
        16.dp,
    )

}
