/*
 * Contract for pushing a boolean changed flag to an implementation.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.component

interface CrossSellingChangedFlagUpdater {
    fun update(value: Boolean)
}
