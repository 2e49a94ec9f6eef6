package com.zendemex.deliveryheader.banner.api

import io.reactivex.rxjava3.core.Observable

/**
 * The one banner a delivery's header shows now: the available, not dismissed banner of the
 * highest priority, or [BannerUiModel.EmptyBanner].
 */
interface SelectedBannerProvider {
    fun observe(subscriptionId: String, deliveryDateId: String): Observable<BannerUiModel>
}
