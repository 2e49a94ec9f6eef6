package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.TopUpResponseRaw
import com.zendemex.domain.payment.repository.model.TopUpStatus
import com.zendemex.domain.payment.repository.model.TopUpStatusBanner
import com.zendemex.usecase.Mapper

/**
 * The latest top-up asks for a banner while it is pending or processing, or after it failed; a
 * successful (or no) top-up asks for none.
 */
class TopUpStatusToBannerMapper : Mapper<TopUpResponseRaw, TopUpStatusBanner> {
    override fun apply(input: TopUpResponseRaw): TopUpStatusBanner =
        when (TopUpStatus.fromValue(input.status)) {
            TopUpStatus.PENDING, TopUpStatus.PROCESSING -> TopUpStatusBanner.Pending(input.cash + input.bonus)
            TopUpStatus.FAILED -> TopUpStatusBanner.Failed(input.cash + input.bonus, input.refusalReason.orEmpty())
            TopUpStatus.SUCCESS, TopUpStatus.UNKNOWN -> TopUpStatusBanner.None
        }
}
