/*
 * A WorkManager worker built by Hilt with assisted injection. When it runs, it removes the stored
 * voucher from the repository and reports success.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zendemex.domain.voucher.repository.VoucherRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Drops the voucher a deep link left when [VoucherProcessor]'s lifetime for it has passed.
 */
@HiltWorker
class LinkVoucherExpiryWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val voucherRepository: VoucherRepository,
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        voucherRepository.removeVoucher()
        return Result.success()
    }

    companion object {
        /**
         * The unique work name VoucherProcessor passes when scheduling this worker, so each
         * scheduling refers to the same named job.
         */
        const val WORK_NAME = "deeplink_voucher_expiry"
    }
}
