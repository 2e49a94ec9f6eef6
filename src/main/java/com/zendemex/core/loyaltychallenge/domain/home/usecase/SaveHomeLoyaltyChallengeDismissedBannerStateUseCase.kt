/*
 * Records that the user dismissed the home banner for the current enrollment and returns a string
 * identifying that banner. It takes the first enrollment availability and the first stored
 * dismissed banners list, then zips them. It replaces any entry for this enrollment's identifier
 * with one holding the current banner state and writes the list back.
 * GetLoyaltyChallengeBannerUseCase reads that saved state to decide whether to hide the banner. An
 * unavailable enrollment makes the Single fail with NoEnrollmentAvailableException.
 */
package com.zendemex.core.loyaltychallenge.domain.home.usecase

import com.zendemex.core.loyaltychallenge.domain.home.mapper.EnrollmentIdentifierMapper
import com.zendemex.core.loyaltychallenge.domain.home.mapper.HomeLoyaltyChallengeBannerStateMapper
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeDismissedBannersFlag
import com.zendemex.core.loyaltychallenge.domain.home.model.LoyaltyChallengeDismissedBanner
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentIdentifier
import com.zendemex.core.loyaltychallenge.domain.model.NoEnrollmentAvailableException
import com.zendemex.core.loyaltychallenge.domain.usecase.GetEnrollmentsUseCase
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class SaveHomeLoyaltyChallengeDismissedBannerStateUseCase @Inject constructor(
    private val getEnrollmentsUseCase: GetEnrollmentsUseCase,
    private val enrollmentIdentifierMapper: EnrollmentIdentifierMapper,
    private val bannerStateMapper: HomeLoyaltyChallengeBannerStateMapper,
    private val dismissedBanners: HomeLoyaltyChallengeDismissedBannersFlag
) : UseCase<String, String> {

    override fun get(bannerTypeId: String): Single<String> {
        // firstOrError turns each stream into one value. If either stream completes without
        // emitting, the Single fails before anything is saved.
        return Single.zip(
            getEnrollmentsUseCase.observe(forceFetched = false).firstOrError(),
            dismissedBanners.observe().firstOrError(),
            { enrollmentAvailability, dismissedBanners ->
                val enrollment = when (enrollmentAvailability) {
                    is EnrollmentAvailability.Unavailable ->
                        throw NoEnrollmentAvailableException("Cannot save dismissed banner if enrollment is not available")
                    is EnrollmentAvailability.Available -> enrollmentAvailability.enrollment
                }
                val enrollmentIdentifier = enrollmentIdentifierMapper.apply(enrollment)
                val updatedDismissedBanners = dismissedBanners.toMutableList()
                val state = bannerStateMapper.apply(enrollment)
                // Removing before adding keeps at most one entry per enrollment identifier. The
                // replacement entry goes at the end of the list.
                updatedDismissedBanners.removeIf { it.identifier == enrollmentIdentifier }
                updatedDismissedBanners.add(
                    LoyaltyChallengeDismissedBanner(
                        identifier = enrollmentIdentifier,
                        state = state
                    )
                )
                // The write happens inside the zip function, so each subscription to the returned
                // Single saves again.
                this.dismissedBanners.update(updatedDismissedBanners)
                getBannerIdentifier(bannerTypeId, enrollmentIdentifier)
            }
        )
    }

    private fun getBannerIdentifier(
        bannerTypeId: String,
        enrollmentIdentifier: EnrollmentIdentifier
    ): String {
        // The parts are joined with no separator. For example, "home" with a challengeId printing
        // as 12 and an enrollmentId printing as 34 gives "home1234".
        return "$bannerTypeId${enrollmentIdentifier.challengeId}${enrollmentIdentifier.enrollmentId}"
    }
}
