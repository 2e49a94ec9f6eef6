/*
 * Turns each onboarding command into an RxJava stream of events. Loading and opting in both read
 * only the first program availability from getProgramUseCase. Loading wraps either the pages'
 * content or a generic error in InitialDataLoaded. Opting in ends in EnrollmentSuccess or
 * EnrollmentFailure. The disclaimer links come back as a NavigateToWebPage event built from the
 * current endpoint and country. The reminder flag write and the analytics emit no event, only
 * their side effect.
 */
package com.zendemex.features.loyaltyprogram.onboarding.ui.middleware

import android.net.Uri
import androidx.compose.ui.graphics.ColorFilter
import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramUI2Enabled
import com.zendemex.core.loyaltyprogram.domain.flag.LastShownLoyaltyProgramOnboardingReminderFlag
import com.zendemex.core.loyaltyprogram.domain.model.Program
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.core.loyaltyprogram.domain.usecase.EnrollCustomerIntoProgramUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.country.api.CountryProvider
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.hub.ui.model.ErrorUiModel
import com.zendemex.features.loyaltyprogram.onboarding.domain.model.OpenMode
import com.zendemex.features.loyaltyprogram.onboarding.domain.usecase.GetOnboardingSecondPageInfoUseCase
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingCommand
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingEvent
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingFirstPageUiModel
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingSecondPageUiModel
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingUiModel
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.WebPageNavigation
import com.zendemex.support.tea.MiddlewareDelegate
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Optional

/**
 * Runs the onboarding's commands: the program offered as the two pages, the opt-in, the
 * reminder's date, the disclaimer's pages and the analytics. The second page's benefit card comes
 * from [getOnboardingSecondPageInfoUseCase] when the app has the wallet's cards.
 */
internal class OnboardingMiddlewareDelegate(
    private val getProgramUseCase: GetProgramUseCase,
    private val enrollCustomerIntoProgramUseCase: EnrollCustomerIntoProgramUseCase,
    private val getOnboardingSecondPageInfoUseCase: Optional<GetOnboardingSecondPageInfoUseCase>,
    private val lastShownReminderFlag: LastShownLoyaltyProgramOnboardingReminderFlag,
    private val isLoyaltyProgramUI2Enabled: IsLoyaltyProgramUI2Enabled,
    private val stringProvider: LoyaltyProgramRenamingStringProvider,
    private val currentEndpointHelper: CurrentEndpointHelper,
    private val countryProvider: CountryProvider,
    private val hfAnalytics: HFAnalytics,
) : MiddlewareDelegate<OnboardingCommand, OnboardingEvent> {

    /**
     * Each branch returns a cold Observable, so nothing runs until it is subscribed. subscribeOn
     * makes every subscription, including the reminder write and the fromCallable bodies, start on
     * the io scheduler. The when is exhaustive over the sealed command type, so a new command does
     * not compile until it is handled here.
     */
    override fun processCommands(command: OnboardingCommand): Observable<OnboardingEvent> = when (command) {
        is OnboardingCommand.LoadInitialData -> loadInitialData(command.openMode)
        // Stores the current wall-clock time in milliseconds as the last reminder shown. A
        // Completable turned into an Observable completes without emitting, so this command
        // produces no event.
        OnboardingCommand.UpdateLastShownAutomaticOnboardingFlag ->
            lastShownReminderFlag.updateCompletable(System.currentTimeMillis()).toObservable()
        OnboardingCommand.HandleCtaClick -> enroll()
        // Both links go to the same about page. They differ only by the URL fragment and by the
        // title's translation key passed on with the navigation.
        OnboardingCommand.HandleDisclaimerClick.TermsAndConditions -> webPage("terms", "zendemexPlus.optInDrawer.terms.title")
        OnboardingCommand.HandleDisclaimerClick.PrivacyPolicy -> webPage("privacy", "zendemexPlus.optInDrawer.privacy.title")
        is OnboardingCommand.Analytics -> sendAnalytics(command)
    }.subscribeOn(Schedulers.io())

    /** The program as the two pages; no program, or a failed load, shows the error with its retry button. */
    private fun loadInitialData(openMode: OpenMode): Observable<OnboardingEvent> = getProgramUseCase()
        .take(1)
        .flatMapSingle { availability ->
            if (availability is ProgramAvailability.Available) content(availability.program, openMode) else Single.just(error())
        }
        .onErrorReturn { error() }
        .map { OnboardingEvent.Internal.InitialDataLoaded(it) }

    /**
     * Waits for the benefit card, then builds the whole Content. The UI2 flag is read once, at
     * that moment, and the same value goes to the first page's colours, the second page and the
     * content, so the three cannot disagree. New content always starts on the first page, with an
     * idle CTA and no inline error.
     */
    private fun content(program: Program, openMode: OpenMode): Single<OnboardingUiModel> =
        benefitCard(program).map { benefitCard ->
            val isUi2Enabled = isLoyaltyProgramUI2Enabled()
            OnboardingUiModel.Content(
                firstPage = firstPage(program, openMode, isUi2Enabled),
                secondPage = OnboardingSecondPageUiModel(
                    logo = OnboardingSecondPageUiModel.Logo(R.drawable.ic_rewards_logo, width = 90f, height = 30f),
                    title = stringProvider.getString("zendemexPlus.onboarding.secondPage.title"),
                    steps = listOf(
                        stringProvider.getString("zendemexPlus.onboarding.secondPage.step1"),
                        stringProvider.getString("zendemexPlus.onboarding.secondPage.step2"),
                        stringProvider.getString("zendemexPlus.onboarding.secondPage.step3"),
                    ),
                    benefitCard = benefitCard,
                    isLoyaltyProgramUi2Enabled = isUi2Enabled,
                ),
                firstPageCta = OnboardingUiModel.Content.Cta(stringProvider.getString("zendemexPlus.optInDrawer.cta"), isLoading = false),
                secondPageCta = stringProvider.getString("zendemexPlus.onboarding.secondPage.cta"),
                disclaimer = OnboardingUiModel.Content.DisclaimerUiModel(
                    text = stringProvider.getString("zendemexPlus.optInDrawer.disclaimer"),
                    termsLink = stringProvider.getString("zendemexPlus.optInDrawer.disclaimer.terms"),
                    privacyLink = stringProvider.getString("zendemexPlus.optInDrawer.disclaimer.privacy"),
                ),
                isLoyaltyProgramUI2Enabled = isUi2Enabled,
                isSecondPageDisplayed = false,
                inlineErrorMessage = null,
            )
        }

    /** The customer's first level's benefits: what joining gives right away; the next levels after. */
    private fun firstPage(program: Program, openMode: OpenMode, isUi2Enabled: Boolean): OnboardingFirstPageUiModel {
        val title = stringProvider.getString("zendemexPlus.optInDrawer.title")
        // Joins the first level's benefit descriptions with Kotlin's default ", " separator. For
        // example, "Free dessert" and "Free shipping" give "Free dessert, Free shipping", and an
        // empty list gives an empty string.
        val levelBenefits = program.milestone.benefits.joinToString { it.description }
        // MANUAL splits the offer into two items plus an info line formatted with the program's
        // progress. AUTO packs the progress and the joined benefits, in that order, into one info
        // string and adds colours chosen by the UI2 flag.
        return when (openMode) {
            OpenMode.MANUAL -> OnboardingFirstPageUiModel.Manual(
                logo = R.drawable.ic_banner_loyalty_program_intro,
                title = title,
                firstItem = OnboardingFirstPageUiModel.Item(
                    icon = R.drawable.ic_benefits_gift,
                    title = stringProvider.getString("zendemexPlus.optInDrawer.immediateBenefits.title"),
                    description = levelBenefits,
                ),
                secondItem = OnboardingFirstPageUiModel.Item(
                    icon = R.drawable.ic_benefits_discount,
                    title = stringProvider.getString("zendemexPlus.optInDrawer.upcomingBenefits.title"),
                    description = stringProvider.getString("zendemexPlus.optInDrawer.upcomingBenefits.item"),
                ),
                info = stringProvider.getString("zendemexPlus.optInDrawer.description", program.progress),
            )
            // With UI2, the automatic page is dark purple with white text and a white-tinted close
            // icon. Without it, the page is light purple with dark text and no close-icon filter.
            OpenMode.AUTO -> OnboardingFirstPageUiModel.Automatic(
                logo = R.drawable.ic_banner_loyalty_program_intro,
                title = title,
                info = stringProvider.getString("zendemexPlus.onboarding.automatic.info", program.progress, levelBenefits),
                styleProperties = OnboardingFirstPageUiModel.StyleProperties(
                    backgroundColor = if (isUi2Enabled) LoyaltyProgramColor.purple800 else LoyaltyProgramColor.purple100,
                    textColor = if (isUi2Enabled) LoyaltyProgramColor.white else LoyaltyProgramColor.neutralForegroundDark,
                    titleTextStyle = ZestTextStyle.headlineLarge,
                    closeIconColorFilter = if (isUi2Enabled) ColorFilter.tint(LoyaltyProgramColor.white) else null,
                    imageTopPadding = ZestSpacing.large_1,
                    titleTopPadding = ZestSpacing.medium_1,
                ),
            )
        }
    }

    /**
     * Never fails. If the optional use case is absent, returns no card or errors, the page gets
     * Medium.EMPTY, so a card problem never becomes the error screen. Only the first returned card
     * is used.
     */
    private fun benefitCard(program: Program): Single<BenefitCardUiModel> =
        getOnboardingSecondPageInfoUseCase.map { getInfo ->
            getInfo(program).map<BenefitCardUiModel> { it.benefitCards.firstOrNull() ?: BenefitCardUiModel.Medium.EMPTY }
                .onErrorReturnItem(BenefitCardUiModel.Medium.EMPTY)
        }.orElse(Single.just(BenefitCardUiModel.Medium.EMPTY))

    /**
     * Reuses the hub's error texts, with the retry CTA not fetching. A new model, with fresh
     * string lookups, is built on every call.
     */
    private fun error() = OnboardingUiModel.GenericError(
        ErrorUiModel(
            title = stringProvider.getString("zendemexPlus.hub.error.title"),
            description = stringProvider.getString("zendemexPlus.hub.error.description"),
            cta = ErrorUiModel.Cta(stringProvider.getString("zendemexPlus.hub.error.cta"), isFetching = false),
        )
    )

    /** Opts the customer in to the program; a failure shows its message on the first page. */
    private fun enroll(): Observable<OnboardingEvent> = getProgramUseCase()
        .take(1)
        .flatMap { availability ->
            if (availability !is ProgramAvailability.Available) return@flatMap Observable.error(IllegalStateException("No program"))
            // EnrollmentSuccess is emitted once, and only after the enrollment Completable
            // completes. Both the missing-program error above and any error here are caught below
            // and become the same translated failure text, so the screen cannot tell them apart.
            enrollCustomerIntoProgramUseCase(availability.program.id)
                .andThen(Observable.just<OnboardingEvent>(OnboardingEvent.Internal.EnrollmentSuccess))
        }
        .onErrorReturn { OnboardingEvent.Internal.EnrollmentFailure(stringProvider.getString("zendemexPlus.optInDrawer.error")) }

    /** The program's terms or privacy page on the backend's site, for the customer's country. */
    private fun webPage(section: String, titleKey: String): Observable<OnboardingEvent> = Observable.fromCallable {
        // Appends the already-encoded about path to the endpoint's own path, adds the country code
        // as an encoded query parameter and sets the section as the fragment. The result has the
        // shape endpoint path, then loyalty/about?country=CODE#terms. This runs inside
        // fromCallable, so the endpoint and country are read at subscription time.
        val url = Uri.parse(currentEndpointHelper.currentSelectedEndpoint.endpointApiV2).buildUpon()
            .appendEncodedPath(ABOUT_PATH)
            .appendQueryParameter("country", countryProvider.getCountry().code)
            .fragment(section)
            .build()
            .toString()
        OnboardingEvent.Internal.NavigateToWebPage(WebPageNavigation.NavigateTo(url = url, titleKey = titleKey))
    }

    private fun sendAnalytics(command: OnboardingCommand.Analytics): Observable<OnboardingEvent> = Observable.fromCallable {
        // Every event uses the same screen name. First-page events and the enrollment failure
        // carry the open mode's name, e.g. "AUTO". The second page's display and CTA events carry
        // no label, and its close carries "true" or "false" for whether the animation had
        // finished.
        val event = when (command) {
            is OnboardingCommand.Analytics.LogFirstPageDisplayed -> AnalyticsEvent(SCREEN_NAME, "firstPageDisplayed", command.openMode.name)
            is OnboardingCommand.Analytics.LogFirstPageCtaClicked -> AnalyticsEvent(SCREEN_NAME, "firstPageCtaClicked", command.openMode.name)
            is OnboardingCommand.Analytics.LogFirstPageCloseClicked -> AnalyticsEvent(SCREEN_NAME, "firstPageCloseClicked", command.openMode.name)
            is OnboardingCommand.Analytics.LogEnrollmentFailure -> AnalyticsEvent(SCREEN_NAME, "enrollmentFailure", command.openMode.name)
            OnboardingCommand.Analytics.LogSecondPageDisplayed -> AnalyticsEvent(SCREEN_NAME, "secondPageDisplayed")
            OnboardingCommand.Analytics.LogSecondPageCtaClicked -> AnalyticsEvent(SCREEN_NAME, "secondPageCtaClicked")
            is OnboardingCommand.Analytics.LogSecondPageCloseClicked ->
                AnalyticsEvent(SCREEN_NAME, "secondPageCloseClicked", command.isAnimationFinished.toString())
        }
        // Sent only to the Firebase tracker. The flatMap to an empty Observable drops the
        // callable's result, so analytics commands never send an event back.
        hfAnalytics.send(event, FirebaseTracker::class)
    }.flatMap { Observable.empty() }

    /**
     * SCREEN_NAME is the category of every analytics event here. ABOUT_PATH is appended as already
     * encoded, so its slash stays a path separator.
     */
    private companion object {
        const val SCREEN_NAME = "Loyalty Program Onboarding"
        const val ABOUT_PATH = "loyalty/about"
    }
}
