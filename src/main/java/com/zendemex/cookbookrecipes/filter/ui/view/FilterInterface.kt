package com.zendemex.cookbookrecipes.filter.ui.view

import com.zendemex.cookbookrecipes.filter.ui.model.MultiFilterSelectionItemUiModel
import com.zendemex.cookbookrecipes.search.ui.model.ActiveRecipeFiltersUiModel

/**
 * A category's details view: a slider or a list of options.
 */
interface FilterInterface {
    /** Shows [selectedFilterList] as chosen. */
    fun update(selectedFilterList: ActiveRecipeFiltersUiModel)

    /** The options could not be loaded. */
    fun onError()

    /** The options of a list category. */
    fun setList(multiFilterSelectionItemUiModelList: List<MultiFilterSelectionItemUiModel>)
}
