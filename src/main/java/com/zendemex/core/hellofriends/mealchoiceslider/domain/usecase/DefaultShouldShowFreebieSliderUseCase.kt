/*
 * Chooses which meal-choice slider to show, if any. It first asks
 * GetHelloShareFreebiesVisibilityUseCase whether the slider may appear. On Show without the merged
 * program it returns the plain freebie slider. With the merged program it first records the view
 * (seen flag and weekly count) and then builds a CDP or HelloShare slider. Each stage catches its
 * own errors and falls back to a simpler mapping: CDP with empty credit, then HelloShare, then the
 * plain freebie slider, then Hide.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.domain.usecase

import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.core.hellofriends.domain.usecase.GetCDPDiscountSchemeTranslationUseCase
import com.zendemex.core.hellofriends.domain.usecase.GetReferralCreditByCountryUseCase
import com.zendemex.core.hellofriends.mealchoiceslider.domain.flag.WasFreebiesSliderSeenFlag
import com.zendemex.core.hellofriends.mealchoiceslider.domain.mapper.HelloShareSliderVisibilityCDPMapper
import com.zendemex.core.hellofriends.mealchoiceslider.domain.mapper.HelloShareSliderVisibilityMapper
import com.zendemex.core.hellofriends.mealchoiceslider.domain.model.HelloShareFreebiesVisibility
import com.zendemex.core.hellofriends.mealchoiceslider.domain.model.MealChoiceSliderVisibility
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class DefaultShouldShowFreebieSliderUseCase @Inject constructor(
    private val getCDPDiscountSchemeTranslationUseCase: GetCDPDiscountSchemeTranslationUseCase,
    private val getHelloShareFreebiesVisibilityUseCase: GetHelloShareFreebiesVisibilityUseCase,
    private val getReferralCreditByCountryUseCase: GetReferralCreditByCountryUseCase,
    private val wasFreebiesSliderSeenFlag: WasFreebiesSliderSeenFlag,
    private val isHelloShareFreebieSliderAllowedUseCase: IsHelloShareFreebieSliderAllowedUseCase,
    private val helloShareSliderVisibilityMapper: HelloShareSliderVisibilityMapper,
    private val helloShareSliderVisibilityCDPMapper: HelloShareSliderVisibilityCDPMapper
) : ShouldShowFreebieSliderUseCase {

    /**
     * Any error that escapes the chain becomes Hide, including a failed visibility check or a
     * failed count write.
     */
    override fun get(params: Unit): Single<MealChoiceSliderVisibility> =
        getHelloShareFreebiesVisibilityUseCase.get(Unit).flatMap { freebiesVisibility ->
            when (freebiesVisibility) {
                is HelloShareFreebiesVisibility.Show -> getSliderVisibility(freebiesVisibility)
                HelloShareFreebiesVisibility.Hide -> Single.just(MealChoiceSliderVisibility.Hide)
            }
        }.onErrorReturnItem(MealChoiceSliderVisibility.Hide)

    /**
     * freebieIntoHelloShareEnabled holds the merged-program result zipped in
     * GetHelloShareFreebiesVisibilityUseCase.
     */
    private fun getSliderVisibility(freebiesVisibility: HelloShareFreebiesVisibility.Show): Single<MealChoiceSliderVisibility> =
        if (freebiesVisibility.freebieIntoHelloShareEnabled) {
            // The slider is built only after the count write completes. For example, seenCount 1
            // is stored as 2. If the write fails, the error reaches get and the result is Hide.
            updateFlags(freebiesVisibility.weekId, freebiesVisibility.seenCount)
                .andThen(getSlider())
        } else {
            // Without the merged program no flags are written, and the mapper is called with no
            // arguments.
            Single.just(mapToFreebieSlider())
        }

    /**
     * A CDP translation with data gives the CDP slider. NoData, or an error fetching the
     * translation, gives the HelloShare slider instead.
     */
    private fun getSlider(): Single<MealChoiceSliderVisibility> =
        getCDPDiscountSchemeTranslationUseCase.get(Unit)
            .flatMap { cdpSlider ->
                when (cdpSlider) {
                    is CDPDiscountSchemeTranslation.Data -> mapToCdpSlider(cdpSlider)
                    CDPDiscountSchemeTranslation.NoData -> mapToHelloShareSlider()
                }
            }
            .onErrorResumeNext { mapToHelloShareSlider() }

    /**
     * Referral credit is fetched with true. If that fails, the same CDP slider is built with
     * ReferralCredit.EMPTY. That fallback value is computed while the chain is assembled, so apply
     * runs for it even when the lookup succeeds.
     */
    private fun mapToCdpSlider(
        cdpSlider: CDPDiscountSchemeTranslation.Data
    ): Single<MealChoiceSliderVisibility> = getReferralCreditByCountryUseCase.get(true)
        .map {
            helloShareSliderVisibilityCDPMapper.apply(
                cdpMealChoiceSlider = cdpSlider.mealChoiceSlider,
                referralCredit = it
            )
        }.onErrorReturnItem(
            helloShareSliderVisibilityCDPMapper.apply(
                cdpMealChoiceSlider = cdpSlider.mealChoiceSlider,
                referralCredit = ReferralCredit.EMPTY
            )
        )

    /**
     * If referral credit cannot be fetched, this falls back to the argument-less freebie slider.
     */
    private fun mapToHelloShareSlider(): Single<MealChoiceSliderVisibility> =
        getReferralCreditByCountryUseCase.get(true)
            .map {
                helloShareSliderVisibilityMapper.apply(
                    referralCredit = it
                )
            }.onErrorReturnItem(mapToFreebieSlider())

    private fun mapToFreebieSlider(): MealChoiceSliderVisibility =
        helloShareSliderVisibilityMapper.apply()

    /**
     * The seen flag is set synchronously when this method is called, before the returned
     * Completable is subscribed. Only the count write is deferred until subscription.
     */
    private fun updateFlags(weekId: String, seenCount: Int): Completable {
        wasFreebiesSliderSeenFlag.update(true)
        return isHelloShareFreebieSliderAllowedUseCase.updateCount(weekId, seenCount + 1)
    }
}
