/*
 * Returns a week's raw widgets synchronously; the repository calls it only as its fallback.
 */
package com.zendemex.widgetframework.repository

import com.zendemex.widgetframework.model.WidgetRaw

interface StorefrontFallbackDataSource {
    fun loadWidgets(weekId: String): List<WidgetRaw>
}
