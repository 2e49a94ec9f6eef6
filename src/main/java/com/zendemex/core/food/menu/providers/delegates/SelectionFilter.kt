/*
 * Filter choices: all, only selected, or only unselected items.
 */
package com.zendemex.core.food.menu.providers.delegates

sealed interface SelectionFilter {
    data object All : SelectionFilter
    data object Selected : SelectionFilter
    data object Unselected : SelectionFilter
}
