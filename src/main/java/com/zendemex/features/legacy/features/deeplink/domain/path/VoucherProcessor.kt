package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.domain.voucher.repository.VoucherRepository
import com.zendemex.system.services.WorkScheduler
import java.util.concurrent.TimeUnit

/**
 * Keeps the voucher a deep link carries (its "c" code), for the screen the link opens to apply,
 * and schedules its expiry so that an unused link voucher does not apply weeks later. Paths call
 * it with [voucherCode] or [coupon]; a blank code keeps nothing.
 */
class VoucherProcessor(
    private val voucherRepository: VoucherRepository,
    private val workScheduler: WorkScheduler,
) {

    operator fun invoke(
        voucherCode: String? = null,
        coupon: String? = null,
        isBoxVoucher: Boolean = true,
        showError: Boolean = true,
    ) {
        val code = (voucherCode ?: coupon)?.trim().orEmpty()
        if (code.isEmpty()) return
        voucherRepository.saveVoucher(code, isBoxVoucher, showError)
        workScheduler.scheduleOnce(
            uniqueName = LinkVoucherExpiryWorker.WORK_NAME,
            worker = LinkVoucherExpiryWorker::class.java,
            delay = VOUCHER_LIFETIME_DAYS,
            unit = TimeUnit.DAYS,
        )
    }

    private companion object {
        /** How long a link's voucher waits to be applied. */
        const val VOUCHER_LIFETIME_DAYS = 7L
    }
}
