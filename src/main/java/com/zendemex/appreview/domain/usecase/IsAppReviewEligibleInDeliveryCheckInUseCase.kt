/*
 * Decides whether the app-review prompt may appear after a delivery check-in and returns a single
 * Boolean. The feature switch is checked first. Only the "MY_MENU" access flow then reads a
 * one-shot flag. When the flag is set, both a high enough loyalty level and a check-in that was
 * not early are required. Every other path yields false.
 */
package com.zendemex.appreview.domain.usecase

import com.zendemex.appreview.domain.flag.ShouldShowAppReviewOnDeliveryCheckInFlag
import com.zendemex.appreview.domain.provider.IsAppReviewEnabled
import com.zendemex.domain.earlyanddeliverycheckin.usecase.GetDeliveryCheckInSuccessInfoUseCase
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class IsAppReviewEligibleInDeliveryCheckInUseCase @Inject constructor(
    private val isAppReviewEnabled: IsAppReviewEnabled,
    private val hasUserEnoughLoyaltyLevelUseCase: IsUserHasEnoughLoyaltyLevelUseCase,
    private val shouldShowAppReviewOnDeliveryCheckInFlag: ShouldShowAppReviewOnDeliveryCheckInFlag,
    private val getDeliveryCheckInSuccessInfoUseCase: GetDeliveryCheckInSuccessInfoUseCase
) : UseCase<String, Boolean> {

    override operator fun get(params: String): Single<Boolean> {
        // The enabled check runs when get is called, not on subscription, so a disabled feature
        // never touches the flag.
        return if (isAppReviewEnabled()) {
            checkAccessFlow(accessFlow = params)
        } else {
            Single.just(false)
        }
    }

    private fun checkAccessFlow(accessFlow: String): Single<Boolean> {
        // Any access flow other than "MY_MENU" returns false and leaves the flag as it is.
        return when (accessFlow) {
            "MY_MENU" ->
                checkShouldShowAppReview()
                    .flatMap { isEverythingGoodFlag ->
                        if (isEverythingGoodFlag) {
                            checkLoyaltyLevelAndDeliveryCheckIn()
                        } else {
                            Single.just(false)
                        }
                    }
                    .doFinally {
                        shouldShowAppReviewOnDeliveryCheckInFlag.update(false)
                    }

            else -> Single.just(false)
        }
    }

    private fun checkLoyaltyLevelAndDeliveryCheckIn(): Single<Boolean> {
        // Both sources are subscribed, and the result is true only if both emit true. An error
        // from either source fails the whole single.
        return Single.zip(
            hasUserEnoughLoyaltyLevelUseCase.observe(Unit).firstOrError(),
            checkEarlyCheckInIsNotDisplayed()
        ) { hasEnoughLoyaltyLevel, isEarlyCheckInNotDisplayed ->
            hasEnoughLoyaltyLevel && isEarlyCheckInNotDisplayed
        }
    }

    /**
     * Takes the flag's current first emission; if the stream completes without a value, this
     * errors instead.
     */
    private fun checkShouldShowAppReview(): Single<Boolean> =
        shouldShowAppReviewOnDeliveryCheckInFlag.observe().firstOrError()

    private fun checkEarlyCheckInIsNotDisplayed(): Single<Boolean> =
        getDeliveryCheckInSuccessInfoUseCase.get(Unit)
            .map { !it.isEarlyCheckIn }

}
