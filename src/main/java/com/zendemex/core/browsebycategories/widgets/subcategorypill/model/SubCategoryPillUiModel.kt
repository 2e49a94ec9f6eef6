/*
 * Holds what one subcategory pill shows and reports: its labels, ids, list positions and
 * interactive tag state.
 */
package com.zendemex.core.browsebycategories.widgets.subcategorypill.model

import com.zendemex.design.component.tag.InteractiveTagState

data class SubCategoryPillUiModel(
    val parentId: String,
    val handle: String,
    val position: Int,
    val parentPosition: Int,
    val name: String,
    private val parentCategoryName: String,
    val state: InteractiveTagState,
)
