package com.zendemex.domain.menu.model.browsebycategories

data class CategoriesToBrowse(
    val parents: List<ParentCategory>
) {
    /** The category the browse root opens on: the menu's first, the one that holds its meals ("" without categories). */
    val mainCategoryId: String
        get() = parents.firstOrNull()?.id.orEmpty()

    companion object {
        val EMPTY = CategoriesToBrowse(emptyList())
    }
}
