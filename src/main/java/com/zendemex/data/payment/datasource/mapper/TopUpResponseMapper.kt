/*
 * Turns the service's answer about a top-up into the domain TopUpResponse.
 */
package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.TopUpResponseRaw
import com.zendemex.domain.payment.repository.model.TopUpResponse
import com.zendemex.domain.payment.repository.model.TopUpStatus
import com.zendemex.usecase.Mapper

class TopUpResponseMapper : Mapper<TopUpResponseRaw, TopUpResponse> {
    /**
     * A missing id or refusal reason becomes empty; cash, bonus and currency already carry
     * serializer defaults, and TopUpStatus.fromValue reads the status text.
     */
    override fun apply(input: TopUpResponseRaw): TopUpResponse = TopUpResponse(
        id = input.id.orEmpty(),
        status = TopUpStatus.fromValue(input.status),
        cash = input.cash,
        bonus = input.bonus,
        currency = input.currency,
        refusalReason = input.refusalReason.orEmpty(),
    )
}
