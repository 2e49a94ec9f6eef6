/*
 * Gives the editable menu associates a shared base bound to MyMenuContract.View and
 * EditableMenuState, plus a helper that fails fast when no menu info is present.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.base

import com.zendemex.features.legacy.features.menu.editable.domain.model.FullMyMenuInfo
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.model.EditableMenuState
import com.zendemex.legacy.mvp.BaseMvpAssociate

abstract class BaseEditableMenuAssociate :
    BaseMvpAssociate<MyMenuContract.View, EditableMenuState>() {

    /**
     * Throws IllegalArgumentException rather than returning null, so only call it where
     * currentMenuInfo has already been set.
     */
    protected fun EditableMenuState.getMenuInfoOrThrow(): FullMyMenuInfo {
        return currentMenuInfo ?: throw IllegalArgumentException(
            "We can only receive this callback if menuInfo is set"
        )
    }

    companion object
}
