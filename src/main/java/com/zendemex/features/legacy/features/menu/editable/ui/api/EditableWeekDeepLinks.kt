package com.zendemex.features.legacy.features.menu.editable.ui.api

import com.zendemex.food.menu.api.WeekId

interface EditableWeekDeepLinks {
    /**
     * Setters hand over an action to run for the matching deep link instead of returning a value.
     */
    fun setOpenMegaAddonsDeeplinkCallback(method: () -> Unit)
    fun setScrollToAddonDeeplinkCallback(method: () -> Unit)
    fun goToBrowseCategory(weekId: WeekId, category: String, subcategory: String?)
    fun openMegaAddons(groupType: String)
    fun scrollToRecipeLabel(labelHandle: String)
    fun scrollToTop()
    fun openStore(weekId: WeekId)
}
