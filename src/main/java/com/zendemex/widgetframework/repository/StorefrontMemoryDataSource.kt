/*
 * Caches raw widgets per week id; a null read marks a cold load.
 */
package com.zendemex.widgetframework.repository

import com.zendemex.widgetframework.model.WidgetRaw

interface StorefrontMemoryDataSource {
    fun readWidgetsForWeek(weekId: String): List<WidgetRaw>?
    fun writeWidgetsForWeek(weekId: String, widgets: List<WidgetRaw>)
}
