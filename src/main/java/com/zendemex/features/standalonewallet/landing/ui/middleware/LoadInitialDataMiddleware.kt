/*
 * Answers the LoadInitialData command with one InitialDataLoaded event. The event combines three
 * lookups that run together: the week to show, the FAQ with its contact link, and the loyalty
 * scenario. Each lookup replaces its own failure with a fallback value, so a failing repository,
 * configuration or enrollment source still produces the event. The static texts and the
 * no-discounts model are taken from their mappers with no input. The FAQ, contact and
 * more-benefits models are mapped from the loaded values.
 */
package com.zendemex.features.standalonewallet.landing.ui.middleware

import com.zendemex.calendar.HFCalendar
import com.zendemex.core.customerwallet.api.domain.model.LoyaltyScenario
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.configuration.model.Configurations
import com.zendemex.data.configuration.model.feature.StandaloneWallet
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.standalonewallet.domain.model.MoreBenefitsInfo
import com.zendemex.features.standalonewallet.landing.ui.mapper.FaqSectionUiModelMapper
import com.zendemex.features.standalonewallet.landing.ui.mapper.MoreBenefitsUiModelMapper
import com.zendemex.features.standalonewallet.landing.ui.mapper.NoDiscountsUiModelMapper
import com.zendemex.features.standalonewallet.landing.ui.mapper.StandaloneWalletStaticUiModelMapper
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletCommand
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletEvent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.model.SubscriptionFilters
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.schedulers.Schedulers
import org.threeten.bp.LocalDate

/**
 * Everything the wallet shows besides the benefit cards: its texts, the week it is for (the next
 * changeable delivery of the customer's first active subscription), the "more benefits" cards and the
 * FAQ of the country's configuration. Without an active subscription the week is empty and no
 * benefits load.
 */
internal class LoadInitialDataMiddleware(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val configurationRepository: ConfigurationRepository,
    private val getEnrollmentUseCase: GetEnrollmentUseCase,
    private val featureFlagProvider: FeatureFlagProvider,
    private val staticUiModelMapper: StandaloneWalletStaticUiModelMapper,
    private val noDiscountsUiModelMapper: NoDiscountsUiModelMapper,
    private val faqSectionUiModelMapper: FaqSectionUiModelMapper,
    private val moreBenefitsUiModelMapper: MoreBenefitsUiModelMapper,
) : SimpleMiddleware<StandaloneWalletCommand.LoadInitialData, StandaloneWalletEvent.Internal> {

    /**
     * Single.zip emits only after all three Singles succeed. Each of them turns its errors into an
     * item, so the zip's combiner is reached even when a source fails. subscribeOn(io) moves the
     * subscriptions off the caller's thread. toObservable adapts the single result to the
     * middleware's Observable contract: one event, then completion.
     */
    override fun execute(command: StandaloneWalletCommand.LoadInitialData): Observable<StandaloneWalletEvent.Internal> =
        Single.zip(
            weekId(),
            configuration(),
            loyaltyScenario(),
            Function3<WeekId, Pair<List<StandaloneWallet.WalletFaq>, String>, LoyaltyScenario, StandaloneWalletEvent.Internal> {
                    // The configuration Pair is destructured here into the FAQ list and the
                    // contact page URL, which feed two separate mappers.
                    weekId, (faq, contactPageUrl), scenario ->
                StandaloneWalletEvent.Internal.InitialDataLoaded(
                    uiModel = staticUiModelMapper.uiModel(),
                    noDiscountsUiModel = noDiscountsUiModelMapper.apply(),
                    faqSectionUiModel = faqSectionUiModelMapper.apply(faq),
                    moreBenefitsUiModel = moreBenefitsUiModelMapper.apply(MoreBenefitsInfo(scenario)),
                    contactUiModel = staticUiModelMapper.contact(contactPageUrl),
                    weekId = weekId,
                )
            },
        )
            .subscribeOn(Schedulers.io())
            .toObservable()

    /**
     * firstOrError takes only the first emission of the subscription stream, so later updates are
     * ignored, and the first subscription in that list decides the week. A list with no
     * subscription, a stream that completes empty (firstOrError then signals an error) and any
     * other error all end in WeekId("", "").
     */
    private fun weekId(): Single<WeekId> =
        customerSubscriptionRepository.getSubscriptions(SubscriptionFilters.accessibleAndNonCancelled)
            .firstOrError()
            .map { subscriptions -> subscriptions.firstOrNull()?.let(::nextWeek) ?: WeekId("", "") }
            .onErrorReturnItem(WeekId("", ""))

    /**
     * The week is the year-week of the subscription's next modifiable delivery date, paired with
     * that subscription's id.
     */
    private fun nextWeek(subscription: Subscription): WeekId {
        // take(10) keeps the leading yyyy-MM-dd part, so a date-time string parses by its date
        // alone. Text that is shorter or not an ISO date falls back to today, giving the year-week
        // that contains today.
        val date = runCatching { LocalDate.parse(subscription.nextModifiableDeliveryDate.take(10)) }
            .getOrElse { LocalDate.now() }
        // The first part of the WeekId is the string form of HFCalendar.YearWeek for the resolved
        // date.
        return WeekId(HFCalendar.YearWeek.of(date).toString(), subscription.id)
    }

    /** The FAQ of the configuration (or the default questions) and the contact (FAQ) page. */
    private fun configuration(): Single<Pair<List<StandaloneWallet.WalletFaq>, String>> =
        configurationRepository.loadConfiguration(false, false)
            .map { configuration -> faq(configuration) to configuration.website.links.faq.orEmpty() }
            .onErrorReturnItem(DEFAULT_FAQ to "")

    /**
     * A configuration without a wallet section, without a FAQ, or with an empty FAQ list all
     * resolve to DEFAULT_FAQ, so the FAQ section always has questions. When loading the
     * configuration fails, configuration() also uses DEFAULT_FAQ, with an empty contact link.
     */
    private fun faq(configuration: Configurations): List<StandaloneWallet.WalletFaq> =
        configuration.features.standaloneWallet?.faq?.takeIf { it.isNotEmpty() } ?: DEFAULT_FAQ

    /**
     * Only the first availability from the enrollment stream is used. Any error there, including
     * an empty stream, yields LoyaltyScenario.None.
     */
    private fun loyaltyScenario(): Single<LoyaltyScenario> =
        getEnrollmentUseCase()
            .firstOrError()
            .map { availability ->
                when {
                    // An Available enrollment picks the program with enrollmentExists = true,
                    // whatever the feature flag says.
                    availability is EnrollmentAvailability.Available -> LoyaltyScenario.Program(enrollmentExists = true)
                    // The flag is consulted only when enrollment is not Available: enabled gives
                    // the program without an enrollment, disabled gives None.
                    featureFlagProvider.isEnabled(LOYALTY_PROGRAM_FLAG) -> LoyaltyScenario.Program(enrollmentExists = false)
                    else -> LoyaltyScenario.None
                }
            }
            .onErrorReturnItem(LoyaltyScenario.None)

    /**
     * LOYALTY_PROGRAM_FLAG is the key passed to FeatureFlagProvider. DEFAULT_FAQ holds three
     * question/answer pairs.
     */
    private companion object {
        const val LOYALTY_PROGRAM_FLAG = "loyalty_program"

        /** The questions shown when the configuration names none. */
        val DEFAULT_FAQ = listOf(
            StandaloneWallet.WalletFaq("wallet.faq.apply.question", "wallet.faq.apply.answer"),
            StandaloneWallet.WalletFaq("wallet.faq.combine.question", "wallet.faq.combine.answer"),
            StandaloneWallet.WalletFaq("wallet.faq.expiry.question", "wallet.faq.expiry.answer"),
        )
    }
}
