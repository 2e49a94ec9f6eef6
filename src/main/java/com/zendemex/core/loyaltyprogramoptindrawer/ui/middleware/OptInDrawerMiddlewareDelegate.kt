/*
 * Turns each opt-in drawer command into a stream of events for the drawer's loop, with every
 * stream subscribed on the io scheduler. Loading reads the program once and fills both pages, the
 * invitation and the welcome, with the same level benefits. The call to action goes to the click
 * handler middleware, and disclaimer clicks become web page navigation events. Analytics commands
 * send a Firebase event and emit nothing. Every text is read through the renaming string provider,
 * so keys under the program prefix follow the renaming flag.
 */
package com.zendemex.core.loyaltyprogramoptindrawer.ui.middleware

import android.net.Uri
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.core.loyaltyprogramoptindrawer.R
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.OptInDrawerCommand
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.OptInDrawerEvent
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.OptInDrawerTrackingInfo
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.OptInDrawerUiModel
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.WebPageNavigation
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.postoptin.PostOptInDrawerUiModel
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.preoptin.PreOptInDrawerBenefitItemUiModel
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.preoptin.PreOptInDrawerCtaUiModel
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.preoptin.PreOptInDrawerUiModel
import com.zendemex.country.api.CountryProvider
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.support.tea.MiddlewareDelegate
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Runs the opt-in drawer's commands: the program offered to the customer as the drawer's pages, the
 * opt-in itself, the disclaimer's pages and the analytics.
 */
internal class OptInDrawerMiddlewareDelegate(
    private val getProgramUseCase: GetProgramUseCase,
    private val preOptInDrawerClickHandlerMiddleware: PreOptInDrawerClickHandlerMiddleware,
    private val stringProvider: LoyaltyProgramRenamingStringProvider,
    private val currentEndpointHelper: CurrentEndpointHelper,
    private val countryProvider: CountryProvider,
    private val hfAnalytics: HFAnalytics,
) : MiddlewareDelegate<OptInDrawerCommand, OptInDrawerEvent> {

    /**
     * subscribeOn applies to whichever branch the when picks. The program read, the URL building
     * and the analytics send therefore all start on the io scheduler.
     */
    override fun processCommands(command: OptInDrawerCommand): Observable<OptInDrawerEvent> = when (command) {
        // Loading emits at most one event, because the program stream is cut after its first
        // value.
        OptInDrawerCommand.LoadInitialData -> loadInitialData()
        // The identity map only widens the click handler's stream type to OptInDrawerEvent. The
        // command is passed on unchanged.
        OptInDrawerCommand.HandlePreOptInDrawerCtaClick ->
            preOptInDrawerClickHandlerMiddleware.execute(OptInDrawerCommand.HandlePreOptInDrawerCtaClick).map<OptInDrawerEvent> { it }
        // The first argument becomes the URL fragment. The second is passed on as a text key, not
        // as text that has been read.
        OptInDrawerCommand.HandleDisclaimerClick.TermsAndConditions -> webPage("terms", "zendemexPlus.optInDrawer.terms.title")
        // Same as the terms page, with only the fragment and the title key differing.
        OptInDrawerCommand.HandleDisclaimerClick.PrivacyPolicy -> webPage("privacy", "zendemexPlus.optInDrawer.privacy.title")
        is OptInDrawerCommand.Analytics -> sendAnalytics(command)
    }.subscribeOn(Schedulers.io())

    /** The program's first level as the benefits the customer gets by opting in. */
    private fun loadInitialData(): Observable<OptInDrawerEvent> = getProgramUseCase()
        .take(1)
        .flatMap { availability ->
            if (availability !is ProgramAvailability.Available) return@flatMap Observable.empty()
            // Reached only for an Available program after take(1), so only a single value is used
            // and later updates are ignored. Any other availability completes with no event.
            val program = availability.program
            // Each benefit of the program's milestone becomes an item titled by its description
            // with the gift icon. A milestone without benefits gives an empty list.
            val levelBenefits = program.milestone.benefits.map {
                PreOptInDrawerBenefitItemUiModel(title = it.description, icon = R.drawable.ic_benefits_gift)
            }
            // Kept in a value because the welcome page reuses it with a different header text, so
            // both pages list the same benefits.
            val immediateBenefits = PreOptInDrawerUiModel.Benefits(
                benefitsText = stringProvider.getString("zendemexPlus.optInDrawer.immediateBenefits.title"),
                benefits = levelBenefits,
            )
            // Starts from OptInDrawerUiModel.EMPTY and replaces only the named fields, so every
            // other field keeps its empty default. The description gets the program's progress as
            // its format argument. The tracking info carries the program id and campaign
            // variation, which is the type the post opt-in analytics commands hold.
            Observable.just(
                OptInDrawerEvent.Internal.InitialDataLoaded(
                    uiModel = OptInDrawerUiModel.EMPTY.copy(
                        preOptInDrawerUiModel = OptInDrawerUiModel.EMPTY.preOptInDrawerUiModel.copy(
                            introductionTitle = stringProvider.getString("zendemexPlus.optInDrawer.introduction"),
                            title = stringProvider.getString("zendemexPlus.optInDrawer.title"),
                            description = stringProvider.getString("zendemexPlus.optInDrawer.description", program.progress),
                            immediateBenefits = immediateBenefits,
                            upcomingBenefits = PreOptInDrawerUiModel.Benefits(
                                benefitsText = stringProvider.getString("zendemexPlus.optInDrawer.upcomingBenefits.title"),
                                benefits = listOf(
                                    PreOptInDrawerBenefitItemUiModel(
                                        title = stringProvider.getString("zendemexPlus.optInDrawer.upcomingBenefits.item"),
                                        icon = R.drawable.ic_benefits_discount,
                                    )
                                ),
                            ),
                            cta = PreOptInDrawerCtaUiModel(
                                text = stringProvider.getString("zendemexPlus.optInDrawer.cta"),
                                buttonState = ZestButtonState.Enabled,
                            ),
                            disclaimer = PreOptInDrawerUiModel.Disclaimer(
                                text = stringProvider.getString("zendemexPlus.optInDrawer.disclaimer"),
                                termsLink = stringProvider.getString("zendemexPlus.optInDrawer.disclaimer.terms"),
                                privacyLink = stringProvider.getString("zendemexPlus.optInDrawer.disclaimer.privacy"),
                            ),
                        ),
                        postOptInDrawerUiModel = PostOptInDrawerUiModel(
                            confetti = R.raw.animated_reward_confetti_purple,
                            poster = R.drawable.ic_banner_loyalty_program_intro,
                            logo = R.drawable.ic_rewards_logo,
                            introductionTitle = stringProvider.getString("zendemexPlus.optInDrawer.welcome.title"),
                            welcomeMessage = stringProvider.getString("zendemexPlus.optInDrawer.welcome.message"),
                            achievedBenefit = immediateBenefits.copy(
                                benefitsText = stringProvider.getString("zendemexPlus.optInDrawer.welcome.benefits"),
                            ),
                            ctaText = stringProvider.getString("zendemexPlus.optInDrawer.welcome.cta"),
                        ),
                    ),
                    optInDrawerTrackingInfo = OptInDrawerTrackingInfo(program.id, program.campaignVariation),
                )
            )
        }

    /** The program's terms or privacy page on the backend's site, for the customer's country. */
    private fun webPage(section: String, titleKey: String): Observable<OptInDrawerEvent> = Observable.fromCallable {
        // With a selected v2 endpoint base B and country code DE, section "terms" yields
        // B/loyalty/about?country=DE#terms. appendEncodedPath adds the path without escaping,
        // while the query value is escaped. fromCallable delays reading the endpoint and the
        // country until subscription.
        val url = Uri.parse(currentEndpointHelper.currentSelectedEndpoint.endpointApiV2).buildUpon()
            .appendEncodedPath(ABOUT_PATH)
            .appendQueryParameter("country", countryProvider.getCountry().code)
            .fragment(section)
            .build()
            .toString()
        // The title key travels unread next to the built URL.
        OptInDrawerEvent.Internal.NavigateToWebPage(WebPageNavigation.NavigateTo(url = url, titleKey = titleKey))
    }

    /**
     * fromCallable runs the send at subscription, and flatMap to empty drops its result. The
     * stream therefore completes without an event, though an exception thrown by send ends it with
     * an error instead.
     */
    private fun sendAnalytics(command: OptInDrawerCommand.Analytics): Observable<OptInDrawerEvent> = Observable.fromCallable {
        // This when is exhaustive over the sealed Analytics type, so a new analytics command fails
        // to compile until it gets an event here. Only the post opt-in events add the campaign
        // variation.
        val event = when (command) {
            OptInDrawerCommand.Analytics.LogPreOptInDrawerDisplayed -> AnalyticsEvent(SCREEN_NAME, "preOptInDrawerDisplayed")
            OptInDrawerCommand.Analytics.LogPreOptInDrawerCtaClicked -> AnalyticsEvent(SCREEN_NAME, "preOptInDrawerCtaClicked")
            is OptInDrawerCommand.Analytics.LogPostOptInDrawerDisplayed ->
                AnalyticsEvent(SCREEN_NAME, "postOptInDrawerDisplayed", command.optInDrawerTrackingInfo.campaignVariation)
            is OptInDrawerCommand.Analytics.LogPostOptInDrawerClicked ->
                AnalyticsEvent(SCREEN_NAME, "postOptInDrawerCtaClicked", command.optInDrawerTrackingInfo.campaignVariation)
        }
        // The event is sent to the Firebase tracker only.
        hfAnalytics.send(event, FirebaseTracker::class)
    }.flatMap { Observable.empty() }

    private companion object {
        /**
         * The screen name is shared by all four analytics events.
         */
        const val SCREEN_NAME = "Loyalty Program Opt-In Drawer"
        /**
         * Appended after the endpoint's own path, before the query and the fragment are added.
         */
        const val ABOUT_PATH = "loyalty/about"
    }
}
