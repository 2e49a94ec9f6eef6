package com.zendemex.food.editableordersummary.domain.analytics.model

/**
 * What made the summary's pricing details seen: the page loading, or the user scrolling to them.
 */
enum class TriggeredOn(val trackingValue: String) {
    PAGE_LOAD("pageLoad"),
    SCROLL("scroll")
}
