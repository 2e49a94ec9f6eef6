package com.zendemex.domain.menu.model.browsebycategories

data class CategoriesToBrowse(
    val parents: List<ParentCategory>
) {
    companion object {
        val EMPTY = CategoriesToBrowse(emptyList())
    }
}
