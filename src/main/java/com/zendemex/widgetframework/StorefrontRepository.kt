/*
 * Loads a week's widget descriptions, delivered as one asynchronous result.
 */
package com.zendemex.widgetframework

import com.zendemex.widgetframework.model.WidgetInfo
import io.reactivex.rxjava3.core.Single

internal interface StorefrontRepository {
    fun loadWidgets(weekId: String): Single<List<WidgetInfo>>
}
