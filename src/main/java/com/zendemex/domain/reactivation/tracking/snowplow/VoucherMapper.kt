/*
 * Maps a kept reactivation voucher to its event entity, one field for each field, so it can serve
 * as an RxJava map step.
 */
package com.zendemex.domain.reactivation.tracking.snowplow

import com.zendemex.domain.reactivation.tracking.snowplow.models.VoucherReactivateReactivationButtonDisplay
import com.zendemex.domain.reactivationvoucher.ReactivationVoucher
import io.reactivex.rxjava3.functions.Function

/**
 * The voucher entity of the kept reactivation voucher.
 */
object VoucherMapper : Function<ReactivationVoucher, VoucherReactivateReactivationButtonDisplay> {
    /**
     * ReactivationVoucher.EMPTY maps to an entity with an empty code and false.
     */
    override fun apply(voucher: ReactivationVoucher) =
        VoucherReactivateReactivationButtonDisplay(voucherCode = voucher.code, isApplicationSource = voucher.isApplicationSource)
}
