package com.zendemex.features.legacy.features.menu.editable.ui.api

import com.zendemex.food.menu.api.WeekId

interface EditableWeekDeepLinks {
    /**
     * Actions handed over to run for the matching deep link once the menu is there.
     */
    var openMegaAddonsDeeplinkCallback: (() -> Unit)?
    var scrollToAddonDeeplinkCallback: (() -> Unit)?
    fun goToBrowseCategory(weekId: WeekId, category: String, subcategory: String?)
    fun openMegaAddons(groupType: String)
    fun scrollToRecipeLabel(labelHandle: String)
    fun scrollToTop()
    fun openStore(weekId: WeekId)
}
