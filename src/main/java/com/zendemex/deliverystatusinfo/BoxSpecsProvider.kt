package com.zendemex.deliverystatusinfo

import com.zendemex.deliverystatusinfo.api.domain.model.BoxSpecs
import io.reactivex.rxjava3.core.Observable

/**
 * The box of a week of the current subscription.
 */
interface BoxSpecsProvider {
    fun getBoxSpecs(weekId: String): Observable<BoxSpecs>
}
