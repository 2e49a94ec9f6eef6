/*
 * Holds the inputs for building the browse recipe card list.
 */
package com.zendemex.core.browsebycategories.widgets.recipeCard.mapper

import com.zendemex.country.api.model.Country
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.food.editableweek.domain.model.EditableWeekRecipeInfo

/**
 * Callers cannot read the private country and subscriptionPreset, but as constructor properties
 * they still count in equals, hashCode and toString.
 */
data class BrowseEditableWeekListMapperParams(
	val editableMenuItemList: List<EditableWeekRecipeInfo>,
	val deliveryDateStatus: DeliveryDate.Status,
	private val country: Country,
	private val subscriptionPreset: String?,
	val numberOfPeople: Int,
)
