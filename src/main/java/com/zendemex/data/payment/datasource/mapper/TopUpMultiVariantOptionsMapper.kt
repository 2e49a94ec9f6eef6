/*
 * Converts raw top-up variants to domain options, one for one and in order, with each variant's
 * nested options delegated to TopUpOptionMapper.
 */
package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.TopUpMultiVariantOptionRaw
import com.zendemex.domain.payment.repository.model.TopUpMultiVariantOption
import com.zendemex.usecase.Mapper

class TopUpMultiVariantOptionsMapper(
    private val topUpOptionMapper: TopUpOptionMapper
) : Mapper<List<TopUpMultiVariantOptionRaw>, List<TopUpMultiVariantOption>> {

    /**
     * An empty input list gives an empty result; the name and both discount limits are copied
     * unchanged.
     */
    override fun apply(input: List<TopUpMultiVariantOptionRaw>) =
        input.map { TopUpMultiVariantOption(it.variantName, topUpOptionMapper.apply(it.options), it.maxDiscountPercentage, it.maxDiscountAmount) }
}
