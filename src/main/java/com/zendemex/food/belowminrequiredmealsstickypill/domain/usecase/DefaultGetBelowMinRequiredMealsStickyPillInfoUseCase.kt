/*
 * Decides, as a live stream, whether a week's below-minimum pill should show. It reads the
 * auto-save flag and the week's minimum course count first, then maps every emission of the
 * selected-course count to Visible or Hidden. The pill shows only when auto-save is on and the
 * selection is under the minimum.
 */
package com.zendemex.food.belowminrequiredmealsstickypill.domain.usecase

import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.belowminrequiredmealsstickypill.api.domain.model.BelowMinRequiredMealsStickyPillInfo
import com.zendemex.food.belowminrequiredmealsstickypill.api.domain.usecase.GetBelowMinRequiredMealsStickyPillInfoUseCase
import com.zendemex.food.belowminrequiredmealsstickypill.api.domain.usecase.GetBelowMinRequiredMealsStickyPillInfoUseCaseParams
import com.zendemex.food.menu.api.domain.usecase.GetMinCoursesUseCase
import com.zendemex.food.menu.api.domain.usecase.GetSelectedCoursesCountUseCase

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class DefaultGetBelowMinRequiredMealsStickyPillInfoUseCase(
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState,
    private val getSelectedCoursesCountUseCase: GetSelectedCoursesCountUseCase,
    private val getMinCoursesUseCase: GetMinCoursesUseCase,
) : GetBelowMinRequiredMealsStickyPillInfoUseCase {

    override fun observe(
        params: GetBelowMinRequiredMealsStickyPillInfoUseCaseParams,
    ): Observable<BelowMinRequiredMealsStickyPillInfo> {
        return getBelowMinRequiredMealsStickyPillInfo(params)
    }

    private fun getBelowMinRequiredMealsStickyPillInfo(
        params: GetBelowMinRequiredMealsStickyPillInfoUseCaseParams,
    ): Observable<BelowMinRequiredMealsStickyPillInfo> {
        // The flag is read when this method runs, not on subscription, so a returned stream keeps
        // that one value, while the minimum is fetched once per subscription; if any source fails,
        // the error is replaced by Hidden and the stream then completes, so later count changes
        // are no longer seen.
        return Single
            .zip(
                Single.just(autoSaveFeatureFlagState.isEnabled()),
                getMinCoursesUseCase.get(params.weekId),
                ::Pair,
            ).flatMapObservable { (isAutoSaveEnabled, minCourses) ->
                getSelectedCoursesCountUseCase
                    .observe(params.weekId)
                    .map { currentSelectedCourses ->
                        if (isAutoSaveEnabled && currentSelectedCourses < minCourses) {
                            // The number still missing is always at least one here: a minimum of 5
                            // with 3 selected gives 2, while 5 selected falls through to Hidden.
                            BelowMinRequiredMealsStickyPillInfo.Visible(
                                minimumMealRequired = minCourses - currentSelectedCourses,
                                hasAction = params.hasAction,
                            )
                        } else {
                            // Covers auto-save being off and a selection at or above the minimum.
                            BelowMinRequiredMealsStickyPillInfo.Hidden
                        }
                    }
            }.onErrorReturnItem(BelowMinRequiredMealsStickyPillInfo.Hidden)
    }
}
