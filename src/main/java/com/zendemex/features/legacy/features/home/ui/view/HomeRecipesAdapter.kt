/*
 * Backs the home recipe list with two row kinds, recipe cards and a see-all entry, routed through
 * an AdapterDelegatesManager. Rows change only through render, which diffs and dispatches updates
 * the same way HomeAdapter does. Click handling reaches recipe cards by changing the recipe
 * delegate in place.
 */
package com.zendemex.features.legacy.features.home.ui.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeRecipeDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeSeeAllRecipesDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.RecipeClickListener
import com.zendemex.support.presentation.adapter.AdapterDelegatesManager
import com.zendemex.support.presentation.adapter.DefaultCallback
import com.zendemex.support.presentation.model.UiModel

/**
 * homeRecipeDelegate is kept as a field so updateClickListener can reach it after construction.
 */
class HomeRecipesAdapter(
    private val homeRecipeDelegate: HomeRecipeDelegate,
    private val homeSeeAllRecipesDelegate: HomeSeeAllRecipesDelegate
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<UiModel> = emptyList()

    private val adapterDelegatesManager =
        AdapterDelegatesManager()

    init {
        adapterDelegatesManager
            .addDelegate(homeRecipeDelegate)
            .addDelegate(homeSeeAllRecipesDelegate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterDelegatesManager.onCreateViewHolder(parent, viewType)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterDelegatesManager.onBindViewHolder(items[position], holder)
    }

    override fun getItemViewType(position: Int): Int {
        return adapterDelegatesManager.getItemViewType(items[position])
    }

    fun render(newItems: List<UiModel>) {
        val diffResult = DiffUtil.calculateDiff(
            DefaultCallback(items, newItems)
        )
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Only recipe cards get the listener; the see-all delegate is left unchanged. No notify call
     * follows, so this method does not rebind any rows.
     */
    internal fun updateClickListener(recipeClickListener: RecipeClickListener) {
        homeRecipeDelegate.setClickListener(recipeClickListener)
    }
}
