package com.zendemex.cookbookrecipes.search.ui

/**
 * Between the recipe search and the parts that change what it searches for (the sorting).
 */
interface RecipeSearchReloadContract {
    interface UserActionListener {
        /** Runs the search again, as its settings changed. */
        fun reloadSearch()
    }
}
