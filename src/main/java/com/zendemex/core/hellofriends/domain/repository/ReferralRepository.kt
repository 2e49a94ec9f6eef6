/*
 * Declares the referral data source that the Hello Friends use cases read from, with every call
 * returning an RxJava Single that emits one result or an error. Referral configuration and link
 * configurations are both keyed by the customer UUID, and the discount-credit use case fetches
 * them one after the other for the same customer.
 */
package com.zendemex.core.hellofriends.domain.repository

import com.zendemex.core.hellofriends.domain.model.InHouseShortReferralLink
import com.zendemex.core.hellofriends.domain.model.InHouseShortReferralLinkRequest
import com.zendemex.core.hellofriends.domain.model.ReferralConfiguration
import com.zendemex.core.hellofriends.domain.model.ReferralLinkConfigurations
import com.zendemex.core.hellofriends.domain.model.ViralLoopReferralLink
import com.zendemex.core.hellofriends.domain.model.translation.CDPDiscountSchemeTranslation
import com.zendemex.usecase.repository.LogoutBehaviour.Async

import io.reactivex.rxjava3.core.Single

interface ReferralRepository : Async {

    /**
     * forceFetch is passed through unchanged from GetHelloShareDiscountCreditUseCase's Boolean
     * parameter.
     */
    fun getReferralConfiguration(
        forceFetch: Boolean,
        customerUUID: String
    ): Single<ReferralConfiguration>

    fun getReferralLinkConfigurations(
        customerFirstName: String,
        customerUUID: String
    ): Single<ReferralLinkConfigurations>

    fun getViralLoopReferralLink(discountCode: String): Single<ViralLoopReferralLink>
    fun getInHouseReferralShortLink(shortReferralLinkRequest: InHouseShortReferralLinkRequest): Single<InHouseShortReferralLink>
    /**
     * The discount-scheme use case calls this only with a non-blank segment id and turns any error
     * into NoData.
     */
    fun getReferralTranslation(segmentId: String): Single<CDPDiscountSchemeTranslation>
}
