/*
 * Builds the survey event data sent on app open, describing the user's loyalty reward structure.
 * It takes the first value of the program enrollment stream and of the loyalty experience stream,
 * zips them, and reads enrollment details only when the experience is PROGRAM. getInfo then packs
 * the structure type, the app version and, when present, the enrollment source into an "openedApp"
 * event.
 */
package com.zendemex.core.loyalty.domain.usecase

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.core.loyalty.domain.model.LoyaltyExperience
import com.zendemex.core.loyalty.domain.model.LoyaltyProgramSprigInfo
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class GetLoyaltyProgramSprigInfoUseCase internal constructor(
    private val getEnrollmentUseCase: GetEnrollmentUseCase,
    private val getLoyaltyExperienceUseCase: GetLoyaltyExperienceUseCase,
    private val buildConfigProvider: BuildConfigProvider,
) {

    operator fun invoke(): Single<LoyaltyProgramSprigInfo> {
        // firstOrError turns each stream into a Single, so the zip fails if either one errors or
        // ends without a value; the experience stream already falls back to NONE on empty or
        // error.
        return Single.zip(
            getEnrollmentUseCase().firstOrError(),
            getLoyaltyExperienceUseCase.observe(Unit).firstOrError(),
        ) { enrollmentAvailability, loyaltyExperience ->
            if (loyaltyExperience != LoyaltyExperience.PROGRAM) {
                // Any experience other than PROGRAM, including PROGRAM_CLOSED, reports
                // NOT_ELIGIBLE without looking at the enrollment.
                return@zip getInfo(LoyaltyProgramSprigInfo.RewardStructureType.NOT_ELIGIBLE)
            }
            when (enrollmentAvailability) {
                is EnrollmentAvailability.Available -> {
                    // Enrolled users get ALTERNATE or BASELINE from their milestones, while a
                    // non-Available enrollment reports ELIGIBLE.
                    val programStructureType = enrollmentAvailability.enrollment.milestones.getProgramStructureType()
                    val loyaltyEnrollmentSource = enrollmentAvailability.enrollment.surveyEnrollmentSource
                    if (!loyaltyEnrollmentSource.isNullOrEmpty()) {
                        getInfo(programStructureType, loyaltyEnrollmentSource)
                    } else {
                        Timber.tag("GetLoyaltyProgramSprigInfoUseCase")
                            .e("Loyalty enrollment source is not available, please check this inconsistency")
                        // A null or empty source is logged and sent as the literal "unknown", so
                        // the key is still present in the event.
                        getInfo(programStructureType, "unknown")
                    }
                }
                else -> getInfo(LoyaltyProgramSprigInfo.RewardStructureType.ELIGIBLE)
            }
        }
    }

    private fun getInfo(
        rewardStructureType: LoyaltyProgramSprigInfo.RewardStructureType,
        enrolmentSource: String? = null,
    ): LoyaltyProgramSprigInfo {
        // With a null or empty source the map holds only the two fixed keys; for example,
        // NOT_ELIGIBLE yields just rewardStructureTypeUpdated and hfAppVersion.
        return LoyaltyProgramSprigInfo(
            "openedApp",
            mutableMapOf(
                "rewardStructureTypeUpdated" to rewardStructureType.value,
                "hfAppVersion" to buildConfigProvider.versionName,
            ).apply {
                if (!enrolmentSource.isNullOrEmpty()) {
                    put("loyaltyEnrollmentSource", enrolmentSource)
                }
            }
        )
    }
}
