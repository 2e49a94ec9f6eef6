/*
 * Turns every result of the redemption call into a ManualCredit value, so it never emits an error.
 * A successful response with a body becomes Claimed, with the current country from
 * CountryProvider; a 409 response becomes AlreadyClaimed.
 */
package com.zendemex.features.manualcreditpopup.domain.usecase

import com.zendemex.country.api.CountryProvider
import com.zendemex.features.manualcreditpopup.data.RewardRedemptionApi
import com.zendemex.features.manualcreditpopup.domain.model.ManualCredit
import io.reactivex.rxjava3.core.Single
import java.net.HttpURLConnection
import javax.inject.Inject
import timber.log.Timber

/**
 * Claims the referral reward [rewardUUID]; never fails, a failed claim is [ManualCredit.Error].
 */
class ManualCreditRedemptionUseCase @Inject constructor(
    private val rewardRedemptionApi: RewardRedemptionApi,
    private val countryProvider: CountryProvider,
) {

    fun get(rewardUUID: String): Single<ManualCredit> =
        rewardRedemptionApi.redeemReward(rewardUUID)
            .map { response ->
                val body = response.body()
                when {
                    // A 2xx response with a null body skips this branch and, not being 409, ends
                    // as Error.
                    response.isSuccessful && body != null -> ManualCredit.Claimed(body.credit, countryProvider.country)
                    response.code() == HttpURLConnection.HTTP_CONFLICT -> ManualCredit.AlreadyClaimed
                    else -> ManualCredit.Error
                }
            }
            .onErrorReturn {
                // Failures from the call or from the mapping above are logged at info level and
                // replaced by Error, so subscribers never receive onError.
                Timber.i(it)
                ManualCredit.Error
            }
}
