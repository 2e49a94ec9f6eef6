/*
 * Implements ReactivationRepository on top of ReactivationApi. It adapts arguments to the request
 * shapes and maps raw responses to domain values.
 */
package com.zendemex.core.reactivation.data

import com.zendemex.core.reactivation.data.model.ReactivateRequestRaw
import com.zendemex.core.reactivationtipcarousel.domain.model.ReactivationTip
import com.zendemex.domain.reactivation.ReactivationRepository
import com.zendemex.domain.reactivation.models.ReactivationHomeConfiguration
import com.zendemex.domain.reactivation.models.SubscriptionBFF
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class DefaultReactivationRepository @Inject constructor(
    private val api: ReactivationApi,
) : ReactivationRepository {

    /**
     * The modules are sent as one comma-separated query value: ["a", "b"] becomes "a,b", and an
     * empty array sends an empty string.
     */
    override fun getReactivationSubscription(modules: Array<String>, publicCustomerId: String): Single<SubscriptionBFF> =
        api.getReactivationSubscription(publicCustomerId, modules.joinToString(","))

    /**
     * Tips are copied field by field into ReactivationTip, and banners are passed on as received.
     */
    override fun getHomeConfiguration(): Single<ReactivationHomeConfiguration> =
        api.getHomeConfiguration().map { raw ->
            ReactivationHomeConfiguration(
                tips = raw.tips.map { ReactivationTip(title = it.title, subtitle = it.subtitle, icon = it.icon) },
                bannerList = raw.banners,
            )
        }

    /**
     * Emits only the response's valid flag.
     */
    override fun isVoucherValid(subscriptionId: String, voucherCode: String): Single<Boolean> =
        api.validateVoucher(subscriptionId, voucherCode).map { it.valid }

    /**
     * The voucher code travels in the request body, not in the path.
     */
    override fun reactivate(subscriptionId: String, voucherCode: String): Completable =
        api.reactivate(subscriptionId, ReactivateRequestRaw(voucherCode))
}
