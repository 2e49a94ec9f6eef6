/*
 * Holds the editable menu state for one week: the week id, a mutable list of editable items, and
 * current and previous menu info that can be replaced or cleared to null.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.model

import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.features.legacy.features.menu.editable.domain.model.FullMyMenuInfo
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.food.menu.api.WeekId

class EditableMenuState(
    val weekId: WeekId,
    val editableMenuItemList: MutableList<EditableMenuItem>,
    var currentMenuInfo: FullMyMenuInfo?,
    var previousMenuInfo: MyMenuContract.Scroll.Internal.MenuInfo?,
)
