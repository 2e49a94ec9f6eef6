/*
 * Copies the enrollment and reward ids of a domain activation request into the serialisable
 * request body.
 */
package com.zendemex.features.loyaltychallenge.data.mapper

import com.zendemex.core.loyaltychallenge.domain.model.ActivateRewardRequest
import com.zendemex.features.loyaltychallenge.data.model.ActivateRewardRequestRaw

class ActivateRewardMapper {
    fun apply(request: ActivateRewardRequest) = ActivateRewardRequestRaw(request.enrollmentId, request.rewardId)
}
