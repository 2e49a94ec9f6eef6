package com.zendemex.core.loyaltyprogram.data.mapper

import com.zendemex.benefit.api.model.BenefitRequestInfo
import javax.inject.Inject

/**
 * A benefit state as the backend names it; an unknown name counts as LOCKED.
 */
class BenefitStatusRawMapper @Inject constructor() {

    fun apply(status: String): BenefitRequestInfo.BenefitStatus =
        BenefitRequestInfo.BenefitStatus.entries.find { it.name.equals(status, ignoreCase = true) }
            ?: BenefitRequestInfo.BenefitStatus.LOCKED
}
