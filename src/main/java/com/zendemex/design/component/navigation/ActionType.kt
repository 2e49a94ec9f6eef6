package com.zendemex.design.component.navigation

import androidx.annotation.DrawableRes

/**
 * What sits at the start of a [ZestNavigationRow]: [Default] shows the icon [Default.iconRes].
 */
sealed class ActionType {
    data class Default(@DrawableRes val iconRes: Int) : ActionType()
}
