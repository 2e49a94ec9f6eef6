/*
 * Works out whether the HelloShare freebies slider may show. It combines three sources subscribed
 * in parallel on the io scheduler: whether the merged program is on, the current freebies count,
 * and the weekly allowance from IsHelloShareFreebieSliderAllowedUseCase. Show carries the merged
 * flag, seen count and week id, which the caller uses to update the weekly counter. An error in
 * the merged-program or allowance lookup fails the whole result.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.domain.usecase

import com.zendemex.core.hellofriends.domain.usecase.GetFreebiesCountUseCase
import com.zendemex.core.hellofriends.domain.usecase.IsMergedProgramEnabledUseCase
import com.zendemex.core.hellofriends.mealchoiceslider.domain.model.HelloShareFreebiesVisibility
import com.zendemex.core.hellofriends.mealchoiceslider.domain.model.IsHelloShareFreebieSliderAllowed
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

class GetHelloShareFreebiesVisibilityUseCase @Inject constructor(
    private val getFreebiesCountUseCase: GetFreebiesCountUseCase,
    private val isHelloShareFreebieSliderAllowedUseCase: IsHelloShareFreebieSliderAllowedUseCase,
    private val isMergedProgramEnabledUseCase: IsMergedProgramEnabledUseCase
) : UseCase<Unit, HelloShareFreebiesVisibility> {

    override fun get(params: Unit): Single<HelloShareFreebiesVisibility> {
        return getHelloShareFreebieAvailability()
    }

    private fun getHelloShareFreebieAvailability(): Single<HelloShareFreebiesVisibility> {
        val isFreebieIntoHelloShareEnabledSingle =
            isMergedProgramEnabledUseCase.get(Unit)

        // Only the first emitted count is used. An error counts as 0, which hides the slider
        // unless the merged program is on.
        val freebieCount = getFreebiesCountUseCase.observe(false)
            .firstOrError()
            .onErrorReturn { 0 }

        val freebieSliderAllowed = isHelloShareFreebieSliderAllowedUseCase
            .get(Unit)

        // zip waits for all three values and fails as soon as any one fails.
        return Single
            .zip(
                isFreebieIntoHelloShareEnabledSingle.subscribeOn(Schedulers.io()),
                freebieCount.subscribeOn(Schedulers.io()),
                freebieSliderAllowed.subscribeOn(Schedulers.io())
            ) { isFihEnabled, freebiesCount, sliderAllowed ->
                showIfAllowed(isFihEnabled, freebiesCount, sliderAllowed)
            }
    }

    /**
     * Denied always gives Hide. With Granted(1, "w"), a count of 0 and the merged program off also
     * give Hide. A count of 2 gives Show(false, 1, "w").
     */
    private fun showIfAllowed(
        isFihEnabled: Boolean,
        freebiesCount: Int,
        sliderAllowed: IsHelloShareFreebieSliderAllowed
    ) = if (sliderAllowed is IsHelloShareFreebieSliderAllowed.Granted && (freebiesCount >= 1 || isFihEnabled)) {
        HelloShareFreebiesVisibility.Show(isFihEnabled, sliderAllowed.seenTimes, sliderAllowed.weekId)
    } else {
        HelloShareFreebiesVisibility.Hide
    }

    companion object
}
