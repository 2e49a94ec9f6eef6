/*
 * Two singleton spacing markers that can sit inside an editable menu item list.
 */
package com.zendemex.features.legacy.features.menu.editable.domain.model

import com.zendemex.domain.menu.model.base.EditableMenuItem

sealed interface TopSpacingInfo : EditableMenuItem {
    data object Default : TopSpacingInfo
    data object Collections : TopSpacingInfo
}
