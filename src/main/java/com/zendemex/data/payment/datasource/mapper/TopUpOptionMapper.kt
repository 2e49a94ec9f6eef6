package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.TopUpOptionRaw
import com.zendemex.domain.payment.repository.model.TopUpOption
import com.zendemex.usecase.Mapper

/** Maps a variant's offers one for one, in the service's order. */
class TopUpOptionMapper : Mapper<List<TopUpOptionRaw>, List<TopUpOption>> {
    override fun apply(input: List<TopUpOptionRaw>): List<TopUpOption> =
        input.map { TopUpOption(it.id, it.price, it.amount, it.discountPercentage, it.isRecommended) }
}
