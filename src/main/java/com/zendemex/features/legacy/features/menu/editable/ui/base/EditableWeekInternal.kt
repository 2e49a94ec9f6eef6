package com.zendemex.features.legacy.features.menu.editable.ui.base

import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.model.EditableMenuState
import com.zendemex.legacy.mvp.MvpAssociate

/**
 * A part of the editable week's work that the presenter starts (loading, errors, analytics); it is
 * bound to the screen and its state.
 */
interface EditableWeekInternal : MvpAssociate<MyMenuContract.View, EditableMenuState>
