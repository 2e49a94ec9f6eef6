package com.zendemex.appreview.domain.usecase

import com.zendemex.calendar.HFCalendar
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class IsEditInThreeOrFourWeeksUseCase @Inject constructor() : UseCase<IsEditInThreeOrFourWeeksUseCase.Params, Boolean> {

    /**
     * Runs the comparison lazily on subscription.
     */
    override fun get(params: Params): Single<Boolean> = Single.fromCallable {
        val threeWeeks = params.currentWeek.plusWeeks(3).toString()
        val fourWeeks = params.currentWeek.plusWeeks(4).toString()
        // Uses exact string equality against YearWeek.toString, so weekId must use that format. A
        // week id one, two or five weeks ahead gives false.
        params.weekId == threeWeeks || params.weekId == fourWeeks
    }

    data class Params(
        val weekId: String,
        val currentWeek: HFCalendar.YearWeek
    )
}
