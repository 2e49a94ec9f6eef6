/*
 * Maps the raw multi-variant top-up eligibility response to either an Eligible result or
 * NotEligible. Variant options go through TopUpMultiVariantOptionsMapper, and the primary payment
 * token goes through PaymentMapper.
 */
package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.TopUpMultiVariantDetailsRaw
import com.zendemex.domain.payment.repository.model.Payment
import com.zendemex.domain.payment.repository.model.TopUpMultiVariantDetails
import com.zendemex.usecase.Mapper
import timber.log.Timber

internal class TopUpMultiVariantDetailsMapper(
    private val paymentMapper: PaymentMapper,
    private val topUpMultiVariantOptionsMapper: TopUpMultiVariantOptionsMapper
) : Mapper<TopUpMultiVariantDetailsRaw, TopUpMultiVariantDetails> {

    override fun apply(input: TopUpMultiVariantDetailsRaw): TopUpMultiVariantDetails =
        with(input) {
            // Eligibility needs both the flag and a non-null, non-empty variants list; the null
            // check also lets variants be passed on as non-null.
            if (eligibility && !variants.isNullOrEmpty()) {
                // A missing primary token becomes Payment.EMPTY, and a missing pendingTopUp
                // becomes false.
                TopUpMultiVariantDetails.Eligible(
                    topUpMultiVariantOptionsMapper.apply(variants),
                    primaryToken?.let(paymentMapper::toDomain) ?: Payment.EMPTY,
                    pendingTopUp ?: false
                )
            } else {
                // A true flag with no variants is logged as an error but still returns
                // NotEligible, so callers never receive an Eligible result with no options.
                if (eligibility) {
                    Timber.tag("TopUpMultiVariantDetailsMapper")
                        .e(IllegalStateException("TopUp options are empty for eligibility true"))
                }
                TopUpMultiVariantDetails.NotEligible
            }
        }
}
