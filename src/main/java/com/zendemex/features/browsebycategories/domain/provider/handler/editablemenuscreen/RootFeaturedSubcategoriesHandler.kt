/*
 * Fixes the generic menu-items handler to the root screen's params, giving featured-subcategory
 * handlers one shared base type.
 */
package com.zendemex.features.browsebycategories.domain.provider.handler.editablemenuscreen

import com.zendemex.features.browsebycategories.domain.provider.RootEditableWeekItemsProvider
import com.zendemex.food.editableweek.domain.provider.helper.base.EditableMenuItemsHandler

internal abstract class RootFeaturedSubcategoriesHandler : EditableMenuItemsHandler<RootEditableWeekItemsProvider.Params>()
