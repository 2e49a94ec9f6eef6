package com.zendemex.features.legacy.features.menu.editable.ui.base

import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.model.EditableMenuState
import com.zendemex.legacy.mvp.MvpAssociate

/**
 * A handler of the editable week's user actions; it is bound to the screen and its state.
 */
interface EditableWeekListener : MvpAssociate<MyMenuContract.View, EditableMenuState>
