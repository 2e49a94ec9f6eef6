package com.zendemex.core.browsebycategories.widgets.sectionsHeader.model

/**
 * What the header above the categories carousel does: its "view all" opens the category drawer.
 */
data class SectionHeaderActions(
    val onViewAllClick: () -> Unit = {},
)
