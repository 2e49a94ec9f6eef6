package com.zendemex.core.organicaddonsforlife.domain.patchfailed.usecase

import com.zendemex.core.organicaddonsforlife.domain.patchfailed.AddonsForLifePatchFailedFlag
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/** Whether the alert that the free add-on for life could not be turned on shows, and each change. */
class ShouldShowAddOnsForLifeAlertBannerUseCase @Inject constructor(
    private val flag: AddonsForLifePatchFailedFlag,
) : ObservableUseCase<Unit, Boolean> {

    override fun observe(params: Unit): Observable<Boolean> = flag.observe()
}
