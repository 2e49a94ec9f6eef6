/*
 * Hosts the standalone wallet as a Compose screen driven by a store built from the injected
 * reducer and middleware delegate. Events go in through composeTeaScreen.accept, and the rendered
 * state chooses between the main and details screens. One-shot state fields (navigation flags, a
 * loyalty screen, an error message, a deep link, a close flag) are turned into side effects by
 * keyed LaunchedEffects. Most of these effects send a follow-up event after acting. Card and link
 * clicks either dispatch events, call RouteCoordinator directly, or go to the CTA handler and the
 * replace-discount drawer feature.
 */
package com.zendemex.features.standalonewallet.landing.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.zendemex.benefitcard.api.BenefitCtaActionHandler
import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.benefitreplacediscount.api.ui.BenefitReplaceDiscountDrawerFeature
import com.zendemex.core.customerwallet.api.ui.model.MoreBenefitsUiModel
import com.zendemex.core.customerwallet.model.StandaloneScreenType
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.features.standalonewallet.landing.ui.middleware.StandaloneWalletMiddlewareDelegate
import com.zendemex.features.standalonewallet.landing.ui.model.ApplyDiscountErrorUiModel
import com.zendemex.features.standalonewallet.landing.ui.model.LoyaltyScreen
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletActions
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletCommand
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletEvent as Event
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletState as State
import com.zendemex.features.standalonewallet.landing.ui.screen.BenefitDetailsScreen
import com.zendemex.features.standalonewallet.landing.ui.screen.StandaloneWalletScreen
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.BenefitReplaceDiscountDrawerRoute
import com.zendemex.route.BrowserUrl
import com.zendemex.route.GiftsAndDiscountsRoute
import com.zendemex.route.LoyaltyChallengeRoute
import com.zendemex.route.LoyaltyProgramRoute
import com.zendemex.route.StandaloneWalletRoute
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.ComposeTeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class StandaloneWalletFragment : Hilt_StandaloneWalletFragment() {

    companion object {

        /**
         * newInstance writes this key and the lazy entryPoint reads it, so both must use the same
         * key.
         */
        private const val KEY_BUNDLE_ENTRY_POINT = "key-bundle-entry-point"

        /**
         * Stores the entry point as a Serializable argument; a fragment created without this
         * factory falls back to SETTINGS in entryPoint.
         */
        fun newInstance(entryPoint: StandaloneWalletRoute.EntryPoint): StandaloneWalletFragment {
            return StandaloneWalletFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_BUNDLE_ENTRY_POINT, entryPoint)
                }
            }
        }
    }

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var deeplinkIntentFactory: DeeplinkIntentFactory

    @Inject
    lateinit var reducer: StandaloneWalletReducer
    @Inject
    internal lateinit var middlewareDelegate: StandaloneWalletMiddlewareDelegate

    @Inject
    lateinit var benefitReplaceDiscountDrawerFeature: BenefitReplaceDiscountDrawerFeature

    @Inject
    lateinit var benefitCtaActionHandler: BenefitCtaActionHandler

    @Inject
    lateinit var stringProvider: StringProvider

    private lateinit var composeView: ComposeView

    /**
     * Reads the store's state at call time, so click handlers running outside composition see the
     * latest state rather than a snapshot captured during rendering.
     */
    private val currentState: State
        get() = storeHolder.store.currentState

    /**
     * Lazy so arguments are read only when first used; missing arguments or a value of another
     * type both yield SETTINGS.
     */
    private val entryPoint by lazy {
        arguments?.getSerializable(KEY_BUNDLE_ENTRY_POINT) as? StandaloneWalletRoute.EntryPoint
            ?: StandaloneWalletRoute.EntryPoint.SETTINGS
    }

    /**
     * Built at construction with the fragment lifecycle and a reference to createStore;
     * createStore reads injected fields, so it can only work once Hilt has injected them.
     */
    private val storeHolder: LifecycleAwareStoreHolder<Event, State> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    internal val composeTeaScreen: ComposeTeaScreen<Event, State> = ComposeTeaScreen(storeHolder)

    /**
     * Lazy, so one instance serves every recomposition; the lambda adapts the two-argument card
     * click to handleCardCtaClick.
     */
    private val standaloneWalletActions: StandaloneWalletActions by lazy {
        StandaloneWalletActions(
            { ctaAction, benefitIndex -> handleCardCtaClick(ctaAction, benefitIndex) },
            ::handleAddDiscountClick,
            ::handleMoreBenefitsCardClick,
            ::handleContactCtaClick,
            ::handleOnFaqItemClicked,
        )
    }

    /**
     * Every store starts from State.EMPTY; the real content is expected to arrive after the Init
     * event.
     */
    internal fun createStore(): BaseStore<Event, State, StandaloneWalletCommand> =
        BaseStore(
            State.EMPTY,
            reducer,
            middlewareDelegate,
        )

    /**
     * Returns a full-size ComposeView whose content recomposes from composeTeaScreen.states() on
     * each state change.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setContent {
                val state by composeTeaScreen.states()
                // Only the screen chosen here is drawn, but the effects below run for both
                // screens.
                when (state.currentScreen) {
                    StandaloneScreenType.MAIN -> {
                        ShowMainScreen(state)
                    }

                    StandaloneScreenType.DETAILS -> {
                        ShowDetailsScreen(state)
                    }
                }
                NavigateToMarketIfRequired(state.navigateToMarket)
                NavigateToPremiumMealsIfRequired(state.navigateToPremiumMeals)
                NavigateToLoyaltyScreenIfRequired(state.navigateToLoyaltyScreen)
                ShowApplyDiscountError(state.applyDiscountErrorUiModel)
                // This is wrapped in an effect keyed on the flag, so back navigation fires once
                // per change of shouldCloseFlow.
                LaunchedEffect(state.shouldCloseFlow) {
                    closeFlowIfRequired(state.shouldCloseFlow)
                }
                NavigateToRafIfRequired(state.rafDeepLink)
            }
            // Kept so onDestroyView can clear this view's children.
            composeView = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on each view creation, so a view recreated from the back stack starts with a fresh
        // Init carrying the same entry point.
        composeTeaScreen.accept(Event.Ui.Init(entryPoint))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the CTA handler together with the view; the handler field itself outlives the
        // view.
        benefitCtaActionHandler.dispose()
        composeView.removeAllViews()
    }

    @Composable
    private fun ShowMainScreen(state: State) {
        StandaloneWalletScreen(
            onBackPressed = { composeTeaScreen.accept(Event.Ui.BackButtonClick(entryPoint)) },
            standaloneWalletActions = standaloneWalletActions,
            state = state,
        )
    }

    /**
     * Any action other than OpenDetails is first reported as SelectButtonClick with the current
     * screen and index. The action then picks one path: OpenDetails sends DetailsButtonClick,
     * ReplaceDiscount opens the drawer, and everything else goes to the CTA handler.
     */
    private fun handleCardCtaClick(ctaAction: CtaAction, benefitIndex: Int) {
        if (ctaAction !is CtaAction.OpenDetails) {
            composeTeaScreen.accept(
                Event.Ui.SelectButtonClick(currentState.currentScreen, benefitIndex),
            )
        }
        if (ctaAction == CtaAction.OpenDetails) {
            onDetailsButtonClick(benefitIndex)
        } else if (ctaAction is CtaAction.ReplaceDiscount) {
            applyDiscount(replaceDiscountUiModel(ctaAction, benefitIndex), benefitIndex)
        } else {
            handleSelectButtonAction(ctaAction)
        }
    }

    /**
     * The handler receives the current week's id and subscription id with the action, read from
     * the latest state.
     */
    private fun handleSelectButtonAction(ctaAction: CtaAction) {
        benefitCtaActionHandler.onActionReceived(
            currentState.weekId.id,
            currentState.weekId.subscriptionId,
            ctaAction,
        )
    }

    private fun onDetailsButtonClick(index: Int) {
        composeTeaScreen.accept(
            Event.Ui.DetailsButtonClick(index),
        )
    }

    /**
     * Sends the click event and also navigates directly, without waiting for a state change.
     */
    private fun handleAddDiscountClick() {
        composeTeaScreen.accept(
            Event.Ui.AddDiscountButtonClick,
        )
        navigateToGiftsAndDiscountsScreen()
    }

    @Composable
    private fun ShowDetailsScreen(state: State) {
        // The details screen requires the card at benefitIndex to be a Medium card; any other card
        // type makes this cast throw, and an out-of-range index makes the lookup throw.
        val medium = state.benefitCards[state.benefitIndex] as BenefitCardUiModel.Medium
        BenefitDetailsScreen(
            state.discountDetailsUiModel,
            medium,
            ::onDetailsScreenSelectButtonClick,
            ::onDetailsScreenBackPressed,
            ::onLinkClick,
        )
    }

    /**
     * Opens a fixed terms page in the web browser route with an empty title.
     */
    private fun onLinkClick() {
        routeCoordinator.navigateTo(
            WebBrowserRoute(
                BrowserUrl.Full("https://www.mealbox.example/about/partner-termsandconditions"),
                Title.Text(""),
            ),
        )
    }

    /**
     * Reuses the selected card's primary CTA, so the details screen button behaves like the card's
     * own button; a card without a primary CTA makes this a no-op.
     */
    private fun onDetailsScreenSelectButtonClick() {
        val state = currentState
        val primaryCta = when (val card = state.benefitCards[state.benefitIndex]) {
            is BenefitCardUiModel.Medium -> card.primaryCta
            is BenefitCardUiModel.Small -> card.primaryCta
            is BenefitCardUiModel.Banner -> card.primaryCta
        }
        primaryCta?.let {
            handleCardCtaClick(it.action, benefitIndex = state.benefitIndex)
        }
    }

    private fun onDetailsScreenBackPressed() {
        composeTeaScreen.accept(Event.Ui.BackButtonClick(entryPoint))
    }

    @Composable
    private fun NavigateToMarketIfRequired(navigateToMarket: Boolean) {
        // Keyed on the flag, so the action fires when the flag becomes true; firing it again needs
        // the flag to change back to false in between.
        LaunchedEffect(navigateToMarket) {
            if (navigateToMarket) {
                handleSelectButtonAction(CtaAction.SelectMarketItems)
            }
        }
    }

    @Composable
    private fun NavigateToPremiumMealsIfRequired(navigateToPremiumMeals: Boolean) {
        LaunchedEffect(navigateToPremiumMeals) {
            if (navigateToPremiumMeals) {
                // Both parameters are passed as null, so the handler gets the action with no
                // further detail.
                handleSelectButtonAction(CtaAction.SelectPremiumMeals(null, null))
            }
        }
    }

    @Composable
    private fun NavigateToLoyaltyScreenIfRequired(screen: LoyaltyScreen) {
        // Re-runs only when the screen value changes; NONE does nothing.
        LaunchedEffect(screen) {
            when (screen) {
                LoyaltyScreen.CHALLENGE -> navigateToLoyaltyRoute(LoyaltyChallengeRoute)
                LoyaltyScreen.PROGRAM -> navigateToLoyaltyRoute(LoyaltyProgramRoute)
                LoyaltyScreen.NONE -> Unit
            }
        }
    }

    /**
     * Navigates first, then sends OnLoyaltyScreenShown.
     */
    internal fun navigateToLoyaltyRoute(route: Route) {
        routeCoordinator.navigateTo(route)
        composeTeaScreen.accept(Event.Ui.OnLoyaltyScreenShown)
    }

    @Composable
    private fun ShowApplyDiscountError(model: ApplyDiscountErrorUiModel) {
        // Keyed on the message text, so the same non-blank message twice in a row shows one toast
        // unless a different value comes in between. A blank message means there is no error.
        LaunchedEffect(model.message) {
            if (model.message.isNotBlank()) {
                showErrorMessage(model.message)
                composeTeaScreen.accept(Event.Ui.OnApplyDiscountErrorSeen)
            }
        }
    }

    private fun showErrorMessage(errorMessage: String) {
        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_LONG).show()
    }

    private fun applyDiscount(
        replaceDiscountUiModel: BenefitReplaceDiscountDrawerRoute.ReplaceDiscountUiModel,
        benefitIndex: Int,
    ) {
        // The pop-up event is sent before the drawer starts. The drawer's callback returns a
        // promise id and an index, which are sent as ApplyDiscountClick.
        composeTeaScreen.accept(Event.Ui.ApplyDiscountPopUpDisplay(benefitIndex))
        benefitReplaceDiscountDrawerFeature.start(
            replaceDiscountUiModel,
            benefitIndex,
        ) { promiseId, index ->
            composeTeaScreen.accept(Event.Ui.ApplyDiscountClick(promiseId, index))
        }
    }

    /**
     * The drawer's texts for replacing the week's discount with the benefit of card [benefitIndex];
     * the benefit is named by its voucher code, which the replace use case finds in the wallet.
     */
    private fun replaceDiscountUiModel(
        ctaAction: CtaAction.ReplaceDiscount,
        benefitIndex: Int,
    ): BenefitReplaceDiscountDrawerRoute.ReplaceDiscountUiModel {
        // getOrNull keeps an invalid index from throwing: the title becomes "". For example, the
        // subtitle "Swap for [BENEFIT]" then becomes "Swap for ".
        val cardTitle = when (val card = currentState.benefitCards.getOrNull(benefitIndex)) {
            is BenefitCardUiModel.Medium -> card.title
            is BenefitCardUiModel.Small -> card.title
            is BenefitCardUiModel.Banner -> card.title
            null -> ""
        }
        // The voucher code from the CTA is used as the promise id that the drawer later hands back
        // in its callback.
        return BenefitReplaceDiscountDrawerRoute.ReplaceDiscountUiModel(
            promiseId = ctaAction.voucherCode,
            title = stringProvider.getString("wallet.replace.title"),
            subtitle = stringProvider.getString("wallet.replace.subtitle").replace("[BENEFIT]", cardTitle),
            ctaText = stringProvider.getString("wallet.replace.cta"),
        )
    }

    private fun navigateToGiftsAndDiscountsScreen() {
        routeCoordinator.navigateTo(GiftsAndDiscountsRoute())
    }

    private fun handleMoreBenefitsCardClick(moreBenefitsCard: MoreBenefitsUiModel.MoreBenefitsCard) {
        // Only sends an event for each card type; any navigation happens later through state
        // fields such as navigateToLoyaltyScreen or rafDeepLink.
        when (moreBenefitsCard) {
            is MoreBenefitsUiModel.MoreBenefitsCard.LoyaltyChallenge -> {
                composeTeaScreen.accept(Event.Ui.LoyaltyChallengeCardClick)
            }
            is MoreBenefitsUiModel.MoreBenefitsCard.LoyaltyProgram -> {
                composeTeaScreen.accept(Event.Ui.LoyaltyProgramCardClick)
            }
            is MoreBenefitsUiModel.MoreBenefitsCard.ReferFriends -> {
                composeTeaScreen.accept(Event.Ui.ReferFriendsCardClick)
            }
        }
    }

    /**
     * Opens the contact page URL with the given title in the web browser route.
     */
    private fun handleContactCtaClick(contactPageUrl: String, contactPageTitle: String) {
        routeCoordinator.navigateTo(
            WebBrowserRoute(
                BrowserUrl.Full(contactPageUrl),
                Title.Text(contactPageTitle),
            ),
        )
    }

    private fun handleOnFaqItemClicked(faqIndex: Int) {
        composeTeaScreen.accept(Event.Ui.OnFaqItemClick(faqIndex))
    }

    @Composable
    private fun NavigateToRafIfRequired(link: DeepLink?) {
        // A non-null link first sends OnNavigateToReferFriends, then starts the main intent built
        // from the link.
        LaunchedEffect(link) {
            if (link != null) {
                composeTeaScreen.accept(Event.Ui.OnNavigateToReferFriends)
                startActivity(deeplinkIntentFactory.createMainIntent(link, requireContext()))
            }
        }
    }

    /**
     * Closes by going through the activity's back dispatcher, so registered back callbacks handle
     * the close before any default back behaviour.
     */
    private fun closeFlowIfRequired(shouldCloseFlow: Boolean) {
        if (shouldCloseFlow) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
