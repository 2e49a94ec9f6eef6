/*
 * Decides whether ultimate-unpause data applies to a delivery. A feature flag can switch it off,
 * and a delivery whose cutoff has not passed yields None. Otherwise the options use case is
 * queried and its result is copied into this class's own Result types. Both None branches return
 * immediately without calling the options use case.
 */
package com.zendemex.core.deliverystatusinfo.domain.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single

internal class GetUltimateUnpauseUseCase(
    private val dateTimeUtils: DateTimeUtils,
    private val featureFlag: FeatureFlagProvider,
    private val getUltimateUnpauseOptionsUseCase: GetUltimateUnpauseOptionsUseCase
) : UseCase<DeliveryDate, GetUltimateUnpauseUseCase.Result> {

    private companion object {
        /**
         * Enabling this flag turns the feature off, so a true isEnabled result leads to None.
         */
        private const val FEATURE_FLAG_DISABLE_ULTIMATE_UNPAUSE = "disableUltimateUnpause"
    }

    /**
     * The flag is checked before the cutoff, so with the feature disabled the delivery date's
     * cutoff is never evaluated.
     */
    override fun get(deliveryDate: DeliveryDate): Single<Result> =
        if (featureFlag.isEnabled(FEATURE_FLAG_DISABLE_ULTIMATE_UNPAUSE)) {
            Single.just(Result.None)
        } else if (!deliveryDate.didCutOffPass(dateTimeUtils)) {
            Single.just(Result.None)
        } else {
            getUltimateUnpauseOptionsUseCase
                .get(deliveryDate)
                .map { getResult(it) }
        }

    // region Private functions
    private fun getResult(
        ultimateUnpauseOptions: GetUltimateUnpauseOptionsUseCase.Result
    ): Result {
        // Maps one-to-one: the Data fields are copied unchanged and None stays None.
        return when (ultimateUnpauseOptions) {
            is GetUltimateUnpauseOptionsUseCase.Result.Data -> Result.Data(
                firstAvailableDeliveryDate = ultimateUnpauseOptions.firstAvailableDeliveryDate,
                lastAvailableDeliveryDate = ultimateUnpauseOptions.lastAvailableDeliveryDate,
                ultimateCutoffDate = ultimateUnpauseOptions.ultimateCutoffDate
            )
            is GetUltimateUnpauseOptionsUseCase.Result.None -> Result.None
        }
    }
    // endregion

    sealed class Result {
        data class Data(
            val firstAvailableDeliveryDate: String,
            val lastAvailableDeliveryDate: String,
            val ultimateCutoffDate: String
        ) : Result()

        data object None : Result()
    }
}
