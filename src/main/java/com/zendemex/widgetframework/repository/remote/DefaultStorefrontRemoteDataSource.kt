/*
 * Fetches a week's widgets from the screens endpoint. The screen name comes from the v2 experiment
 * allocation, and the returned ScreenRaw is mapped down to its widget list.
 */
package com.zendemex.widgetframework.repository.remote

import com.zendemex.core.food.store.api.domain.StorefrontV2Experiment
import com.zendemex.widgetframework.model.WidgetRaw
import com.zendemex.widgetframework.repository.StorefrontRemoteDataSource
import io.reactivex.rxjava3.core.Single

internal class DefaultStorefrontRemoteDataSource(
    private val storefrontApi: StorefrontApi,
    private val v2experiment: StorefrontV2Experiment
) : StorefrontRemoteDataSource {
    /**
     * Evaluated once, on the first fetch, and reused afterwards, so a later allocation change does
     * not alter the screen name for this instance.
     */
    private val screenName by lazy {
        when (v2experiment.isAllocated()) {
            true -> "storefront_v2"
            false -> "storefront"
        }
    }

    override fun fetchWidgets(weekId: String): Single<List<WidgetRaw>> {
        return storefrontApi.fetchStorefrontScreen(screenName, weekId).map { it.widgets }
    }

}
