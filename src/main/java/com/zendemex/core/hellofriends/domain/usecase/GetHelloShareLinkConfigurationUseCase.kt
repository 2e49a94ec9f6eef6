/*
 * Builds the share-link configuration for the current customer's referral share. It takes the
 * first customer emission and fetches the referral configuration and the link configurations in
 * parallel. It then asks the in-house short link use case for a link and maps everything into a
 * HelloShareLinkConfiguration. Each step needs the previous step's output, so the chain runs in
 * order except for the two parallel fetches.
 */
package com.zendemex.core.hellofriends.domain.usecase

import androidx.annotation.VisibleForTesting
import com.zendemex.core.hellofriends.domain.model.HelloShareLinkConfiguration
import com.zendemex.core.hellofriends.domain.model.InHouseShortReferralLink
import com.zendemex.core.hellofriends.domain.model.InHouseShortReferralLinkRequest
import com.zendemex.core.hellofriends.domain.model.ReferralConfiguration
import com.zendemex.core.hellofriends.domain.model.ReferralLinkConfigurations
import com.zendemex.core.hellofriends.domain.model.mapper.HelloShareLinkConfigurationMapper
import com.zendemex.core.hellofriends.domain.repository.ReferralRepository
import com.zendemex.core.hellofriends.ui.model.ShareDetails
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.rx.extensions.pair
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class GetHelloShareLinkConfigurationUseCase @Inject constructor(
    private val getInHouseShortReferralLinkUseCase: GetInHouseShortReferralLinkUseCase,
    private val referralRepository: ReferralRepository,
    private val customerRepository: CustomerRepository,
    private val countryProvider: CountryProvider,
    private val helloShareLinkConfigurationMapper: HelloShareLinkConfigurationMapper,
) : UseCase<ShareDetails, HelloShareLinkConfiguration> {

    /**
     * Errors from any stage are logged here and still passed on to the subscriber, including a
     * customer stream that completes without emitting (firstOrError). Nothing is replaced with a
     * fallback at this level.
     */
    override fun get(shareDetails: ShareDetails): Single<HelloShareLinkConfiguration> {
        return customerRepository.getCustomer()
            .firstOrError()
            .flatMap { customer ->
                getReferralConfigurations(customer)
                    .flatMap { (referralConfiguration, referralLinkConfiguration) ->
                        getInHouseShortReferralLink(customer, referralConfiguration, shareDetails)
                            .flatMap { shortReferralLink ->
                                getHelloShareLinkConfiguration(
                                    referralConfiguration,
                                    referralLinkConfiguration,
                                    shortReferralLink,
                                    shareDetails
                                )
                            }
                    }
            }
            .doOnError { Timber.e(it) }
    }

    /**
     * Both requests are subscribed on the io scheduler, so they can run at the same time. zip
     * waits for both, packs them into a Pair, and fails if either one fails. The false argument
     * goes unchanged into the repository's first parameter.
     */
    private fun getReferralConfigurations(
        customer: Customer
    ): Single<Pair<ReferralConfiguration, ReferralLinkConfigurations>> =
        Single.zip(
            referralRepository
                .getReferralConfiguration(false, customer.uuid)
                .subscribeOn(Schedulers.io()),
            referralRepository
                .getReferralLinkConfigurations(customer.firstName, customer.uuid)
                .subscribeOn(Schedulers.io()),
            pair()
        )

    /**
     * Builds the request from the customer's first name, the current country's code and locale,
     * and the referral configuration id. The delegated use case returns
     * InHouseShortReferralLink.EMPTY instead of failing when its feature check is off, when the
     * request fails, or when shareDetails already holds a short link.
     */
    @VisibleForTesting
    fun getInHouseShortReferralLink(
        customer: Customer,
        referralConfiguration: ReferralConfiguration,
        shareDetails: ShareDetails
    ): Single<InHouseShortReferralLink> = getInHouseShortReferralLinkUseCase.get(
        GetInHouseShortReferralLinkUseCase.Params(
            shareDetails = shareDetails,
            shortReferralLinkRequest = InHouseShortReferralLinkRequest(
                customer.firstName,
                countryProvider.country.code,
                countryProvider.country.locale,
                referralConfiguration.id
            )
        )
    )

    /**
     * Chooses the link in priority order: a non-empty in-house short link first, then the url
     * already held by a ShortReferralLink share detail, and otherwise the long referral link. The
     * credit value, discount code and country are the same in all three cases.
     */
    @VisibleForTesting
    fun getHelloShareLinkConfiguration(
        referralConfiguration: ReferralConfiguration,
        referralLinkConfiguration: ReferralLinkConfigurations,
        inHouseShortReferralLink: InHouseShortReferralLink,
        shareDetails: ShareDetails
    ): Single<HelloShareLinkConfiguration> =
        Single.just(
            if (inHouseShortReferralLink != InHouseShortReferralLink.EMPTY) {
                helloShareLinkConfigurationMapper.withShortLink(
                    referralLinkConfiguration.shareCreditConfigurationValue,
                    referralConfiguration.discountCode,
                    countryProvider.country,
                    inHouseShortReferralLink.url
                )
            } else if (shareDetails is ShareDetails.ShortReferralLink) {
                // Reached only when the in-house link is EMPTY. The delegated use case always
                // returns EMPTY for a ShortReferralLink, so the caller's own short url is kept.
                helloShareLinkConfigurationMapper.withShortLink(
                    referralLinkConfiguration.shareCreditConfigurationValue,
                    referralConfiguration.discountCode,
                    countryProvider.country,
                    shareDetails.url
                )
            } else {
                helloShareLinkConfigurationMapper.withLongLink(
                    referralLinkConfiguration.shareCreditConfigurationValue,
                    referralConfiguration.discountCode,
                    countryProvider.country,
                    referralLinkConfiguration.referralLink
                )
            }
        )
}
