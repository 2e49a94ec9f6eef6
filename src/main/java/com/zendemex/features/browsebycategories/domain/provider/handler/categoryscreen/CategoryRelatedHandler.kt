/*
 * Fixes the generic menu-items handler to the category screen's params, giving related-category
 * handlers for that screen one base type.
 */
package com.zendemex.features.browsebycategories.domain.provider.handler.categoryscreen

import com.zendemex.features.browsebycategories.domain.provider.CategoryEditableWeekItemsProvider
import com.zendemex.food.editableweek.domain.provider.helper.base.EditableMenuItemsHandler

internal abstract class CategoryRelatedHandler : EditableMenuItemsHandler<CategoryEditableWeekItemsProvider.Params>()
