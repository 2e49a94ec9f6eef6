/*
 * Turns profile-tab deep links into ProcessedDeepLink results, each wrapped in a Single. canHandle
 * accepts any ProfileTab link, and process then picks a handler by subtype; any other subtype
 * gives ProcessedDeepLink.None. Several cases simply wrap a fixed value. The email subscription
 * and email preferences cases first read the current customer, then fetch a customer token for
 * that id and the current country code, and put that token in place of the "[TOKEN]" placeholder
 * in a URL. The email preferences and help-center FAQ cases read their base URLs from
 * configuration and pass them through GetWebUrlUseCase.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink.processor

import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.customer.UsersRepository
import com.zendemex.domain.url.GetWebUrlUseCase
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLink

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class ProfileDeepLinksProcessor(
    private val customerRepository: CustomerRepository,
    private val usersRepository: UsersRepository,
    private val configurationRepository: ConfigurationRepository,
    private val countryProvider: CountryProvider,
    private val getWebUrlUseCase: GetWebUrlUseCase
) : DeepLinksProcessor() {

    override fun canHandle(deepLink: DeepLink): Boolean = deepLink is DeepLink.ProfileTab

    override fun process(deepLink: DeepLink): Single<ProcessedDeepLink> {
        return when (deepLink) {
            is DeepLink.ProfileTab.OpenGiftsAndOffers -> processGiftsAndDiscountDeepLink(deepLink.voucherCode)
            is DeepLink.ProfileTab.OpenPaymentMethod -> processPaymentMethodDeepLink()
            is DeepLink.ProfileTab.OpenProfile -> Single.just(ProcessedDeepLink.ProfileTab.OpenProfile)
            is DeepLink.ProfileTab.OpenEmailPreferences -> processOpenEmailPreferencesDeepLink()
            is DeepLink.ProfileTab.OpenMailSubscriptionConfirmation -> processEmailSubscriptionConfirmation(deepLink.url)
            is DeepLink.ProfileTab.OpenPlanSettings -> processOpenPlanSettingsDeepLink(deepLink.navigationTabId)
            is DeepLink.ProfileTab.OpenPastDeliveries -> Single.just(ProcessedDeepLink.ProfileTab.OpenPastDeliveries)
            is DeepLink.ProfileTab.OpenHelpCenterFaq -> processOpenHelpCenterFaqDeepLink(deepLink.categoryId)
            else -> Single.just(ProcessedDeepLink.None)
        }
    }

    private fun processGiftsAndDiscountDeepLink(voucherCode: String?): Single<ProcessedDeepLink> {
        return Single.just(ProcessedDeepLink.ProfileTab.OpenGiftsAndOffers(voucherCode))
    }

    private fun processPaymentMethodDeepLink(): Single<ProcessedDeepLink> =
        Single.just(ProcessedDeepLink.ProfileTab.OpenPaymentMethod)

    /**
     * Uses the first customer emission, fetches its token, then replaces every "[TOKEN]" in the
     * link's url; for example, "a?t=[TOKEN]" with token "abc" becomes "a?t=abc". If either stream
     * completes without emitting, firstOrError makes the Single fail with NoSuchElementException.
     * subscribeOn(Schedulers.io()) makes the upstream subscription happen on the io scheduler.
     */
    private fun processEmailSubscriptionConfirmation(url: String): Single<ProcessedDeepLink> {
        return customerRepository.getCustomer()
            .firstOrError()
            .map { customer -> customer.id }
            .flatMap { customerId ->
                usersRepository.getCustomerToken(customerId, countryProvider.country.code)
                    .firstOrError()
            }
            .flatMap { customerToken -> Single.just(url.replace("[TOKEN]", customerToken.token)) }
            .subscribeOn(Schedulers.io())
            .map { ProcessedDeepLink.ProfileTab.OpenMailSubscriptionConfirmation(it) }
    }

    private fun processOpenEmailPreferencesDeepLink(): Single<ProcessedDeepLink> {
        return customerRepository.getCustomer()
            .firstOrError()
            .map { customer -> customer.id }
            .flatMap { customerId ->
                usersRepository.getCustomerToken(customerId, countryProvider.country.code)
                    .firstOrError()
            }
            .flatMap {
                // The configuration is read inside flatMap, so only after the token has arrived. A
                // missing emailPreferences link throws here, and the Single turns that into an
                // error instead of a crash at the call site.
                val emailPreferencesURL: String = configurationRepository.getConfiguration().website.links.emailPreferences
                    ?: throw NullPointerException("'email_preferences' was null in RCS, but value is expected!")

                // The token is put into the configured URL before GetWebUrlUseCase sees it, so the
                // use case receives the final per-customer address.
                val replacedEmailPreferencesURL = emailPreferencesURL.replace("[TOKEN]", it.token)
                val params = GetWebUrlUseCase.Params(replacedEmailPreferencesURL)
                getWebUrlUseCase.get(params)
            }
            .subscribeOn(Schedulers.io())
            .map { ProcessedDeepLink.ProfileTab.OpenEmailPreferences(it) }
    }

    private fun processOpenPlanSettingsDeepLink(navigationTabId: MainRoute.NavigationTabId): Single<ProcessedDeepLink> =
        Single.just(ProcessedDeepLink.ProfileTab.OpenPlanSettings(navigationTabId))

    /**
     * Unlike the email preferences case, the configuration read and the null check run eagerly
     * when process is called. A missing faq link therefore throws synchronously from process
     * rather than failing the returned Single.
     */
    private fun processOpenHelpCenterFaqDeepLink(categoryId: String): Single<ProcessedDeepLink> =
        this.configurationRepository.getConfiguration()
            .website.links.faq
            ?.let {
                // An empty categoryId passes no extra parameters; "42" passes the single entry
                // categoryId to "42".
                val category = if (categoryId.isNotEmpty()) mapOf("categoryId" to categoryId) else emptyMap()
                return@let getWebUrlUseCase.get(GetWebUrlUseCase.Params(it, category))
                    .subscribeOn(Schedulers.io())
                    .map { url -> ProcessedDeepLink.ProfileTab.OpenHelpCenterFaq(url) }
            }
            ?: throw NullPointerException("'faq' was null in RCS, but value is expected!")
}
