/*
 * The UI events of the cross-selling page: Load needs the week, the two subcategory events name
 * their subcategory by ID, and the rest are objects without data.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseUiEvent
import com.zendemex.food.menu.api.WeekId

sealed class CrossSellingUiEvent : BrowseUiEvent() {
    data class Load(val weekId: WeekId) : CrossSellingUiEvent()
    data object ResetMealChoice : CrossSellingUiEvent()
    data object OnDismissFeedbackBar : CrossSellingUiEvent()
    data class OnSubcategoryPillClick(val subcategoryId: String) : CrossSellingUiEvent()
    data class OnScrollToSubcategory(val subcategoryId: String) : CrossSellingUiEvent()
    data object ClearScrollToIndex : CrossSellingUiEvent()
}
