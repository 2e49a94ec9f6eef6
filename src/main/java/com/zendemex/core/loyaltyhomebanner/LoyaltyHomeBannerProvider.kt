/*
 * Contract for a stream of loyalty home banner UI models.
 */
package com.zendemex.core.loyaltyhomebanner

import com.zendemex.core.loyaltyhomebanner.ui.model.LoyaltyHomeBannerUiModel
import io.reactivex.rxjava3.core.Observable

interface LoyaltyHomeBannerProvider {

    fun observe(): Observable<LoyaltyHomeBannerUiModel>
}
