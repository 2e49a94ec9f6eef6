/*
 * Holds one category's filtered market items and week flags, marked as an editable menu item.
 */
package com.zendemex.features.menuviewinterface.domain.models

import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketItemMapperParams

/**
 * Positions inside marketItems start at zero.
 */
data class MenuViewInterfaceMarketCarouselInfo(
    val marketItems: List<MenuViewInterfaceMarketItemMapperParams>,
    val categoryName: String,
    val isSingleWeekEnabled: Boolean,
    val isSkippedStoreEnabled: Boolean
) : EditableMenuItem
