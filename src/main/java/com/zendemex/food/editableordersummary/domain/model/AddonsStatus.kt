package com.zendemex.food.editableordersummary.domain.model

/**
 * Whether the summary offers a carousel of unselected add-ons, and if so of which category and how
 * many.
 */
sealed class AddonsStatus {
    data class Show(val category: String, val count: Int) : AddonsStatus()
    object Hide : AddonsStatus()
}
