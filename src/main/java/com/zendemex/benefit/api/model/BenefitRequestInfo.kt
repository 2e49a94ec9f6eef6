package com.zendemex.benefit.api.model

import java.io.Serializable

/**
 * Names a benefit (voucher campaign and code) whose details a screen asks for, with the state it
 * has for the customer and the orders still needed to unlock it.
 */
data class BenefitRequestInfo(
    val benefitId: BenefitId,
    val status: BenefitStatus,
    val conflictedExpirationDate: String?,
    val distanceToUnlock: Int,
) : Serializable {

    /**
     * A voucher campaign and, once one is issued to the customer, its code.
     */
    data class BenefitId(
        val campaignId: String,
        val code: String?,
    ) : Serializable

    enum class BenefitStatus {
        LOCKED,
        EARNED,
        ACTIVATED,
        CONFLICTED,
        PAUSED
    }
}
