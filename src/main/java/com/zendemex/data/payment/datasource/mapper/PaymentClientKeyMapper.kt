package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.PaymentClientKeyRaw
import com.zendemex.domain.payment.repository.model.PaymentClientKey

/** Maps the providers' client keys, dropping entries without a key. */
class PaymentClientKeyMapper {

    fun toDomain(raw: List<PaymentClientKeyRaw>): List<PaymentClientKey> =
        raw.filter { !it.clientKey.isNullOrEmpty() }
            .map { PaymentClientKey(it.provider.orEmpty(), it.clientKey.orEmpty()) }
}
