/*
 * Builds the home banner content for one enrollment: a banner state from the state mapper, plus a
 * title and a description, wrapped in an Observable that emits once. The title and the description
 * both normally go through getTranslation. getTranslation returns the default translation whenever
 * the state is expired. Otherwise it asks the dynamic translations mapper, passing the
 * enrollment's useChallengeTranslations flag. The description has one fixed-key exception for
 * smoothie box enrollments that are still at step zero.
 */
package com.zendemex.core.loyaltychallenge.domain.home.usecase

import com.zendemex.core.loyaltychallenge.domain.home.mapper.HomeLoyaltyChallengeBannerStateMapper
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerInfo
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState
import com.zendemex.core.loyaltychallenge.domain.mapper.LoyaltyChallengeDynamicTranslationsMapper
import com.zendemex.core.loyaltychallenge.domain.model.ChallengeCategory
import com.zendemex.core.loyaltychallenge.domain.model.DynamicTranslation
import com.zendemex.core.loyaltychallenge.domain.model.Enrollment
import com.zendemex.core.loyaltychallenge.domain.model.LoyaltyChallengeTranslation
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable

class GetHomeLoyaltyChallengeBannerInfoUseCase(
    private val dynamicTranslationsMapper: LoyaltyChallengeDynamicTranslationsMapper,
    private val bannerStateMapper: HomeLoyaltyChallengeBannerStateMapper
) : ObservableUseCase<Enrollment, HomeLoyaltyChallengeBannerInfo> {

    override fun observe(enrollment: Enrollment): Observable<HomeLoyaltyChallengeBannerInfo> {
        // The state is computed once and shared by both translations, so the title and the
        // description always agree on whether the banner is expired.
        val bannerState = bannerStateMapper.apply(enrollment)

        val title = getTranslation(enrollment, bannerState, enrollment.translationKeys.bannerTitle)
        // This branch skips getTranslation entirely, so a smoothie box enrollment at step 0 gets
        // this fixed key even when its state is expired.
        val description = if (enrollment.category == ChallengeCategory.SMOOTHIE_BOX && enrollment.currentStepNumber == 0) {
            LoyaltyChallengeTranslation.Key("smoothieBoxChallenge.dynamicCopy.banner.description.step.0")
        } else {
            getTranslation(enrollment, bannerState, enrollment.translationKeys.bannerDescription)
        }

        // Observable.just emits this single value and completes, so a later change to the
        // enrollment produces nothing here; a new enrollment must come through a new observe call.
        return Observable.just(
            HomeLoyaltyChallengeBannerInfo(
                state = bannerState,
                title = title,
                description = description
            )
        )
    }

    private fun getTranslation(
        enrollment: Enrollment,
        bannerState: HomeLoyaltyChallengeBannerState,
        translation: DynamicTranslation
    ): LoyaltyChallengeTranslation =
        if (bannerState is HomeLoyaltyChallengeBannerState.Expired) {
            // Every Expired subtype falls back to Default, whatever dynamic translation the
            // enrollment carries.
            LoyaltyChallengeTranslation.Default
        } else {
            dynamicTranslationsMapper.apply(
                LoyaltyChallengeDynamicTranslationsMapper.Params(
                    shouldUseDynamicTranslation = enrollment.useChallengeTranslations,
                    dynamicTranslation = translation
                )
            )
        }
}
