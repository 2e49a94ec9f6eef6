package com.zendemex.core.browsebycategories.widgets.shared.model

import com.zendemex.country.api.model.Country
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.model.SummaryInfo
import com.zendemex.domain.menu.model.browsebycategories.CrossSellingSubcategory
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.food.editableweek.domain.model.EditableWeekRecipeInfo

/**
 * What a browse screen shows of a week: its recipes and add-ons ([items]), the subcategory carousels
 * ([crossSellingSubcategories]), the selection and what the order summary needs.
 */
data class BrowseEditableWeekInfo(
    val country: Country,
    val subscriptionPreset: String,
    val customerId: String,
    val mainCategoryId: String,
    val deliveryDate: DeliveryDate,
    val editableOrderSummaryInfo: SummaryInfo.EditableOrderSummaryInfo,
    val items: List<EditableWeekRecipeInfo>,
    val selectedRecipes: SelectedRecipes,
    val crossSellingSubcategories: List<CrossSellingSubcategory>,
    val extras: Extras,
    val maxMealsSize: Int,
)
