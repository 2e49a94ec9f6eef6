package com.zendemex.core.loyaltyhomebanner.domain.provider

import com.zendemex.core.loyaltyhomebanner.domain.model.LoyaltyMerchBanner
import io.reactivex.rxjava3.core.Observable

/**
 * The loyalty banner the home shows, again whenever the customer's loyalty state changes.
 */
interface LoyaltyMerchBannerProvider {
    fun observe(): Observable<LoyaltyMerchBanner>
}
