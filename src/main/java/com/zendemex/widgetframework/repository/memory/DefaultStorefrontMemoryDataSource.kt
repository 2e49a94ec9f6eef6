/*
 * Stores and reads widget lists in the shared Cache, keyed by week id under one fixed namespace.
 */
package com.zendemex.widgetframework.repository.memory

import com.zendemex.storage.cache.Cache
import com.zendemex.widgetframework.model.WidgetRaw
import com.zendemex.widgetframework.repository.StorefrontMemoryDataSource

internal class DefaultStorefrontMemoryDataSource(
    private val cache: Cache
) : StorefrontMemoryDataSource {
    override fun writeWidgetsForWeek(weekId: String, widgets: List<WidgetRaw>) {
        cache.put(weekId, widgets, STOREFRONT_FOUNDATIONS_NAMESPACE)
    }

    override fun readWidgetsForWeek(weekId: String): List<WidgetRaw>? {
        // A miss yields null. Element types are erased, so the cast only checks that the stored
        // value is a List.
        return cache.get(weekId, STOREFRONT_FOUNDATIONS_NAMESPACE) as List<WidgetRaw>?
    }

    private companion object {
        const val STOREFRONT_FOUNDATIONS_NAMESPACE = "STOREFRONT_FOUNDATIONS_NAMESPACE"
    }
}
