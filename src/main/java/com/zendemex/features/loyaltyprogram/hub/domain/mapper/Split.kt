package com.zendemex.features.loyaltyprogram.hub.domain.mapper

/**
 * Splits [items] into sections that each start at an item matching [startsSection]; items before
 * the first such item form a section of their own. Order is kept and no item is dropped.
 */
internal fun <T> split(items: List<T>, startsSection: (T) -> Boolean): List<List<T>> {
    val sections = mutableListOf<MutableList<T>>()
    items.forEach { item ->
        if (sections.isEmpty() || startsSection(item)) {
            sections += mutableListOf<T>()
        }
        sections.last() += item
    }
    return sections
}
