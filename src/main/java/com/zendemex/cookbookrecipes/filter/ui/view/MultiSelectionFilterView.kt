/*
 * Shows a list category's options as a vertical column of check boxes and reports each tap to the
 * listener as a filter carrying the option's id and name. setList builds the boxes from the
 * options and keeps those options; update rebuilds the boxes from the kept options, checking only
 * the ids found in the given selection.
 */
package com.zendemex.cookbookrecipes.filter.ui.view

import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import com.zendemex.cookbookrecipes.filter.ui.model.MultiFilterSelectionItemUiModel
import com.zendemex.cookbookrecipes.search.ui.model.ActiveRecipeFiltersUiModel
import com.zendemex.cookbookrecipes.search.ui.model.RecipeFilterUiModel

/**
 * The options of a list category (cuisines, ingredients) as check boxes; each tap is reported as the
 * option's filter.
 */
class MultiSelectionFilterView(context: Context) : LinearLayout(context), FilterInterface {

    /**
     * Unset until setOnFilterDetailsViewListener runs; taps made before that are dropped.
     */
    private var listener: OnUpdateFilterListener? = null
    /**
     * Kept so update can recheck the same options; onError removes the boxes but leaves this list,
     * so a later update brings them back.
     */
    private var items: List<MultiFilterSelectionItemUiModel> = emptyList()

    init {
        orientation = VERTICAL
    }

    fun setOnFilterDetailsViewListener(onFilterDetailsViewListener: RecipesFilterDetailsView.OnFilterDetailsViewListener) {
        listener = onFilterDetailsViewListener
    }

    override fun setList(multiFilterSelectionItemUiModelList: List<MultiFilterSelectionItemUiModel>) {
        items = multiFilterSelectionItemUiModelList
        removeAllViews()
        items.forEach { item ->
            addView(CheckBox(context).apply {
                text = item.name
                tag = item.id
                isChecked = item.isSelected
                setOnClickListener { listener?.onFilterUpdated(RecipeFilterUiModel(id = item.id, name = item.name)) }
            })
        }
    }

    override fun update(selectedFilterList: ActiveRecipeFiltersUiModel) {
        val ids = selectedFilterList.recipeFilterList.map { it.id }.toSet()
        setList(items.map { it.copy(isSelected = it.id in ids) })
    }

    override fun onError() {
        removeAllViews()
    }
}
