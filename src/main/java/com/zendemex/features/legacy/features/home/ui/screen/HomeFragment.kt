/*
 * Shows the home screen as one RecyclerView list and connects it to an MVI view model: each user
 * action in a list row becomes an intent sent to HomeViewModel, and the view model answers with
 * states and one-off effects. render swaps the adapter's items and keeps the current subscription
 * id, which later click callbacks read when they run. handleEffect turns each effect into
 * navigation through HomeNavigator or RouteCoordinator, into a dialog or bottom sheet, or into a
 * follow-up intent. The setup order matters: injection, then the navigator in onCreate, then the
 * adapter, RecyclerView and view model binding in onViewCreated, and only then the first data
 * load.
 */
package com.zendemex.features.legacy.features.home.ui.screen

import android.os.Bundle
import android.view.View
import androidx.compose.ui.Modifier
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.zendemex.androidapp.image.loader.ImageLoader
import com.zendemex.benefitdrawerapi.BenefitDrawerFeature
import com.zendemex.calendar.HFCalendar
import com.zendemex.core.customerwallet.api.WalletPillComposableProvider
import com.zendemex.core.customerwallet.api.domain.model.BenefitsSurveyInfo
import com.zendemex.core.guidedhomeonboarding.ui.view.GuidedHomeOnboardingDelegate
import com.zendemex.core.guidedhomeonboarding.ui.view.provider.GuidedHomeOnboardingComposableProvider
import com.zendemex.core.loyaltyhomebanner.ui.view.LoyaltyHomeBannerComposableProvider
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyPillComposableProvider
import com.zendemex.customerfeedback.api.HomeHeaderUiModelProvider
import com.zendemex.customerfeedback.api.RateMealsButtonDisplayedComponent
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.features.deliverycheckin.ui.view.DeliveryCheckInDialogFragment
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.FRecyclerViewBinding
import com.zendemex.features.legacy.features.demandsteering.ui.DemandSteeringBottomSheetDialogFragment
import com.zendemex.features.legacy.features.home.ui.HomeLinkMapper
import com.zendemex.features.legacy.features.home.ui.HomeNavigationIntents
import com.zendemex.features.legacy.features.home.ui.HomeNavigator
import com.zendemex.features.legacy.features.home.ui.HomeViewModel
import com.zendemex.features.legacy.features.home.ui.models.HomeDeliveryUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeEffect
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeRecipeUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.home.ui.models.HomeTrackingData
import com.zendemex.features.legacy.features.home.ui.view.HomeAdapter
import com.zendemex.features.legacy.features.home.ui.view.HomeRecyclerViewScrollListener
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeBigBannerAdapterDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeCookbookAdapterDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeDeliveriesDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeHeaderDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomePastDeliveriesHeaderDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeSmallBannerDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeTopBannerDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeTopBannerPagerAdapterDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeUserTitleAdapterDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.LoyaltyBannerDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.NewHomeDeliveriesDelegate
import com.zendemex.features.legacy.features.ultimateunpause.ui.UltimateUnpauseBottomSheetDialogFragment
import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit.dialog.EditDeliveryDialogs
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics.MyDeliveriesTrackingEvent
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.trackdelivery.TrackDeliveryBottomSheetDialogFragment
import com.zendemex.food.menu.api.WeekId
import com.zendemex.home.greetings.api.HomeGreetingsComposableProvider
import com.zendemex.homedeliveries.OnHomeDeliveriesActionListener
import com.zendemex.homedeliveries.api.ui.HomeDeliveriesComposableProvider
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel
import com.zendemex.legacy.mvp.BaseFragment
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.FragmentProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.raf.component.api.RaFNudgeComposableProvider
import com.zendemex.route.BrowserUrl
import com.zendemex.route.DeliveryCheckInRoute
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.route.HolidayShiftRoute
import com.zendemex.route.InboxScreenRoute
import com.zendemex.route.MyRecipesRoute
import com.zendemex.route.PauseSurveyRoute
import com.zendemex.route.PaymentUnskipVerificationRoute
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.RecipePosition
import com.zendemex.route.SeamlessRescheduleRoute
import com.zendemex.route.SocialRecipeRoute
import com.zendemex.route.Title
import com.zendemex.route.UltimateUnpauseRoute
import com.zendemex.route.WebBrowserRoute
import com.zendemex.support.mvi.MviView
import com.zendemex.support.presentation.model.UrlPresentation
import com.zendemex.userinsights.api.UserInsightsProvider
import com.galtezo.navigation.Navigation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment(R.layout.f_recycler_view),
    MviView<HomeState, HomeEffect>, OnHomeDeliveriesActionListener {

    /**
     * Binds the views of the inflated f_recycler_view layout; only recyclerView and
     * stickyComponentView are used.
     */
    private val binding by viewBinding(FRecyclerViewBinding::bind)
    /**
     * Built in onCreate because it needs the activity and several injected fields; every click
     * callback and many effects go through it.
     */
    private lateinit var navigator: HomeNavigator

    @Inject
    lateinit var homeLinkMapper: HomeLinkMapper

    /**
     * Receives every intent this fragment sends and supplies the states and effects that render
     * and handleEffect consume.
     */
    @Inject
    internal lateinit var viewModel: HomeViewModel

    /**
     * Created anew in each onViewCreated, before the view model is bound, so render never runs
     * before it exists.
     */
    internal lateinit var adapter: HomeAdapter

    /**
     * Added to the RecyclerView in initRecyclerView as its scroll listener.
     */
    @Inject
    lateinit var homeRecyclerViewScrollListener: HomeRecyclerViewScrollListener

    @Inject
    lateinit var fragmentProvider: FragmentProvider

    @Inject
    lateinit var rateMealsButtonDisplayedComponent: RateMealsButtonDisplayedComponent

    @Inject
    lateinit var deeplinkIntentFactory: DeeplinkIntentFactory

    @Inject
    lateinit var homeDeliveriesComposableProvider: HomeDeliveriesComposableProvider

    @Inject
    lateinit var walletPillComposableProvider: WalletPillComposableProvider

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var navigation: Navigation

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var benefitDrawer: BenefitDrawerFeature

    @Inject
    lateinit var headerProvider: HomeHeaderUiModelProvider

    @Inject
    lateinit var homeGreetingsComposableProvider: HomeGreetingsComposableProvider

    @Inject
    lateinit var loyaltyPillComposableProvider: LoyaltyPillComposableProvider

    @Inject
    lateinit var loyaltyHomeBannerComposableProvider: LoyaltyHomeBannerComposableProvider

    @Inject
    lateinit var raFNudgeComposableProvider: RaFNudgeComposableProvider

    @Inject
    lateinit var guidedHomeComposableProvider: GuidedHomeOnboardingComposableProvider

    @Inject
    lateinit var userInsightsProvider: UserInsightsProvider

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * Assigned in initRecyclerView and set as the RecyclerView's layout manager.
     */
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Holds the subscription id from the last rendered state. Callbacks that capture this
     * property, not a copy, read its value at click time, so they always use the newest state.
     */
    private var subscriptionId = ""

    companion object {

        /**
         * Creates the fragment without an arguments bundle; all data comes from the view model.
         */
        fun newInstance() = HomeFragment()
    }

    /**
     * Returns no presenter because state and effects come from the MVI view model, not from the
     * legacy MVP presenter.
     */
    override fun getPresenter(): MvpPresenter<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // By onCreate the injected fields are set and the activity is attached, so requireActivity
        // cannot fail here; the navigator lives as long as the fragment, not just its view.
        navigator = HomeNavigator(
            context = requireActivity(),
            deeplinkIntentFactory = deeplinkIntentFactory,
            homeLinkMapper = homeLinkMapper,
            fragmentProvider = fragmentProvider,
            routeCoordinator = routeCoordinator,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Share icon clicks log analytics through the view model and then navigate directly, while
        // inbox clicks are left to the view model, which answers with NavigateToInboxScreen.
        val userTitleAdapterDelegate = HomeUserTitleAdapterDelegate(
            homeGreetingsComposableProvider = homeGreetingsComposableProvider,
            onInboxIconClick = { viewModel.userIntent(HomeIntents.Internal.OnInboxIconClick) },
            onRecipeShareIconClick = {
                viewModel.userIntent(HomeIntents.Analytics.LogRecipeShareIconClick)
                routeCoordinator.navigateTo(SocialRecipeRoute())
            },
        )
        // Most listeners are the properties defined at the end of the class; they are set when the
        // fragment is built, so they already exist here even though they are declared later.
        val deliveriesDelegate = HomeDeliveriesDelegate(
            walletPillComposableProvider = walletPillComposableProvider,
            loyaltyPillComposableProvider = loyaltyPillComposableProvider,
            imageLoader = imageLoader,
            openWeekListener = openWeekListener,
            undonateWeekListener = undonateWeekListener,
            unskipWeekListener = unskipWeekListener,
            trackDeliveryListener = trackDeliveryListener,
            recipeClickListener = recipeClickListener,
            showMoreClickListener = showMoreListener,
            onScrollFinished = { weekStatus, position ->
                viewModel.userIntent(HomeIntents.Analytics.LogRecipeScrolled(weekStatus, position))
            },
            onPillClicked = { subscriptionId, deliveryDateId ->
                viewModel.userIntent(HomeIntents.Analytics.EarlyCheckInPill.TrackClick)
                navigator.navigate(HomeNavigationIntents.OpenMenuForWeekAndShowEarlyCheckInBottomSheet(subscriptionId, deliveryDateId))
            },
            onPillClosed = {
                viewModel.userIntent(HomeIntents.Analytics.EarlyCheckInPill.TrackClose)
                viewModel.userIntent(HomeIntents.Internal.CloseEarlyCheckInPill)
            },
            onEditDeliveryButtonClicked = openEditDeliveryFlowListener,
            onDeliverySupportButtonClicked = { handleWeekActionClick(it) },
            onShowMenuButtonClicked = { viewModel.userIntent(HomeIntents.Internal.ShowStorefrontForWeek(it.subscriptionId, it.weekId)) },
            onWeekOrderScroll = { viewModel.userIntent(HomeIntents.Analytics.TrackWeekOrder(it)) },
        )

        // Logs the past-deliveries click before it navigates to the recipes route.
        val pastDeliveriesHeaderDelegate = HomePastDeliveriesHeaderDelegate(
            homeHeaderUiModelProvider = headerProvider,
            segmentActionListener = {
                viewModel.userIntent(HomeIntents.Analytics.TrackPastDeliveriesClick)
                routeCoordinator.navigateTo(MyRecipesRoute)
            },
        )

        // Analytics gets the link as text, with getOrEmpty as the fallback, while navigation gets
        // the original UrlPresentation value.
        val headerDelegate = HomeHeaderDelegate {
            viewModel.userIntent(HomeIntents.Analytics.LogMoreClick(it.linkUrl.getOrEmpty()))
            navigator.navigate(HomeNavigationIntents.OpenLink(it.linkUrl))
        }

        // Each banner callback copies the banner's campaign and delivery fields into an intent.
        // Create and Close take them in different orders, so keep the argument order in line with
        // each intent's own parameters.
        val topBannerPagerDelegate = HomeTopBannerPagerAdapterDelegate(
            onBannerCreatedListener = {
                viewModel.userIntent(
                    HomeIntents.TopBanner.CreateCarouselPage(
                        it.subscriptionId,
                        it.deliveryDateId,
                        it.campaignID,
                        it.campaignCategory,
                        it.campaignName
                    )
                )
            },
            openActionListener = {
                viewModel.userIntent(HomeIntents.TopBanner.Click(it))
            },
            dismissActionListener = {
                viewModel.userIntent(
                    HomeIntents.TopBanner.Close(
                        it.campaignCategory,
                        it.campaignID,
                        it.subscriptionId,
                        it.deliveryDateId,
                        it.campaignName
                    )
                )
            },
        )
        // This delegate and the two that follow only pass intents on: analytics intents go to the
        // view model and navigation intents go to the navigator.
        val bigBannerDelegate = HomeBigBannerAdapterDelegate(
            imageLoader = imageLoader,
            onAnalyticsIntentTriggered = { viewModel.userIntent(it) },
            onNavigationIntentTriggered = { navigator.navigate(it) },
        )

        val smallBannerDelegate = HomeSmallBannerDelegate(
            imageLoader = imageLoader,
            onAnalyticsIntentTriggered = { viewModel.userIntent(it) },
            onNavigationIntentTriggered = { navigator.navigate(it) },
        )
        val topBannerDelegate = HomeTopBannerDelegate(
            onAnalyticsIntentTriggered = { viewModel.userIntent(it) },
            onNavigationIntentTriggered = { navigator.navigate(it) },
        )

        // Unlike the pattern above, a cookbook click navigates first and then records a CLICK
        // interaction with the banner's campaign fields.
        val cookbookAdapterDelegate = HomeCookbookAdapterDelegate(
            onBannerClick = {
                navigator.navigate(HomeNavigationIntents.OpenLink(it.linkUrl))
                viewModel.userIntent(
                    HomeIntents.Analytics.TrackBannerInteraction(
                        campaignCategory = it.campaignCategory,
                        campaignID = it.campaignId,
                        campaignName = it.campaignName,
                        type = it.type,
                        interaction = HomeIntents.Analytics.InteractionType.CLICK,
                    ),
                )
            },
        )

        // The lambdas here read the subscriptionId property each time they run, so a click after a
        // new render uses the updated id.
        val newHomeDeliveriesDelegate = NewHomeDeliveriesDelegate(
            rateMealsButtonDisplayedComponent = rateMealsButtonDisplayedComponent,
            homeDeliveriesComposableProvider = homeDeliveriesComposableProvider,
            onWeekOrderScroll = { weekId, weekStatus ->
                viewModel.userIntent(HomeIntents.Analytics.TrackNewWeekOrder(weekId, weekStatus))
            },
            onCollapsedStateChanged = { isCollapsed, weekId ->
                viewModel.userIntent(HomeIntents.Analytics.TrackNewWeekOrderCollapsedChanged(isCollapsed, weekId))
            },
            onButtonClicked = { buttonType ->
                onButtonClicked(
                    buttonType,
                    subscriptionId,
                )
            },
            onWalletPillDisplayedForWeek = { weekId ->
                viewModel.userIntent(
                    HomeIntents.Analytics.CustomerWalletPill.TrackDisplay(
                        weekId = WeekId(weekId, subscriptionId),
                    ),
                )
            },
            onRecipeClicked = { recipeIndex, recipeId, weekId ->
                onRecipeClicked(recipeId = recipeId, recipeIndex = recipeIndex, weekId = weekId, subscriptionId = subscriptionId)
            },
            onAddRecipeClicked = { weekId, deliveryStatus, singleWeek ->
                viewModel.userIntent(HomeIntents.Analytics.TrackAddRecipeClick(weekId, deliveryStatus, singleWeek))
                viewModel.userIntent(HomeIntents.Internal.ShowStorefrontForWeek(subscriptionId, weekId))
            },
            onRateMealsButtonDisplayed = { weekId, deliveredDate ->
                viewModel.userIntent(HomeIntents.Analytics.TrackRateMealsDisplayed(weekId = weekId, deliveredDate = deliveredDate))
            },
            onCrossSellingClicked = { linkUrl ->
                viewModel.userIntent(HomeIntents.Internal.CrossSellingClicked(linkUrl))
                viewModel.userIntent(
                    HomeIntents.Analytics.TrackCrossSellingAnalytics(
                        type = HomeIntents.Analytics.TrackCrossSellingAnalytics.Type.Click,
                        currentHfWeek = HFCalendar.YearWeek.now().toString(),
                    ),
                )
            },
            onCrossSellingDisplayed = {
                viewModel.userIntent(
                    HomeIntents.Analytics.TrackCrossSellingAnalytics(
                        type = HomeIntents.Analytics.TrackCrossSellingAnalytics.Type.Displayed,
                        currentHfWeek = HFCalendar.YearWeek.now().toString(),
                    ),
                )
            },
        )

        // Shows are logged as analytics; clicks become a dedicated intent whose result comes back
        // as state or effect.
        val loyaltyBannerDelegate = LoyaltyBannerDelegate(
            loyaltyHomeBannerComposableProvider = loyaltyHomeBannerComposableProvider,
            onBannerDisplayed = {
                viewModel.userIntent(HomeIntents.Analytics.TrackLoyaltyBanner(HomeIntents.Analytics.TrackLoyaltyBanner.Interaction.Show))
            },
            onClick = {
                viewModel.userIntent(HomeIntents.LoyaltyBannerClick)
            },
        )

        // Passes the fragment itself as the listener, so onboarding actions reach onButtonClicked
        // and onRecipeClicked below.
        val guidedHomeOnboardingDelegate = GuidedHomeOnboardingDelegate(
            provider = guidedHomeComposableProvider,
            homeDeliveriesActionListener = this,
        )

        // The delegates are passed in a fixed order as positional arguments, so keep that order in
        // line with HomeAdapter's constructor.
        adapter = HomeAdapter(
            userTitleAdapterDelegate,
            deliveriesDelegate,
            headerDelegate,
            pastDeliveriesHeaderDelegate,
            topBannerPagerDelegate,
            bigBannerDelegate,
            smallBannerDelegate,
            topBannerDelegate,
            cookbookAdapterDelegate,
            newHomeDeliveriesDelegate,
            loyaltyBannerDelegate,
            guidedHomeOnboardingDelegate,
        )
        // Must be called before the adapter is attached to the RecyclerView: RecyclerView throws
        // if stable ids change once the adapter has observers.
        adapter.setHasStableIds(true)

        initRecyclerView()

        // Binding comes before LoadInitialData so the view is connected before the first intent is
        // sent; the disposable returned by bind is handed to disposeLater.
        disposeLater(bind(viewModel))
        viewModel.userIntent(HomeIntents.LoadInitialData)

        // Each of these tracking calls sends its intent only while the fragment is not hidden.
        trackDisplayIfVisible()
        trackOpenScreenIfVisible()
        trackHomeSeenIfVisible()
        // Registered against the view lifecycle, so it is registered again on every onViewCreated.
        observeBackFromSingleDelivery()
    }

    override fun onDestroy() {
        // Clears the view model before the base class finishes destroying the fragment.
        viewModel.clear()
        super.onDestroy()
    }

    /**
     * Showing the fragment again after it was hidden sends the three visibility intents once more;
     * on hide, the isHidden checks block them.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        trackOpenScreenIfVisible()
        trackDisplayIfVisible()
        trackHomeSeenIfVisible()
    }

    private fun trackOpenScreenIfVisible() {
        if (!isHidden) {
            viewModel.userIntent(HomeIntents.Analytics.LogOpenScreen)
        }
    }

    /**
     * render only runs after bind in onViewCreated, so adapter and binding are both set here.
     */
    override fun render(state: HomeState) {
        // Keep the scroll position while the list items are replaced
        val recyclerViewState = binding.recyclerView.layoutManager?.onSaveInstanceState()
        // Updated before the items are replaced so callbacks from rows bound by this render
        // already see the new id.
        subscriptionId = state.subscriptionId
        adapter.render(state.items)
        binding.recyclerView.layoutManager?.onRestoreInstanceState(recyclerViewState)
    }

    /**
     * The when covers each effect type with its own branch. OpenMenuForWeek and
     * NavigateToSelectMeals lead to the same navigation, and TrackFutureWeeks is turned straight
     * back into an analytics intent with a START session.
     */
    override fun handleEffect(effect: HomeEffect) {
        when (effect) {
            is HomeEffect.ShowTracking -> showTracking(effect.data)
            is HomeEffect.ShowRescheduleDelivery -> showHmtRescheduleFlow(effect)
            is HomeEffect.ShowDemandSteeringBottomSheet -> showDemandSteeringBottomSheetFlow(effect)
            is HomeEffect.ShowPaymentChangeScreen -> showPaymentChangeScreen(effect.subscriptionId, effect.workflow)
            is HomeEffect.OpenLink -> openLink(effect)

            is HomeEffect.OpenMenuForWeek -> navigator.navigate(HomeNavigationIntents.OpenMenuForWeek(effect.weekId, effect.subscriptionId))

            is HomeEffect.ShowUltimateUnpauseBottomSheet -> showUltimateUnpauseBottomSheet(effect)
            is HomeEffect.ShowEditDeliveryBottomSheet -> showMainEditDeliveryDialog(effect.subscriptionId, effect.weekId)
            is HomeEffect.ShowRescheduleDeliveryBottomSheet -> showRescheduleDeliveryDialog(effect.subscriptionId, effect.weekId)
            is HomeEffect.ShowPostDonateDeliverySuccessDialog -> showDonateDeliverySuccessDialog(effect.weekId)
            is HomeEffect.ShowPostResizeDeliverySuccessDialog -> showResizeDeliverySuccessDialog(effect.weekId, effect.newSku)

            is HomeEffect.ShowSnackbar -> showSnackbar(effect.message)
            is HomeEffect.ShowPauseSurveyBottomSheet ->
                showPauseSurvey(
                    PauseSurveyRoute(
                        source = "Home",
                        subscriptionId = effect.subscriptionId,
                        weekId = effect.weekId,
                        loyalty = effect.loyalty,
                        customerId = effect.customerId,
                        productFamilyHandle = effect.productFamilyHandle,
                    ),
                )

            is HomeEffect.NavigateToSelectMeals -> navigator.navigate(HomeNavigationIntents.OpenMenuForWeek(effect.weekId, effect.subscriptionId))
            is HomeEffect.NavigateToMarketItems -> navigator.navigate(effect.intent)
            is HomeEffect.TrackFutureWeeks -> viewModel.userIntent(
                HomeIntents.Analytics.TrackFutureWeeks(MyDeliveriesTrackingEvent.FutureWeeks.Session.START, effect.deliveryDates)
            )
            is HomeEffect.NavigateToStorefront -> navigator.navigate(effect.intent)
            // NavigateToInboxScreen is matched as a single object, without an is check, because it
            // carries no data.
            HomeEffect.NavigateToInboxScreen -> routeCoordinator.navigateTo(InboxScreenRoute)
            is HomeEffect.OpenSingleWeekWeek -> navigator.navigate(effect.intent)
            is HomeEffect.ShowSingleDelivery ->
                navigator.navigate(HomeNavigationIntents.OpenSingleDeliveryScreen(effect.route, parentFragmentManager))

            is HomeEffect.ShowStoreFront -> routeCoordinator.navigateTo(effect.route)
            is HomeEffect.ShowElysiumStore -> {
                // Navigates to the effect's route and then also runs a deep link that carries the
                // week.
                routeCoordinator.navigateTo(effect.route)

                // For weekId "W10" the deep link becomes "store?week=W10".
                val storeScreenRoute = "store?week=${effect.weekId}"
                navigation.executeDeepLink(storeScreenRoute)
            }

            is HomeEffect.ShowRateDeliveryScreen -> navigator.navigate(HomeNavigationIntents.OpenRateDeliveryScreen)
            is HomeEffect.ShowBenefitSurvey -> showBenefitSurvey(effect.info)
            is HomeEffect.OpenCrossSellingWebView -> routeCoordinator.navigateTo(
                WebBrowserRoute(
                    url = BrowserUrl.Full(url = effect.url),
                    title = Title.Text(text = effect.toolbarTitle),
                ),
            )
        }
    }

    /**
     * Sets the survey's visitor attributes before the event is tracked and presented on the
     * current activity.
     */
    private fun showBenefitSurvey(info: BenefitsSurveyInfo) {
        userInsightsProvider.setVisitorAttributes(info.visitorAttributes)
        val eventName = info.eventName
        userInsightsProvider.trackAndPresent(eventName, requireActivity())
    }

    /**
     * Sets up the list once per view: adapter, fixed size, layout manager, restoration policy and
     * scroll listener.
     */
    private fun initRecyclerView() {
        binding.recyclerView.adapter = adapter
        // Tells RecyclerView that adapter changes do not resize the RecyclerView itself.
        binding.recyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        // PREVENT_WHEN_EMPTY delays restoring the saved scroll state until the adapter has items,
        // so the position is not lost before the first render.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding.recyclerView.addOnScrollListener(homeRecyclerViewScrollListener)

        // The sticky area above the list is Compose content supplied by the referral nudge
        // provider.
        binding.stickyComponentView.setContent {
            raFNudgeComposableProvider.Provide(Modifier)
        }
    }

    private fun showUltimateUnpauseBottomSheet(effect: HomeEffect.ShowUltimateUnpauseBottomSheet) {
        // Destructuring takes the effect's first two components, in declaration order, as the ids
        // passed to the bottom sheet.
        val (subscriptionId, deliveryDateId) = effect
        UltimateUnpauseBottomSheetDialogFragment.show(parentFragmentManager, subscriptionId, deliveryDateId)
    }

    private fun openLink(effect: HomeEffect.OpenLink) {
        // A link of type UrlPresentation.None is ignored, so no navigation takes place.
        if (effect.deeplink is UrlPresentation.None) return
        navigator.navigate(HomeNavigationIntents.OpenLink(effect.deeplink))
    }

    private fun showPaymentChangeScreen(subscriptionId: String, workflow: ChangePaymentMethodWorkflow) {
        // Passes the workflow's value, not the workflow object, to the route.
        routeCoordinator.navigateTo(PaymentUnskipVerificationRoute(subscriptionId, workflow.value))
    }

    /**
     * Used both by the delivery support button and by the DeliveryCheckIn action type; it logs the
     * click and then opens the check-in dialog.
     */
    private fun handleWeekActionClick(weekId: String): Unit {
        // The HOME access flow goes to analytics as an enum and to the dialog as its name string.
        val flow = DeliveryCheckInRoute.DeliveryCheckInAccessFlow.HOME
        viewModel.userIntent(
            HomeIntents.Analytics.TrackHomeDeliveryCheckInButtonClicked(
                deliveryDateId = weekId,
                accessFlow = flow,
            ),
        )
        // The success CTA listener is set before show, so it is in place when the dialog appears.
        DeliveryCheckInDialogFragment
            .newInstance(weekId, flow.name)
            .apply {
                setOnDeliverySuccessDialogCtaClickListener { navigator.navigate(HomeNavigationIntents.OpenMenuForWeekAndShowEarlyCheckInTooltip) }
            }.show(parentFragmentManager, null)
    }

    /**
     * Opens the delivery tracking sheet for the delivery date and subscription named in the
     * tracking data.
     */
    private fun showTracking(data: HomeTrackingData) {
        TrackDeliveryBottomSheetDialogFragment
            .newInstance(data.deliveryDateId, data.subscriptionId)
            .show(parentFragmentManager, null)
    }

    private fun showHmtRescheduleFlow(effect: HomeEffect.ShowRescheduleDelivery) {
        // Only the second component, the delivery date id, is used; the first is dropped.
        val (_, deliveryDateId) = effect
        val intent = HolidayShiftRoute(deliveryDateId)
        routeCoordinator.navigateTo(intent)
    }

    private fun showDemandSteeringBottomSheetFlow(effect: HomeEffect.ShowDemandSteeringBottomSheet) {
        // When the flag is set, the seamless reschedule route replaces the demand steering sheet,
        // and the early return skips the sheet.
        if (effect.newSeamlessRescheduleEnabled) {
            val intent = SeamlessRescheduleRoute(
                weekId = effect.deliveryDateId,
                entryPoint = EditDeliveryRoute.EntryPoint.HOME,
            )
            routeCoordinator.navigateTo(intent)
            return
        }
        val (subscriptionId, deliveryDateId) = effect
        DemandSteeringBottomSheetDialogFragment.show(parentFragmentManager, subscriptionId, deliveryDateId)
    }

    /**
     * Shared by the recipe click paths; the position is wrapped in RecipePosition and the source
     * is always HOME.
     */
    private fun showRecipePreview(recipePosition: Int, recipeId: String, subscriptionId: String, weekId: String) {
        val intent =
            ProductDetailsFragmentRoute(
                deliveryDateId = weekId,
                recipeId = recipeId,
                recipePosition = RecipePosition(recipePosition),
                subscriptionId = subscriptionId,
                source = ProductDetailsFragmentRoute.Source.HOME,
            )
        routeCoordinator.navigateTo(intent)
    }

    /**
     * The route carries a callback, so the edit flow's result comes back to the view model tagged
     * with the week it was opened for.
     */
    private fun showEditDeliveryDialog(subscriptionId: String, weekId: String, destination: EditDeliveryRoute.Destination) {
        val entryPoint = EditDeliveryRoute.EntryPoint.HOME
        val action = { result: EditDeliveryRoute.EditDeliveryResult ->
            viewModel.userIntent(HomeIntents.Internal.EditDeliveryActions.OnEditDeliveryResult(result, weekId))
        }
        routeCoordinator.navigateTo(
            EditDeliveryRoute(
                weekId = weekId,
                subscriptionId = subscriptionId,
                entryPoint = entryPoint,
                destination = destination,
                onResult = action,
            ),
        )
    }

    /**
     * Opens the edit flow at its main EditDelivery destination.
     */
    private fun showMainEditDeliveryDialog(subscriptionId: String, weekId: String) {
        showEditDeliveryDialog(subscriptionId, weekId, EditDeliveryRoute.Destination.EditDelivery)
    }

    /**
     * Opens the same edit flow, starting at the RescheduleDelivery destination.
     */
    private fun showRescheduleDeliveryDialog(subscriptionId: String, weekId: String) {
        showEditDeliveryDialog(
            subscriptionId,
            weekId,
            EditDeliveryRoute.Destination.RescheduleDelivery(),
        )
    }

    /**
     * Closing the dialog tells the view model, which gets the week id back.
     */
    private fun showDonateDeliverySuccessDialog(weekId: String) = EditDeliveryDialogs
        .createDonateSuccessDialog(requireContext(), stringProvider) {
            viewModel.userIntent(HomeIntents.Internal.EditDeliveryActions.OnDeliveryDonateSuccessDialogClosed(weekId))
        }.show()

    /**
     * Whether the week is paused is read once, when the dialog is built, from the view model's
     * current state.
     */
    private fun showResizeDeliverySuccessDialog(weekId: String, newSku: String) = EditDeliveryDialogs
        .createResizeDeliverySuccessDialog(requireContext(), stringProvider, isWeekPaused(weekId)) {
            viewModel.userIntent(HomeIntents.Internal.EditDeliveryActions.OnDeliveryResizeSuccessDialogClosed(weekId, newSku))
        }.show()

    /**
     * Only HomeDeliveryUiModel items count; for example, an item with weekId "W10" and a Paused
     * status gives true for "W10", and other item types are skipped.
     */
    private fun isWeekPaused(weekId: String) = viewModel.currentState.items
        .any { it is HomeDeliveryUiModel && it.weekId == weekId && it.deliveryStatus is DeliveryStatus.Paused }

    private fun showSnackbar(message: String) {
        // The message is parsed as HTML in legacy mode, so markup in it shows as styled text.
        Snackbar.make(requireView(), HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY), Snackbar.LENGTH_LONG).show()
    }

    private fun showPauseSurvey(route: PauseSurveyRoute) {
        routeCoordinator.navigateTo(route)
    }

    /**
     * Logs the early check-in pill display, but only while the fragment is visible.
     */
    private fun trackDisplayIfVisible() {
        if (!isHidden) {
            viewModel.userIntent(HomeIntents.Analytics.EarlyCheckInPill.TrackDisplay)
        }
    }

    /**
     * Builds WeekId from the current subscriptionId property for both the analytics intent and the
     * benefit drawer, so both use the same pair.
     */
    private fun handleWalletPillClick(weekId: String) {
        viewModel.userIntent(
            HomeIntents.Analytics.CustomerWalletPill.TrackClick(
                weekId = WeekId(weekId, subscriptionId),
            ),
        )

        benefitDrawer.start(
            WeekId(weekId, subscriptionId),
        )
    }

    /**
     * Logs that home was seen, but only while the fragment is visible.
     */
    private fun trackHomeSeenIfVisible() {
        if (!isHidden) {
            viewModel.userIntent(HomeIntents.Analytics.LogHomeSeen)
        }
    }
    private fun observeBackFromSingleDelivery() {
        // The listener is on the activity's fragment manager, so a result posted there from any
        // fragment under that key reaches it; viewLifecycleOwner removes it when the view is
        // destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "single_closed_request_flag",
            viewLifecycleOwner,
        ) { _, bundle ->
            val closed = bundle.getBoolean("single_closed_flag")
            // A bundle without the flag gives false from getBoolean, so nothing is logged.
            if (closed) {
                viewModel.userIntent(HomeIntents.Analytics.LogHomeSeen)
            }
        }
    }

    /**
     * Logs the open-week analytics first and then asks the view model to pick where the delivery
     * leads, based on its type, status and the click source.
     */
    private val openWeekListener = { model: HomeDeliveryUiModel, clickSource: HomeDeliveriesDelegate.ClickSource ->
        viewModel.userIntent(HomeIntents.Analytics.FirstNonActionableWeek.TrackOpenWeek(model.weekId))
        viewModel.userIntent(
            HomeIntents.Internal.RedirectDeliveryNavigation(
                deliveryType = model.deliveryType,
                clickSource = clickSource,
                deliveryStatus = model.deliveryStatus,
                weekId = model.weekId,
                subscriptionId = model.subscriptionId,
            ),
        )
    }

    /**
     * Editing is decided in the view model, which answers with an effect such as
     * ShowEditDeliveryBottomSheet.
     */
    private val openEditDeliveryFlowListener = { weekId: String ->
        viewModel.userIntent(HomeIntents.Internal.EditDeliveryActions.OpenEditDelivery(weekId))
    }

    /**
     * Used only by onButtonClicked for RescheduleDelivery.
     */
    private val openRescheduleDeliveryFlowListener = { weekId: String ->
        viewModel.userIntent(HomeIntents.Internal.EditDeliveryActions.OpenRescheduleDelivery(weekId))
    }

    /**
     * Undonate and unskip both send ResumeWeek with the week's current status; only unskip adds
     * analytics.
     */
    private val undonateWeekListener = { weekId: String, deliveryStatus: DeliveryStatus ->
        viewModel.userIntent(HomeIntents.ResumeWeek(weekId, deliveryStatus))
    }

    private val unskipWeekListener = { weekId: String, deliveryStatus: DeliveryStatus ->
        viewModel.userIntent(HomeIntents.ResumeWeek(weekId, deliveryStatus))
        viewModel.userIntent(
            HomeIntents.Analytics.ShowAllWeeksWithEditDeliveryActions.TrackUnskip(weekId),
        )
    }

    /**
     * The view model answers a track click with an effect, for example ShowTracking.
     */
    private val trackDeliveryListener = { weekId: String ->
        viewModel.userIntent(HomeIntents.OnTrackClick(weekId))
    }

    /**
     * Logs the click with the recipe's name, label and position, logs the open-recipe event, and
     * then opens the preview using the recipe's own subscription id, not the property.
     */
    private val recipeClickListener = { recipe: HomeRecipeUiModel.Recipe, deliveryStatus: DeliveryStatus, recipeIndex: Int, weekId: String, deliveryType: HomeDeliveryUiModel.DeliveryType ->
        viewModel.userIntent(
            HomeIntents.Analytics.LogRecipeClick(
                recipeId = recipe.recipeId,
                weekStatus = deliveryStatus,
                recipePosition = recipeIndex,
                recipeName = recipe.zestThumbnailModel.title,
                weekId = weekId,
                recipeLabel = recipe.recipeLabel,
            ),
        )
        viewModel.userIntent(HomeIntents.Analytics.FirstNonActionableWeek.TrackOpenRecipe(weekId))
        showRecipePreview(recipeIndex, recipe.recipeId, recipe.subscriptionId, weekId)
    }

    /**
     * The Int position is ignored; the menu opens for the week and subscription held in the model.
     */
    private val showMoreListener = { model: HomeRecipeUiModel.ShowMore, _: Int ->
        navigator.navigate(HomeNavigationIntents.OpenMenuForWeek(model.weekId, model.subscriptionId))
    }
    /**
     * Handles action buttons from the new deliveries rows and the onboarding component. The
     * subscriptionId parameter hides the property of the same name inside this method.
     */
    override fun onButtonClicked(
        type: HomeDeliveryActionsUiModel.Type,
        subscriptionId: String,
    ) {
        // The when covers each action type, and None does nothing.
        when (type) {
            is HomeDeliveryActionsUiModel.Type.ChooseDeliverySlot -> {
                // Opens the slot picker with the week's default and first available delivery dates
                // and the HOME entry point.
                val route =
                    UltimateUnpauseRoute(
                        weekId = type.weekId,
                        entryPoint = EditDeliveryRoute.EntryPoint.HOME,
                        currentDeliveryDate = type.defaultDeliveryDate,
                        firstAvailableDeliveryDate = type.firstAvailableDeliveryDate,
                        false,
                    )
                routeCoordinator.navigateTo(route)
            }
            is HomeDeliveryActionsUiModel.Type.DeliveryCheckIn -> handleWeekActionClick(type.weekId)
            is HomeDeliveryActionsUiModel.Type.EditDelivery -> openEditDeliveryFlowListener(type.weekId)

            is HomeDeliveryActionsUiModel.Type.OpenWallet -> handleWalletPillClick(type.weekId)
            is HomeDeliveryActionsUiModel.Type.RescheduleDelivery -> openRescheduleDeliveryFlowListener(type.weekId)

            is HomeDeliveryActionsUiModel.Type.SelectMeals ->
                viewModel.userIntent(
                    HomeIntents.SelectMealsClicked(
                        data = type,
                        subscriptionId = subscriptionId,
                    ),
                )

            is HomeDeliveryActionsUiModel.Type.TrackDelivery -> trackDeliveryListener(type.weekId)

            is HomeDeliveryActionsUiModel.Type.UnDonateDelivery ->
                undonateWeekListener(
                    type.weekId,
                    type.deliveryStatus,
                )

            is HomeDeliveryActionsUiModel.Type.UnSkipDelivery -> {
                // Sends the same two intents as unskipWeekListener.
                viewModel.userIntent(
                    HomeIntents.ResumeWeek(type.weekId, type.deliveryStatus),
                )
                viewModel.userIntent(
                    HomeIntents.Analytics.ShowAllWeeksWithEditDeliveryActions.TrackUnskip(type.weekId),
                )
            }

            is HomeDeliveryActionsUiModel.Type.SkippedStore ->
                viewModel.userIntent(
                    HomeIntents.Internal.ShowStorefrontForWeek(
                        subscriptionId,
                        type.weekId,
                    ),
                )

            is HomeDeliveryActionsUiModel.Type.CookMeals -> {
                // Treats the week as an ACTIVE delivery clicked from the calendar row button, then
                // logs the cook meals event.
                viewModel.userIntent(
                    HomeIntents.Internal.RedirectDeliveryNavigation(
                        deliveryType = HomeDeliveryUiModel.DeliveryType.ACTIVE,
                        clickSource = HomeDeliveriesDelegate.ClickSource.CALENDAR_ROW_BUTTON,
                        deliveryStatus = type.deliveryStatus,
                        weekId = type.weekId,
                        subscriptionId = subscriptionId,
                    ),
                )
                viewModel.userIntent(
                    HomeIntents.Analytics.TrackCookMeals(
                        weekId = type.weekId,
                        deliveryStatus = type.deliveryStatus,
                    ),
                )
            }

            is HomeDeliveryActionsUiModel.Type.RateDelivery ->
                viewModel.userIntent(
                    HomeIntents.RateDeliveryClicked(
                        weekId = type.weekId,
                        deliveryStatus = type.deliveryStatus,
                    ),
                )
            HomeDeliveryActionsUiModel.Type.None -> Unit
        }
    }

    /**
     * Called by the new deliveries rows and the onboarding component. Unlike recipeClickListener
     * it logs only the open-recipe event, not the detailed recipe click.
     */
    override fun onRecipeClicked(
        subscriptionId: String,
        recipeIndex: Int,
        recipeId: String,
        weekId: String,
    ) {
        viewModel.userIntent(HomeIntents.Analytics.FirstNonActionableWeek.TrackOpenRecipe(weekId))
        showRecipePreview(recipeIndex, recipeId, subscriptionId, weekId)
    }
}
