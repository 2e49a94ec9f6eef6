/*
 * Fetches a week's raw widgets asynchronously, delivering the list or an error through a Single.
 */
package com.zendemex.widgetframework.repository

import com.zendemex.widgetframework.model.WidgetRaw
import io.reactivex.rxjava3.core.Single

interface StorefrontRemoteDataSource {
    fun fetchWidgets(weekId: String): Single<List<WidgetRaw>>
}
