/*
 * Streams banner models of type T for one subscription and delivery date, passed together as
 * Params.
 */
package com.zendemex.deliveryheader.banner.api

import io.reactivex.rxjava3.core.Observable

interface BannerProvider<T : BannerModel> {
    fun observe(params: Params): Observable<T>

    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String
    )
}
