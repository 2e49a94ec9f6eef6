/*
 * Groups the inputs for mapping selected add-ons: the add-on list, a skipped-stored flag and a
 * position offset.
 */
package com.zendemex.features.menuviewinterface.ui.model

import com.zendemex.food.editableweek.domain.model.EditableWeekAddonInfo

data class MenuViewInterfaceSelectedAddonUiMapperParams(
    val addons: List<EditableWeekAddonInfo>,
    val isSkippedStoredEnabled: Boolean,
    val positionOffset: Int
)
