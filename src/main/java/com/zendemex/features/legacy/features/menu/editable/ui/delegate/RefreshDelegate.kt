/*
 * Handles the refresh tap by asking the internal menu loader to reload the menu info, then hides
 * the error placeholder on the attached view, if there is one.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.delegate

import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.base.BaseEditableMenuAssociate
import javax.inject.Inject

class RefreshDelegate @Inject constructor(
    private val menuLoader: MyMenuContract.MenuLoader.Internal
) : BaseEditableMenuAssociate(),
    MyMenuContract.Refresh.Listener {

    override fun onRefreshClick() {
        menuLoader.initMyMenuInfo()
        view?.hideErrorPlaceholderView()
    }
}
