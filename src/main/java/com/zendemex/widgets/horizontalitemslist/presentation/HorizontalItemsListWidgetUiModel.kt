/*
 * Content state carrying the resolved title, the browse-all label, the category id and optional
 * subcategory id, and an ordered, immutable list of cards.
 */
package com.zendemex.widgets.horizontalitemslist.presentation

import com.zendemex.widgetframework.api.WidgetUiModel
import com.zendemex.widgets.common.presentation.StoreRecipeCardUiModel

import kotlinx.collections.immutable.ImmutableList

data class HorizontalItemsListWidgetUiModel(
    val categoryTitle: String,
    val browseAllText: String,
    val categoryId: String,
    val subcategoryId: String?,
    val editableItems: ImmutableList<StoreRecipeCardUiModel>
) : WidgetUiModel.Content
