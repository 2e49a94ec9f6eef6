/*
 * What the sorting presenter drives: the sortings to show, and closing with or without a chosen
 * sorting.
 */
package com.zendemex.cookbookrecipes.sort.ui

import com.zendemex.cookbookrecipes.sort.ui.model.SortUiModel
import com.zendemex.legacy.mvp.MvpView

interface SortRecipesContract {
    interface View : MvpView {
        fun showList(sortings: List<SortUiModel>)

        fun close()

        /** Closes with [sorting] chosen. */
        fun closeWithSorting(sorting: String)
    }
}
