/*
 * Wraps the loyalty challenge API. Fetching unwraps the enrollment list from its envelope, and
 * activation replaces any failure with a domain RewardActivationException.
 */
package com.zendemex.features.loyaltychallenge.data.datasource

import com.zendemex.core.loyaltychallenge.domain.model.RewardActivationException
import com.zendemex.features.loyaltychallenge.data.api.LoyaltyChallengeApi
import com.zendemex.features.loyaltychallenge.data.model.ActivateRewardRequestRaw
import com.zendemex.features.loyaltychallenge.data.model.ClaimedRewardStateRaw
import com.zendemex.features.loyaltychallenge.data.model.EnrollmentRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.HttpException

/**
 * Reads a subscription's enrollments and activates rewards on the backend.
 */
class RemoteLoyaltyChallengeDataSource(
    private val api: LoyaltyChallengeApi,
) {

    /**
     * The list is empty when the response has no items, because of that field's default.
     */
    fun fetchEnrollments(subscriptionId: String): Single<List<EnrollmentRaw>> =
        api.fetchEnrollments(subscriptionId).map { it.items }

    /** A clash with a voucher the customer holds (409) fails with [RewardActivationException.VoucherConflict]. */
    fun activateReward(request: ActivateRewardRequestRaw): Single<ClaimedRewardStateRaw> =
        api.activateReward(request).onErrorResumeNext { error ->
            Single.error(
                if (error is HttpException && error.code() == HTTP_CONFLICT) {
                    // Only an HTTP 409 becomes VoucherConflict.
                    RewardActivationException.VoucherConflict("Reward ${request.rewardId} clashes with a voucher of the customer")
                } else {
                    // Every other failure, network errors included, becomes Generic, and the
                    // original error survives only as text in the message.
                    RewardActivationException.Generic("Reward ${request.rewardId} could not be activated: $error")
                }
            )
        }

    private companion object {
        const val HTTP_CONFLICT = 409
    }
}
