package com.zendemex.features.legacy.features.checkin.early.domain.usecase

import com.zendemex.features.legacy.features.checkin.early.domain.ForceShowEarlyCheckInDetailsFlag
import com.zendemex.flag.FlagsRepository
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The early check-in details of a week show until its slide-in was seen, or whenever the customer
 * asks for them.
 */
class ShouldShowEarlyCheckInDetailsUseCase @Inject constructor(
    private val flagsRepository: FlagsRepository,
    private val forceShowEarlyCheckInDetailsFlag: ForceShowEarlyCheckInDetailsFlag,
) : ObservableUseCase<ShouldShowEarlyCheckInDetailsUseCase.Params, Boolean> {

    override fun observe(params: Params): Observable<Boolean> = Observable.combineLatest(
        flagsRepository.observe(SetSlideInShownUseCase.slideInShownKey(params.deliveryDateId), false, true),
        forceShowEarlyCheckInDetailsFlag.observe(),
        ShouldShowDetailsCombiner,
    )

    data class Params(val deliveryDateId: String)
}
