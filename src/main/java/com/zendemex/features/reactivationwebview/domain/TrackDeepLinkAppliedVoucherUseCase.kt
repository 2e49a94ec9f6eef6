package com.zendemex.features.reactivationwebview.domain

import com.zendemex.domain.reactivation.tracking.ReactivationCommonAnalyticsEvent
import com.zendemex.domain.reactivation.tracking.ReactivationEvent
import com.zendemex.domain.reactivation.tracking.ReactivationTrackerHelper
import com.zendemex.domain.reactivationvoucher.GetStoredReactivationVoucherUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Reports the voucher a reactivation deep link brought, as applied to the reactivation of the
 * subscription; nothing when no voucher is kept.
 */
class TrackDeepLinkAppliedVoucherUseCase @Inject constructor(
    private val getStoredReactivationVoucherUseCase: GetStoredReactivationVoucherUseCase,
    private val reactivationTrackerHelper: ReactivationTrackerHelper,
) {
    /**
     * Reads only the voucher stored at call time. An empty code, or no emission at all, completes
     * without tracking, and a tracking failure is passed on to the caller.
     */
    fun execute(subscriptionId: String): Completable =
        getStoredReactivationVoucherUseCase.observe(Unit)
            .firstElement()
            .filter { it.code.isNotEmpty() }
            .flatMapCompletable { voucher ->
                val applied = ReactivationCommonAnalyticsEvent.ApplyVoucher(isValid = true, code = voucher.code, source = SOURCE)
                // Delegation keeps the ApplyVoucher event's name, action and label, and overrides
                // only extraFields, adding subscription_id; an existing key of that name would be
                // replaced.
                val event = object : ReactivationEvent by applied {
                    override val extraFields = applied.extraFields + (SUBSCRIPTION_ID to subscriptionId)
                }
                reactivationTrackerHelper.asyncTrackEvent(SCREEN_NAME, event).ignoreElement()
            }

    private companion object {
        const val SCREEN_NAME = "Reactivation"
        const val SOURCE = "deeplink"
        const val SUBSCRIPTION_ID = "subscription_id"
    }
}
