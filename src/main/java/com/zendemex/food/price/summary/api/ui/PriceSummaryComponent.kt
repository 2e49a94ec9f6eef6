/*
 * Price summary lifecycle for one week, reporting load or failure through callbacks, plus
 * scroll-end and clear events.
 */
package com.zendemex.food.price.summary.api.ui

import com.zendemex.food.menu.api.WeekId

interface PriceSummaryComponent {
    fun initializer(weekId: WeekId, onLoaded: () -> Unit, onError: (Throwable) -> Unit)
    fun onScrollEnd()
    fun onCleared()
}
