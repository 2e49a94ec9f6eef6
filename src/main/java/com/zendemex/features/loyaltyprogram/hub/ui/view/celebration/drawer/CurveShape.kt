package com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.drawer

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A rectangle whose top edge bulges upwards in a curve [curveHeight] pixels high at its centre:
 * the drawer's sheet under the celebration's icon.
 */
internal class CurveShape(private val curveHeight: Float) : Shape {

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val path = Path().apply {
            moveTo(0f, curveHeight)
            quadraticTo(size.width / 2, -curveHeight, size.width, curveHeight)
            lineTo(size.width, size.height)
            lineTo(0f, size.height)
            close()
        }
        return Outline.Generic(path)
    }
}
