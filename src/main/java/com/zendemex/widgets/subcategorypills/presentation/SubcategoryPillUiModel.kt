/*
 * One pill's display title, its own id and parent category id.
 */
package com.zendemex.widgets.subcategorypills.presentation

data class SubcategoryPillUiModel(
    val title: String,
    val id: String,
    val parentId: String,
)
