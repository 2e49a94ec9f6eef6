/*
 * Converts a raw step into the domain step. Reward type and status strings are matched against the
 * enum names while ignoring case, so "locked" matches LOCKED.
 */
package com.zendemex.features.loyaltychallenge.data.mapper

import com.zendemex.core.loyaltychallenge.domain.model.ChallengeStep
import com.zendemex.core.loyaltychallenge.domain.model.Reward
import com.zendemex.core.loyaltychallenge.domain.model.RewardStatus
import com.zendemex.core.loyaltychallenge.domain.model.RewardType
import com.zendemex.features.loyaltychallenge.data.model.ChallengeStepRaw
import javax.inject.Inject

/** A step with its reward; unknown reward states count as locked, unknown types as a discount. */
class ChallengeStepMapper @Inject constructor() {
    /**
     * Number, required progress, reward id, voucher and expiry pass through unchanged, nulls
     * included.
     */
    fun apply(step: ChallengeStepRaw) = ChallengeStep(
        number = step.number,
        requiredProgress = step.requiredProgress,
        reward = Reward(
            id = step.reward.id,
            type = RewardType.entries.find { it.name.equals(step.reward.type, ignoreCase = true) } ?: RewardType.DISCOUNT,
            status = RewardStatus.entries.find { it.name.equals(step.reward.status, ignoreCase = true) } ?: RewardStatus.LOCKED,
            voucherCode = step.reward.voucherCode,
            expiryDate = step.reward.expiryDate,
        ),
    )
}
