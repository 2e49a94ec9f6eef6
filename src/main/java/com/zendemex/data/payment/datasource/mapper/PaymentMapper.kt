package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.PaymentDetailsRaw
import com.zendemex.data.payment.datasource.model.PaymentRaw
import com.zendemex.domain.payment.repository.model.Payment
import com.zendemex.domain.payment.repository.model.PaymentDetails
import com.zendemex.domain.payment.repository.model.PaymentMethod

/**
 * Turns a raw payment token into the domain model; a missing id becomes -1 and a missing expiry
 * -1 (unknown), missing texts become empty.
 */
class PaymentMapper {

    fun toDomain(raw: PaymentRaw): Payment = Payment(
        id = raw.id ?: -1,
        method = PaymentMethod.fromValue(raw.method),
        provider = raw.provider.orEmpty(),
        details = raw.details?.toDomain() ?: PaymentDetails.EMPTY,
    )

    private fun PaymentDetailsRaw.toDomain() = PaymentDetails(
        cardType = cardType.orEmpty(),
        lastFourDigits = lastFourDigits.orEmpty(),
        expiryMonth = expiryMonth ?: -1,
        expiryYear = expiryYear ?: -1,
        holderName = holderName.orEmpty(),
        email = email.orEmpty(),
    )
}
