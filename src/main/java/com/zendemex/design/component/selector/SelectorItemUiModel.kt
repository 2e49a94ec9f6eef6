package com.zendemex.design.component.selector

/**
 * One option of a selector: its [id] and the [label] shown for it.
 */
data class SelectorItemUiModel(val id: String, val label: String)
