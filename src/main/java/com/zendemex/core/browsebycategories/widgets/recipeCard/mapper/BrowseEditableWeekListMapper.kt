/*
 * Turns the browse screen's editable menu items into recipe card UI models, one per item and in
 * the same order. Each item goes to the injected course mapper or addon mapper, chosen by its
 * runtime type.
 */
package com.zendemex.core.browsebycategories.widgets.recipeCard.mapper

import com.zendemex.food.editableweek.domain.model.EditableWeekAddonInfo
import com.zendemex.food.editableweek.domain.model.EditableWeekCourseInfo
import com.zendemex.food.editableweek.ui.mapper.EditableAddonUiModelMapperParams
import com.zendemex.food.editableweek.ui.mapper.EditableCourseUiModelMapperParams
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel
import com.zendemex.support.presentation.model.ListItemUiModel
import com.zendemex.usecase.Mapper

class BrowseEditableWeekListMapper(
	private val editableCourseUiModelMapper: Mapper<EditableCourseUiModelMapperParams, EditableRecipeUiModel>,
	private val editableAddonUiModelMapper: Mapper<EditableAddonUiModelMapperParams, EditableRecipeUiModel>,
) : Mapper<BrowseEditableWeekListMapperParams, List<ListItemUiModel>> {

	/**
	 * An empty item list gives an empty result.
	 */
	override fun apply(input: BrowseEditableWeekListMapperParams): List<EditableRecipeUiModel> {
		// The list position becomes each model's index, so the third item is built with index 2.
		// Courses also get the number of people, while addons get only the index, the item and the
		// delivery date status. Any other item type throws IllegalArgumentException.
		return input.editableMenuItemList.mapIndexed { index, menuItemInfo ->
			when (menuItemInfo) {
				is EditableWeekCourseInfo -> editableCourseUiModelMapper.apply(
					EditableCourseUiModelMapperParams(
						index,
						menuItemInfo,
						input.deliveryDateStatus,
						input.numberOfPeople,
					)
				)

				is EditableWeekAddonInfo -> {
					editableAddonUiModelMapper.apply(
						EditableAddonUiModelMapperParams(
							index,
							menuItemInfo,
							input.deliveryDateStatus,
						)
					)
				}

				else -> throw IllegalArgumentException("invalid menuItemInfo $menuItemInfo")
			}
		}
	}
}
