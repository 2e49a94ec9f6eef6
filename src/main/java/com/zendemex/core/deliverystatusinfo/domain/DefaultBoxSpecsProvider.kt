/*
 * Supplies box specs for a week by observing that week's delivery date for the current
 * subscription and mapping each emitted value through BoxSpecsMapper, so it emits whenever the
 * date stream does.
 */
package com.zendemex.core.deliverystatusinfo.domain

import com.zendemex.core.deliverystatusinfo.domain.mapper.BoxSpecsMapper
import com.zendemex.deliverystatusinfo.BoxSpecsProvider
import com.zendemex.deliverystatusinfo.api.domain.model.BoxSpecs
import io.reactivex.rxjava3.core.Observable

internal class DefaultBoxSpecsProvider(
    private val getDeliveryDateForCurrentSubscriptionUseCase: GetDeliveryDateForCurrentSubscriptionUseCase,
    private val boxSpecsMapper: BoxSpecsMapper
) : BoxSpecsProvider {

    override fun getBoxSpecs(weekId: String): Observable<BoxSpecs> {
        return getDeliveryDateForCurrentSubscriptionUseCase.observe(weekId)
            .map(boxSpecsMapper::map)
    }
}
