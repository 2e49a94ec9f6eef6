package com.zendemex.domain.menu.model

import com.zendemex.domain.menu.model.browsebycategories.CategoriesToBrowse

/**
 * One week's menu of a subscription, with the selection the backend holds for it.
 */
data class Menu(
    val week: String,
    val meals: Meals,
    val extras: Extras,
    val categoriesToBrowse: CategoriesToBrowse
)
