/*
 * Analytics record for one pill, with a one-based position and parent.
 */
package com.zendemex.widgets.subcategorypills.presentation

data class SubcategoryPillAnalyticsData(
    val parentId: String,
    val handle: String,
    val position: Int,
    val parentPosition: Int,
    val name: String,
)
