/*
 * Merges an activation answer into a cached enrollment so the cache matches the backend without a
 * refetch.
 */
package com.zendemex.features.loyaltychallenge.data.mapper

import com.zendemex.features.loyaltychallenge.data.model.ClaimedRewardStateRaw
import com.zendemex.features.loyaltychallenge.data.model.EnrollmentRaw

/**
 * The enrollment with the activated reward's new state, voucher and expiry; other rewards stay as
 * they were.
 */
class ActivateRewardPatcher {
    /**
     * Steps are matched by reward id; when none match, the result equals the input, and every step
     * carrying that id is patched.
     */
    fun apply(enrollment: EnrollmentRaw, claimedReward: ClaimedRewardStateRaw): EnrollmentRaw = enrollment.copy(
        steps = enrollment.steps.map { step ->
            if (step.reward.id == claimedReward.rewardId) {
                // A null voucher or expiry in the answer keeps the stored value, so a voucher "A"
                // stays "A" when the answer omits it.
                step.copy(
                    reward = step.reward.copy(
                        status = claimedReward.status,
                        voucherCode = claimedReward.voucherCode ?: step.reward.voucherCode,
                        expiryDate = claimedReward.expiryDate ?: step.reward.expiryDate,
                    )
                )
            } else {
                step
            }
        }
    )
}
