/*
 * Describes one nav bar action button: an id, a drawable icon with its tint, an optional badge
 * number and a click callback that receives a WeekId.
 */
package com.zendemex.singledelivery.ui.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.ZestColor
import com.zendemex.food.menu.api.WeekId

data class NavBarActionButton(
    val id: String,
    @DrawableRes
    val icon: Int,
    val iconTint: Color,
    val onClick: (action: WeekId) -> Unit = {},
    val badge: Int? = null,
) {

    companion object {
        private val EMPTY = NavBarActionButton(
            id = "",
            icon = 0,
            iconTint = ZestColor.Functional.transparent,
        )
    }
}
