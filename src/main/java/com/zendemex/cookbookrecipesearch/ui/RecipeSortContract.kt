package com.zendemex.cookbookrecipesearch.ui

import com.zendemex.legacy.mvp.MvpView

/**
 * Between the recipe search screen and the presenter of its sorting.
 */
interface RecipeSortContract {
    interface View : MvpView {
        /** Offers the sortings, [currentSorting] chosen. */
        fun showSortDialog(currentSorting: String)
    }

    /** Gives the search the chosen sorting. */
    interface Provider
}
