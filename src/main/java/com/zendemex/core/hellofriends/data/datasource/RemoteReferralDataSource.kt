/*
 * Acts as a pass-through between callers and ReferralApi. Each method forwards its arguments
 * unchanged to the matching API call and returns that Single as it is, with no caching, retry or
 * mapping. Nothing goes over the network until a caller subscribes, since the Singles come
 * straight from Retrofit.
 */
package com.zendemex.core.hellofriends.data.datasource

import com.zendemex.core.hellofriends.data.datasource.model.InHouseShortReferralLinkRaw
import com.zendemex.core.hellofriends.data.datasource.model.InHouseShortReferralLinkRequestRaw
import com.zendemex.core.hellofriends.data.datasource.model.ReferralConfigurationRaw
import com.zendemex.core.hellofriends.data.datasource.model.ReferralLinkConfigurationRaw
import com.zendemex.core.hellofriends.data.datasource.model.ReferralTranslationRaw
import com.zendemex.core.hellofriends.data.datasource.model.ViralLoopReferralLinkRaw
import io.reactivex.rxjava3.core.Single

class RemoteReferralDataSource(private val referralApi: ReferralApi) {
    fun fetchReferralConfiguration(customerUUID: String): Single<ReferralConfigurationRaw> {
        return referralApi.fetchReferralConfiguration(customerUUID)
    }

    /**
     * The order is first name, then UUID, matching fetchReferralLink. Both are plain Strings, so
     * swapping them would still compile.
     */
    fun fetchReferralLinkConfigurations(
        customerFirstName: String,
        customerUUID: String,
    ): Single<ReferralLinkConfigurationRaw> {
        return referralApi.fetchReferralLink(customerFirstName, customerUUID)
    }

    fun fetchInHouseShortReferralLink(
        shortReferralLinkRequestRaw: InHouseShortReferralLinkRequestRaw,
    ): Single<InHouseShortReferralLinkRaw> {
        return referralApi.fetchInHouseShortReferralLink(shortReferralLinkRequestRaw)
    }

    fun fetchViralLoopReferralLink(voucher: String): Single<ViralLoopReferralLinkRaw> {
        return referralApi.fetchViralLoopReferralLink(voucher)
    }

    fun fetchTranslation(segmentId: String): Single<ReferralTranslationRaw> {
        // The named argument binds segmentId to the API parameter, whatever the parameter order.
        return referralApi.fetchTranslations(segmentId = segmentId)
    }
}
