package com.zendemex.features.legacy.ui.flows.deliveryheader.banner.flag

import com.zendemex.flag.FlagsRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Whether the early-box banner of a week was closed; once closed it stays closed for that week.
 */
class WasTISEarlyBannerShownFlag @Inject constructor(
    private val flagsRepository: FlagsRepository,
) {

    fun observe(deliveryDateId: String): Observable<Boolean> = flagsRepository.observe(key(deliveryDateId), false, true)

    fun updateCompletable(deliveryDateId: String): Completable = Completable.fromAction {
        flagsRepository.update(key(deliveryDateId), true, true)
    }

    private fun key(deliveryDateId: String) = "WasTISEarlyBannerShownFlag|$deliveryDateId"
}
