/*
 * Builds the home screen's view model on the shared MVI base by handing it a reducer, an effect
 * handler, a starting state and an ordered list of middlewares, all typed on HomeIntents,
 * HomeState and HomeEffect. Dagger or any other javax.inject container supplies every collaborator
 * through the constructor, so the class creates none of its own dependencies. The init block calls
 * initialize once, after all constructor properties are assigned. createMiddlewares then returns
 * each injected middleware exactly once, in the same order as the constructor parameters. Feature
 * behaviour lives in those middlewares and in HomeReducer, not in this class.
 */
package com.zendemex.features.legacy.features.home.ui

import com.zendemex.features.legacy.features.checkin.early.ui.homepill.CheckEarlyCheckInPillMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.CheckHomeWeekActionMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.ClickLoyaltyHomeBannerMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.ClickTopBannerMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.CloseEarlyCheckInMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.CloseTopBannerMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.DeeplinkActionMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.DisplayTopBannersCarouselPageMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.HandleDeliveryPauseSuccessMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.HandleEditDeliveryActionsMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.HandleEditDeliveryResultMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.HandlePostEditDeliverySuccessMessageMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.HandleShowStoreFrontForWeekMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.HomeInboxClickMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.HomeTracerMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.LoadBenefitsSurveyMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.LoadDeliveryStatusMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.LoadDiscountedHomeRafPromoBannerMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.LoadGreetingsMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.LoadGuidedHomeConfigurationMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.LoadGuidedHomeMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.LoadHomeConfigurationMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.LoadHomeDeliveryWeeksMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.LoadHomeSubscriptionMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.LoadLoyaltyBannerMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.LoadRecipesMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.LoadTopBannersMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.LoadWeekIdsMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.LoadWeeklyBannerMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.LogResumeWeekClickMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.OpenSingleWeekMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.OpenWeekMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.RateDeliveryClickedMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.RedirectDeliveryNavigationMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.ResumeWeekMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.SelectMealClickedMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.ShowTrackingDialogMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.TrackOpenWeekMiddleware
import com.zendemex.features.legacy.features.home.ui.middlewares.analytics.HomeAnalyticsMiddleware
import com.zendemex.features.legacy.features.home.ui.models.HomeEffect
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.home.ui.reducers.HomeReducer
import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.MviMiddleware
import javax.inject.Inject

/**
 * The constructor injects 39 middlewares as private properties so that createMiddlewares can list
 * them. reducer and effectHandler are plain parameters, not properties: they go only to the
 * BaseMviViewModel constructor and this class keeps no field for them. Adding a middleware takes
 * two edits, a new constructor parameter and a matching entry in createMiddlewares. A parameter
 * that is injected but left out of the list is held by this class and never given to the base
 * class. The property named loadHomeDeliverWeeksMiddleware holds a
 * LoadHomeDeliveryWeeksMiddleware, so search by type rather than by name when tracing it.
 */
internal class HomeViewModel @Inject constructor(
    reducer: HomeReducer,
    effectHandler: HomeEffectHandler,
    private val loadHomeConfigurationMiddleware: LoadHomeConfigurationMiddleware,
    private val loadGreetingsMiddleware: LoadGreetingsMiddleware,
    private val loadRecipesMiddleware: LoadRecipesMiddleware,
    private val loadTopBannersMiddleware: LoadTopBannersMiddleware,
    private val displayTopBannersCarouselPageMiddleware: DisplayTopBannersCarouselPageMiddleware,
    private val loadDeliveryStatusMiddleware: LoadDeliveryStatusMiddleware,
    private val loadWeekIdsMiddleware: LoadWeekIdsMiddleware,
    private val showTrackingDialogMiddleware: ShowTrackingDialogMiddleware,
    private val resumeWeekMiddleware: ResumeWeekMiddleware,
    private val logResumeWeekClickMiddleware: LogResumeWeekClickMiddleware,
    private val homeAnalyticsMiddleware: HomeAnalyticsMiddleware,
    private val loadSubscriptionMiddleware: LoadHomeSubscriptionMiddleware,
    private val closeTopBannerMiddleware: CloseTopBannerMiddleware,
    private val loadWeeklyBannerMiddleware: LoadWeeklyBannerMiddleware,
    private val homeTracerMiddleware: HomeTracerMiddleware,
    private val checkEarlyCheckInMiddleware: CheckEarlyCheckInPillMiddleware,
    private val closeEarlyCheckInPillMiddleware: CloseEarlyCheckInMiddleware,
    private val clickTopBannerMiddleware: ClickTopBannerMiddleware,
    private val clickLoyaltyHomeBannerMiddleware: ClickLoyaltyHomeBannerMiddleware,
    private val checkHomeWeekActionMiddleware: CheckHomeWeekActionMiddleware,
    private val openSingleWeekMiddleware: OpenSingleWeekMiddleware,
    private val openWeekMiddleware: OpenWeekMiddleware,
    private val redirectDeliveryNavigationMiddleware: RedirectDeliveryNavigationMiddleware,
    private val trackOpenWeekMiddleware: TrackOpenWeekMiddleware,
    private val loadDiscountedHomeRafPromoBannerMiddleware: LoadDiscountedHomeRafPromoBannerMiddleware,
    private val handleDeliveryPauseSuccessMiddleware: HandleDeliveryPauseSuccessMiddleware,
    private val handleEditDeliveryResultMiddleware: HandleEditDeliveryResultMiddleware,
    private val handlePostEditDeliverySuccessMessageMiddleware: HandlePostEditDeliverySuccessMessageMiddleware,
    private val handleEditDeliveryActionsMiddleware: HandleEditDeliveryActionsMiddleware,
    private val handleShowStoreFrontForWeekMiddleware: HandleShowStoreFrontForWeekMiddleware,
    private val homeInboxClickMiddleware: HomeInboxClickMiddleware,
    private val loadHomeDeliverWeeksMiddleware: LoadHomeDeliveryWeeksMiddleware,
    private val loadLoyaltyBannerMiddleware: LoadLoyaltyBannerMiddleware,
    private val rateDeliveryClickedMiddleware: RateDeliveryClickedMiddleware,
    private val selectMealClickedMiddleware: SelectMealClickedMiddleware,
    private val deeplinkActionMiddleware: DeeplinkActionMiddleware,
    private val loadBenefitsSurveyMiddleware: LoadBenefitsSurveyMiddleware,
    private val loadGuidedHomeConfigurationMiddleware: LoadGuidedHomeConfigurationMiddleware,
    private val loadGuidedHomeMiddleware: LoadGuidedHomeMiddleware
) : BaseMviViewModel<HomeIntents, HomeState, HomeEffect>(reducer, effectHandler) {

    // The init block runs on every construction, and nothing in this class stops initialize from
    // being called again later.
    init {
        // Kotlin runs the superclass constructor before this class assigns its constructor
        // properties, and it runs this init block only after they are assigned. Calling initialize
        // here therefore means any overridden member it reaches, such as createMiddlewares, sees
        // every middleware field already set. The same call made from inside the BaseMviViewModel
        // constructor would find those fields still null.
        initialize()
    }

    // The starting state is HomeState.empty, a member reached through HomeState's companion or
    // object rather than built here. Every new HomeViewModel therefore begins from that same value
    // until intents go through the reducer.
    override fun initialState(): HomeState = HomeState.empty

    // The middlewares come from constructor properties, and the list is built again each time this
    // method is called. Calling it twice gives two list objects that hold the same middleware
    // instances, so any state inside a middleware is shared by both lists.
    override fun createMiddlewares(): List<MviMiddleware<HomeIntents, HomeState>> {
        // The entries follow the constructor parameter order exactly, from
        // loadHomeConfigurationMiddleware first to loadGuidedHomeMiddleware last, 39 entries with
        // no duplicates. Reordering the entries changes only the order in which the base class
        // receives them. Put a new middleware where its position relative to the others is
        // intended, because the list order is the only ordering this class gives the base class.
        return listOf(
            loadHomeConfigurationMiddleware,
            loadGreetingsMiddleware,
            loadRecipesMiddleware,
            loadTopBannersMiddleware,
            displayTopBannersCarouselPageMiddleware,
            loadDeliveryStatusMiddleware,
            loadWeekIdsMiddleware,
            showTrackingDialogMiddleware,
            resumeWeekMiddleware,
            logResumeWeekClickMiddleware,
            homeAnalyticsMiddleware,
            loadSubscriptionMiddleware,
            closeTopBannerMiddleware,
            loadWeeklyBannerMiddleware,
            homeTracerMiddleware,
            checkEarlyCheckInMiddleware,
            closeEarlyCheckInPillMiddleware,
            clickTopBannerMiddleware,
            clickLoyaltyHomeBannerMiddleware,
            checkHomeWeekActionMiddleware,
            openSingleWeekMiddleware,
            openWeekMiddleware,
            redirectDeliveryNavigationMiddleware,
            trackOpenWeekMiddleware,
            loadDiscountedHomeRafPromoBannerMiddleware,
            handleDeliveryPauseSuccessMiddleware,
            handleEditDeliveryResultMiddleware,
            handlePostEditDeliverySuccessMessageMiddleware,
            handleEditDeliveryActionsMiddleware,
            handleShowStoreFrontForWeekMiddleware,
            homeInboxClickMiddleware,
            loadHomeDeliverWeeksMiddleware,
            loadLoyaltyBannerMiddleware,
            rateDeliveryClickedMiddleware,
            selectMealClickedMiddleware,
            deeplinkActionMiddleware,
            loadBenefitsSurveyMiddleware,
            loadGuidedHomeConfigurationMiddleware,
            loadGuidedHomeMiddleware
        )
    }
}
