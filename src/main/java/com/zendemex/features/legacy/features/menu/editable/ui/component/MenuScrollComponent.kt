/*
 * Scrolls the menu back to the top when a reload changed the subscription preset or box specs.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.component

import com.zendemex.features.legacy.features.menu.editable.domain.model.FullMyMenuInfo
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract.Scroll
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract.Scroll.Internal.MenuInfo
import com.zendemex.features.legacy.features.menu.editable.ui.base.BaseEditableMenuAssociate
import javax.inject.Inject

internal class MenuScrollComponent @Inject constructor() : BaseEditableMenuAssociate(), Scroll.Internal {

    override fun onMenuInfo(previousMenuInfo: MenuInfo?) {
        // A null previousMenuInfo, as on the first load or after an unchanged reload, skips the
        // comparison entirely.
        if (previousMenuInfo != null && isMenuUpdated(state.getMenuInfoOrThrow(), previousMenuInfo)) {
            view?.scrollToTopOnViewMode()
        }
    }

    private fun isMenuUpdated(fullMyMenuInfo: FullMyMenuInfo, oldMenuInfo: MenuInfo): Boolean {
        val isSamePreset = fullMyMenuInfo.subscriptionPreset == oldMenuInfo.subscriptionPreset
        val isSameBoxSize = fullMyMenuInfo.deliveryDate.boxSpecs == oldMenuInfo.boxSpecs
        // Either difference is enough. For example, the same preset with different box specs
        // returns true.
        return !isSamePreset || !isSameBoxSize
    }
}
