/*
 * Backs the sort options dialog. It maps a fixed ordered list of sort query keys to localised
 * labels and marks the one equal to the sorting passed in. It closes immediately when no sorting
 * was given, and returns the key of the row the user taps.
 */
package com.zendemex.cookbookrecipes.sort.ui

import com.zendemex.cookbookrecipes.sort.ui.model.SortUiModel
import com.zendemex.cookbookrecipes.sort.ui.view.SortRecipesAdapter
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.localisation.api.stringprovider.StringProvider

class SortRecipesPresenter(private val stringProvider: StringProvider) : BasePresenter<SortRecipesContract.View>(),
    SortRecipesAdapter.OnSortingSelectedListener {

    private var defaultSorting: String? = null

    /**
     * The order of this list defines the row positions used by onSortingSelect, so it must match
     * the order of the displayed list. Each key starting with "-" maps to the highest, longest or
     * most recent label of its pair.
     */
    private val queryValueToStringResource = listOf(
        "-date" to "allrecipesScreen.search.sort.mostrecent",
        "-rating" to "allrecipesScreen.search.sort.rating.highest",
        "rating" to "allrecipesScreen.search.sort.rating.lowest",
        "-time" to "allrecipesScreen.search.sort.time.longest",
        "time" to "allrecipesScreen.search.sort.time.quickest",
        "-calories" to "allrecipesScreen.search.sort.energy.highest",
        "calories" to "allrecipesScreen.search.sort.energy.lowest"
    )

    override fun onPostAttach() {
        super.onPostAttach()

        // setSorting must run before attach; otherwise the dialog closes without showing anything.
        if (defaultSorting == null) {
            view?.close()
        } else {
            view?.showList(mapToUiModels())
        }
    }

    fun setSorting(sorting: String) {
        defaultSorting = sorting
    }

    override fun onSortingSelect(position: Int) {
        // The position indexes this list directly; for example, position 2 gives "rating", which
        // is the lowest-rating entry.
        val selectedSorting = queryValueToStringResource[position].first

        view?.closeWithSorting(selectedSorting)
    }

    /**
     * Matching is on the exact key, so for "-time" only the fourth row is checked. A key that is
     * not in the list leaves every row unchecked.
     */
    fun mapToUiModels(): List<SortUiModel> =
        queryValueToStringResource.map {
            SortUiModel(
                displayValue = stringProvider.getString(it.second),
                isChecked = defaultSorting == it.first
            )
        }
}
