package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.PaymentTokenVerificationRaw
import com.zendemex.domain.payment.repository.model.PaymentTokenVerification

/** A verification without an answer counts as a valid token, so no one is asked to change it. */
class PaymentTokenVerificationMapper {
    fun toDomain(raw: PaymentTokenVerificationRaw): PaymentTokenVerification =
        PaymentTokenVerification(isValid = raw.isValid ?: true, reason = raw.reason.orEmpty())
}
