package com.zendemex.core.highlightunselectedweeks.domain.usecase

import com.zendemex.core.highlightunselectedweeks.domain.experiment.HighlightWeeksWithoutMealSelectionExperiment
import com.zendemex.core.highlightunselectedweeks.domain.model.HighlightUnSelectedWeekState
import com.zendemex.core.highlightunselectedweeks.domain.model.HighlightUnselectedWeeksInfo
import com.zendemex.domain.menu.usecase.IsAfterMealSelectionUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Whether a week whose meals were not chosen yet is highlighted (with a bell) so the customer
 * chooses them: only in the experiment's variation, and only while the box holds the meals picked
 * for the customer (preselected).
 */
class ShouldHighlightUnselectedWeeksUseCase @Inject constructor(
    private val experiment: HighlightWeeksWithoutMealSelectionExperiment,
    private val isAfterMealSelectionUseCase: IsAfterMealSelectionUseCase,
) : ObservableUseCase<ShouldHighlightUnselectedWeeksUseCase.Params, HighlightUnselectedWeeksInfo> {

    data class Params(val subscriptionId: String, val weekId: String)

    override fun observe(params: Params): Observable<HighlightUnselectedWeeksInfo> =
        experiment.loadRemoteState().flatMapObservable { variant ->
            isAfterMealSelectionUseCase.observe(IsAfterMealSelectionUseCase.Params(params.subscriptionId, params.weekId))
                .map { isAfterMealSelection ->
                    val isPreselected = !isAfterMealSelection
                    HighlightUnselectedWeeksInfo(
                        isPreselected = isPreselected,
                        state = if (variant == HighlightWeeksWithoutMealSelectionExperiment.Variation.VARIATION && isPreselected) {
                            HighlightUnSelectedWeekState.Enabled(showBell = true)
                        } else {
                            HighlightUnSelectedWeekState.Disabled
                        },
                    )
                }
        }
}
