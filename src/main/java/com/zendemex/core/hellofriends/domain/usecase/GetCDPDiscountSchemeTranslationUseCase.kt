package com.zendemex.core.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.core.hellofriends.domain.repository.ReferralRepository
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single

import timber.log.Timber
import javax.inject.Inject

/**
 * Use case to get the appropriate translation for the discount scheme.
 * It handles feature flags and fetching data from the repository.
 */
class GetCDPDiscountSchemeTranslationUseCase @Inject constructor(
    private val featureFlag: FeatureFlagProvider,
    private val getReferralConfigurationUseCase: GetReferralConfigurationUseCase,
    private val referralRepository: ReferralRepository
) : UseCase<Unit, CDPDiscountSchemeTranslation> {

    /**
     * Checks if the new discount scheme rollout is enabled.
     *
     * @return `true` if the rollout of the new discount scheme is enabled; `false` otherwise.
     */
    private fun isNewDiscountSchemeRollOutEnabled(): Boolean {
        return featureFlag.isEnabled(HF_NEW_DISCOUNT_SCHEME_ROLLOUT)
    }

    /**
     * Checks if the new Hello Friends Discount Scheme feature is enabled.
     *
     * @return `true` if the new discount scheme is enabled; `false` otherwise.
     */
    private fun isNewDiscountSchemeEnabled(): Boolean {
        return featureFlag.isEnabled(HF_NEW_DISCOUNT_SCHEME)
    }

    /**
     * Executes the use case to get the CDP Discount Scheme Translation.
     *
     * The logic is as follows:
     * 1. If the `hello_friends_new_discount_scheme_rollout` feature is enabled:
     *    - It fetches the translation directly, ignoring whether the user is in an A/B test variation.
     * 2. Else if the `hello_friends_new_discount_scheme` feature is enabled:
     *    - It fetches the translation. The `initiativeGroup` will be used to determine if the user
     *      is in the "variation" group to see the translation.
     * 3. Otherwise, it returns a `NoData` translation.
     *
     * @param params The parameters for the use case, which is `Unit` in this case.
     * @return A `Single` that emits the `CDPDiscountSchemeTranslation` object.
     */
    override fun get(params: Unit): Single<CDPDiscountSchemeTranslation> {
        return when {
            // The rollout flag wins over the A/B flag: when both are on, the initiative group is
            // never checked. Flags are read when `get` is called, not on subscription.
            isNewDiscountSchemeRollOutEnabled() -> getCDPTranslation(isVariation = true)
            isNewDiscountSchemeEnabled() -> getCDPTranslation()
            else -> Single.just(CDPDiscountSchemeTranslation.NoData)
        }
    }

    /**
     * Retrieves the CDP discount scheme translation based on the user's referral configuration.
     *
     * @param isVariation An optional boolean to override the variation group check. If null, the check is performed.
     * @return A [Single] emitting the [CDPDiscountSchemeTranslation] or a [CDPDiscountSchemeTranslation.NoData] instance.
     */
    private fun getCDPTranslation(isVariation: Boolean? = null): Single<CDPDiscountSchemeTranslation> {
        // Failures while loading the configuration become logged `NoData`, so this path never
        // emits an error.
        return getReferralConfigurationUseCase.get(Unit)
            .flatMap {
                val segmentId = it.metadata?.segmentId
                // An explicit `isVariation` overrides the group check. Otherwise the group must
                // equal "variation" exactly, case included.
                val isVariationCheck = isVariation ?: (it.initiativeGroup == VARIATION_GROUP_NAME)

                getCdpTranslation(isVariationCheck, segmentId)
            }
            .onErrorReturn(::getEmptyTranslation)
    }

    /**
     * Retrieves the CDP discount scheme translation for a given segment ID if the user is in the correct variation group.
     *
     * @param isVariation A boolean indicating if the user is in the variation group.
     * @param segmentId The segment ID to fetch the translation for.
     * @return A [Single] emitting the [CDPDiscountSchemeTranslation] or a [CDPDiscountSchemeTranslation.NoData] instance.
     */
    private fun getCdpTranslation(
        isVariation: Boolean,
        segmentId: String?
    ): Single<CDPDiscountSchemeTranslation> {
        // The translation is only fetched for users in the 'variation' group that have a segment id.
        return if (isVariation && !segmentId.isNullOrBlank()) {
            // Repository failures are caught here, so the outer handler does not see them and each
            // failure is logged once.
            referralRepository.getReferralTranslation(segmentId)
                .onErrorReturn(::getEmptyTranslation)
        } else {
            // Control-group users and null or blank segment ids get `NoData` without a repository
            // call.
            Single.just(CDPDiscountSchemeTranslation.NoData)
        }
    }

    /**
     * Returns an empty translation object in case of an error during the translation fetching process.
     * It also logs the error.
     *
     * @param throwable The throwable that caused the error.
     * @return A CDPDiscountSchemeTranslation.NoData object.
     */
    private fun getEmptyTranslation(throwable: Throwable): CDPDiscountSchemeTranslation.NoData {
        // The error is logged and swallowed; callers cannot tell a failure from having no
        // translation.
        Timber.e(throwable)
        return CDPDiscountSchemeTranslation.NoData
    }

    /**
     * These keys must match the flag names used by the feature flag provider. The group name must
     * match the configured `initiativeGroup` value.
     */
    companion object {
        private const val HF_NEW_DISCOUNT_SCHEME = "hello_friends_new_discount_scheme"
        private const val HF_NEW_DISCOUNT_SCHEME_ROLLOUT = "hello_friends_new_discount_scheme_rollout"
        private const val VARIATION_GROUP_NAME = "variation"
    }
}
