package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.PaymentOptionRaw
import com.zendemex.domain.payment.repository.model.PaymentOption
import com.zendemex.domain.payment.repository.model.PaymentType
import com.zendemex.usecase.Mapper

/** Maps the checkout's payment methods, dropping the ones whose type the app does not know. */
class PaymentTypeMapper : Mapper<List<PaymentOptionRaw>, List<PaymentOption>> {

    override fun apply(input: List<PaymentOptionRaw>): List<PaymentOption> =
        input.map { PaymentOption(PaymentType.fromValue(it.type), it.provider.orEmpty(), it.name.orEmpty()) }
            .filter { it.type != PaymentType.UNKNOWN }
}
