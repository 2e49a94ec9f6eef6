/*
 * Decides whether the app review prompt may be shown in the add-ons edit flow, and returns a
 * single Boolean. get first checks the review feature switch. If it is on, the freebies-visibility
 * result is paired with the first value of the add-ons flag. Only when no freebies dialog is due
 * does checkEntryPoint zip the loyalty and past-rating checks, and it adds the three-or-four-weeks
 * check when the flag is set. Every check must pass, and an error anywhere in that chain yields
 * false.
 */
package com.zendemex.features.legacy.features.editmodetoolbar.domain.usecase

import com.zendemex.appreview.domain.flag.IsAddOnsChangedFlag
import com.zendemex.appreview.domain.provider.IsAppReviewEnabled
import com.zendemex.appreview.domain.usecase.IsEditInThreeOrFourWeeksUseCase
import com.zendemex.appreview.domain.usecase.IsUserHasEnoughLoyaltyLevelUseCase
import com.zendemex.appreview.domain.usecase.IsUserHasLowPastRatingUseCase
import com.zendemex.calendar.HFCalendar
import com.zendemex.core.hellofriends.mealchoiceslider.domain.model.HelloShareFreebiesVisibility
import com.zendemex.core.hellofriends.mealchoiceslider.domain.usecase.GetHelloShareFreebiesVisibilityUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class IsAppReviewEligibleInAddonsUseCase @Inject constructor(
    private val isAppReviewEnabled: IsAppReviewEnabled,
    private val isUserHasEnoughLoyaltyLevelUseCase: IsUserHasEnoughLoyaltyLevelUseCase,
    private val isUserHasLowPastRatingUseCase: IsUserHasLowPastRatingUseCase,
    private val getHelloShareFreebiesVisibilityUseCase: GetHelloShareFreebiesVisibilityUseCase,
    private val isThreeOrFourWeeksUseCase: IsEditInThreeOrFourWeeksUseCase,
    private val isAddOnsSkippedFlag: IsAddOnsChangedFlag
) : UseCase<IsAppReviewEligibleInAddonsUseCase.Params, Boolean> {

    /**
     * When the review feature is disabled, this returns at once and none of the checks are
     * subscribed to.
     */
    override fun get(params: Params): Single<Boolean> {
        return if (isAppReviewEnabled().not()) {
            Single.just(false)
        } else {
            shouldShowAppReview(params)
        }
    }

    private fun shouldShowAppReview(params: Params): Single<Boolean> {
        // zip pairs the first emissions of both sources, and firstOrError keeps only that first
        // pair, so later flag changes are ignored. If a source completes without emitting,
        // firstOrError fails and onErrorReturn turns that into false.
        return Observable.zip(
            freebiesCheck(),
            isAddOnsSkippedFlag.observe(),
            { freebiesCheck, isAddOnsSkipped ->
                CombineData(freebiesCheck, isAddOnsSkipped)
            }
        )
            .firstOrError()
            .flatMap { result ->
                if (result.freebiesCheck) {
                    checkEntryPoint(result.isAddOnsSkipped, params)
                } else {
                    Single.just(false)
                }
            }
            .onErrorReturn { false }
    }

    private fun checkEntryPoint(
        isSkippedAddOns: Boolean,
        params: Params
    ): Single<Boolean> {
        // A set flag adds the week-window condition. For example, loyalty true and the rating
        // check passing still give false if the window check is false.
        return if (isSkippedAddOns) {
            // The rating check gets a copy of weekId whose first property is replaced by
            // currentWeek. The window check uses the unchanged weekId.id.
            Observable.zip(
                isThreeOrFourWeeksUseCase(params),
                loyaltyLevelCheck(),
                recipeRatingCheck(params.weekId.copy(params.currentWeek)),
                { isEditInThreeOrFourWeeks, isUserHasSufficientLoyaltyLevel, isUserHaveLowRating ->
                    checkIfThreeConditionsAreSatisfied(isEditInThreeOrFourWeeks, isUserHasSufficientLoyaltyLevel, isUserHaveLowRating)
                }
            ).firstOrError()
        } else {
            Observable.zip(
                loyaltyLevelCheck(),
                recipeRatingCheck(params.weekId.copy(params.currentWeek)),
                { isUserHasSufficientLoyaltyLevel, isUserHaveLowRating ->
                    checkIfBothConditionsAreSatisfied(isUserHasSufficientLoyaltyLevel, isUserHaveLowRating)
                }
            ).firstOrError()
        }
    }

    /**
     * Passes only when the visibility is something other than Show, so a due freebies dialog
     * blocks the review prompt.
     */
    private fun freebiesCheck(): Observable<Boolean> =
        getHelloShareFreebiesVisibilityUseCase.get(Unit)
            .map(::willShowFreebiesDialog)
            .map { isTrue: Boolean -> checkIsPassOtherwise(isTrue) }
            .toObservable()

    private fun willShowFreebiesDialog(it: HelloShareFreebiesVisibility) = it is HelloShareFreebiesVisibility.Show

    /**
     * The loyalty result is used as emitted and is not inverted, unlike the freebies and rating
     * checks.
     */
    private fun loyaltyLevelCheck(): Observable<Boolean> = isUserHasEnoughLoyaltyLevelUseCase.observe(Unit)

    /**
     * The result is inverted, so a true result from the rating use case makes this check fail.
     */
    private fun recipeRatingCheck(weekId: WeekId): Observable<Boolean> =
        isUserHasLowPastRatingUseCase.get(weekId)
            .toObservable()
            .map { isTrue: Boolean -> checkIsPassOtherwise(isTrue) }

    /**
     * The reference week is the calendar's current year-week at call time, not Params.currentWeek.
     */
    private fun isThreeOrFourWeeksUseCase(params: Params): Observable<Boolean> =
        isThreeOrFourWeeksUseCase.get(
            IsEditInThreeOrFourWeeksUseCase.Params(
                weekId = params.weekId.id,
                currentWeek = HFCalendar.YearWeek.now()
            )
        ).toObservable()

    private fun checkIfBothConditionsAreSatisfied(
        isUserHasSufficientLoyaltyLevel: Boolean,
        isUserHaveLowRating: Boolean
    ): Boolean = isUserHasSufficientLoyaltyLevel && isUserHaveLowRating

    /**
     * All three inputs must be true. The rating input is already inverted by recipeRatingCheck.
     */
    private fun checkIfThreeConditionsAreSatisfied(
        isEditInThreeOrFourWeeks: Boolean,
        isUserHasSufficientLoyaltyLevel: Boolean,
        isUserHaveLowRating: Boolean
    ): Boolean = isEditInThreeOrFourWeeks && isUserHasSufficientLoyaltyLevel && isUserHaveLowRating

    /**
     * Shared negation used by the freebies and rating checks before their results are combined
     * with AND.
     */
    private fun checkIsPassOtherwise(isTrue: Boolean) = !isTrue

    /**
     * currentWeek is only used to derive the week passed to the rating check.
     */
    data class Params(val weekId: WeekId, val currentWeek: String)

    /**
     * Data class to combine freebies visibility and addons skipped flag.
     */
    data class CombineData(
        val freebiesCheck: Boolean,
        val isAddOnsSkipped: Boolean
    )
}
