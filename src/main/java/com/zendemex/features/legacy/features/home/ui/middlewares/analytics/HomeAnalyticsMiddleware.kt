/*
 * Turns Home screen analytics intents into tracking calls. The class is an MVI middleware for
 * HomeIntents.Analytics. Each subtype goes either to a dedicated analytics middleware or to an
 * inline stream that sends one event and emits HomeIntents.Ignored. The HomeState is passed on to
 * the delegated middlewares, and the inline branches read only its subscriptionId, in the
 * week-order scroll case. That case is the only one that combines two use cases, the cut-off
 * status and the delivery date, before it builds its event; the rest send their event straight
 * from the intent's fields.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares.analytics

import com.zendemex.comms.inbox.api.InboxIconClickEvent
import com.zendemex.core.highlightunselectedweeks.domain.usecase.GetEventTrackingCutOffStatusUseCase
import com.zendemex.customerfeedback.api.analytics.PastDeliveriesCTAClickEventKey
import com.zendemex.customerfeedback.api.analytics.RateRecipeCTAClickEventKey
import com.zendemex.customerfeedback.api.analytics.RateRecipeDisplayEventKey
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.deliverycheckin.domain.DeliveryCheckInTrackingHelper
import com.zendemex.features.legacy.features.checkin.early.ui.TrackEarlyCheckInMiddleware
import com.zendemex.features.legacy.features.home.domain.HomeBannersTrackingHelper
import com.zendemex.features.legacy.features.home.domain.HomeTrackingHelper
import com.zendemex.features.legacy.features.home.domain.mappers.HomeDeliveryStatusTrackingInfoMapper
import com.zendemex.features.legacy.features.home.domain.models.HomeDeliveryStatusTrackingInfo
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.food.analytics.components.FoodTracker
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.food.menu.api.WeekId
import com.zendemex.homedeliveries.api.ui.event.AddRecipeClickedEvent
import com.zendemex.homedeliveries.api.ui.event.WeekOrderCardCollapsedChangedEvent
import com.zendemex.homedeliveries.api.ui.event.WeekOrderCookMealsEvent
import com.zendemex.homedeliveries.api.ui.event.WeekOrderScrollEvent
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.provider.ScreenNameProvider

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Central router for Home analytics. The many injected middlewares each own one intent subtype,
 * and the helpers, mapper, use cases, Firebase processor and FoodTracker serve the branches
 * handled inline here.
 */
internal class HomeAnalyticsMiddleware @Inject constructor(
    private val deliveryCheckInTrackingHelper: DeliveryCheckInTrackingHelper,
    private val homeTrackingHelper: HomeTrackingHelper,
    private val trackingInfoMapper: HomeDeliveryStatusTrackingInfoMapper,
    private val homeFirstNonActionableWeekAnalyticsMiddleware: HomeFirstNonActionableWeekAnalyticsMiddleware,
    private val homeTopBannerAnalyticsMiddleware: HomeTopBannerAnalyticsMiddleware,
    private val sendUltimateUnpauseStatusSeenIfNeededMiddleware: SendUltimateUnpauseStatusSeenIfNeededMiddleware,
    private val sendUltimateUnpauseWeekClickedMiddleware: SendUltimateUnpauseWeekClickedMiddleware,
    private val trackEarlyCheckInMiddleware: TrackEarlyCheckInMiddleware,
    private val trackCustomerWalletPillMiddleware: TrackCustomerWalletPillMiddleware,
    private val showAllWeeksAnalyticsMiddleware: ShowAllWeeksWithEditDeliveryActionsAnalyticsMiddleware,
    private val postEditDeliveryAnalyticsMiddleware: PostEditDeliveryAnalyticsMiddleware,
    private val homeBannersTrackingHelper: HomeBannersTrackingHelper,
    private val trackFutureWeeksAnalyticsMiddleware: TrackFutureWeeksAnalyticsMiddleware,
    private val getEventTrackingCutOffStatusUseCase: GetEventTrackingCutOffStatusUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val trackSkippedWeekViewMenuMiddleware: TrackSkippedWeekViewMenuMiddleware,
    private val trackNewHomeDeliveryWeekOrderMiddleware: TrackNewHomeDeliveryWeekOrderMiddleware,
    private val screenNameProvider: ScreenNameProvider,
    @FirebaseEventProcessor private val trackingProcessor: TrackingEventProcessor,
    private val loyaltyTopBannerAnalyticsMiddleware: LoyaltyTopBannerAnalyticsMiddleware,
    private val homeSeenAnalyticsMiddleware: HomeSeenAnalyticsMiddleware,
    private val foodTracker: FoodTracker,
    private val crossSellingBannerAnalyticsMiddleware: CrossSellingBannerAnalyticsMiddleware
) : BaseMviMiddleware<HomeIntents.Analytics, HomeIntents, HomeState>() {

    // A getter rather than a stored value, so the provider is asked again each time an event is
    // built. Inside the fromCallable and zip lambdas, that happens when the stream runs, not when
    // processIntent is called.
    private val screenName: String get() = screenNameProvider.getScreenName()

    // Declares HomeIntents.Analytics as the intent class this middleware handles, matching the
    // first type argument of BaseMviMiddleware.
    override fun getFilterType() = HomeIntents.Analytics::class.java

    // The when is an expression over the Analytics subtypes, so each case must yield an
    // Observable<HomeIntents>. Inline branches wrap their tracking in fromCallable, so nothing is
    // sent until the result is subscribed, and then exactly one Ignored is emitted.
    override fun processIntent(
        intent: HomeIntents.Analytics,
        state: HomeState
    ): Observable<HomeIntents> = when (intent) {
        is HomeIntents.Analytics.LogUltimateUnpauseDeliveryStatusIfSeen ->
            sendUltimateUnpauseStatusSeenIfNeededMiddleware.processIntent(intent, state)

        is HomeIntents.Analytics.LogUltimateUnpauseSelectButtonClicked ->
            sendUltimateUnpauseWeekClickedMiddleware.processIntent(intent, state)

        is HomeIntents.Analytics.TopBannerInteraction ->
            homeTopBannerAnalyticsMiddleware.processIntent(intent, state)

        is HomeIntents.Analytics.EarlyCheckInPill ->
            trackEarlyCheckInMiddleware.processIntent(intent, state)

        is HomeIntents.Analytics.CustomerWalletPill ->
            trackCustomerWalletPillMiddleware.processIntent(intent, state)

        // An object case with no payload, so it is matched without is. It always reports the fixed
        // TAG_HOME screen tag.
        HomeIntents.Analytics.LogOpenScreen ->
            Observable.fromCallable {
                homeTrackingHelper.sendOpenScreenEvent(TAG_HOME)
                HomeIntents.Ignored
            }

        is HomeIntents.Analytics.LogRecipeClick ->
            Observable.fromCallable {
                // A missing recipe label is reported as "regular". The raw week status is
                // converted through trackingInfoMapper before it is sent, so the helper receives a
                // HomeDeliveryStatusTrackingInfo rather than the intent's own status type.
                homeTrackingHelper.recipeClickedEvent(
                    recipeId = intent.recipeId,
                    recipeLabel = intent.recipeLabel ?: "regular",
                    trackingInfo = trackingInfoMapper.apply(intent.weekStatus),
                    recipePosition = intent.recipePosition,
                    recipeName = intent.recipeName,
                    weekId = intent.weekId
                )
                HomeIntents.Ignored
            }

        is HomeIntents.Analytics.LogMoreClick ->
            Observable.fromCallable {
                homeTrackingHelper.openMoreClicked(intent.navigationUrl)
                HomeIntents.Ignored
            }

        is HomeIntents.Analytics.TrackDeliveryHeaderActionButtonClick ->
            Observable.fromCallable {
                // The header button reports only the mapped status of the week it belongs to, with
                // no week id.
                homeTrackingHelper.statusAction(trackingInfoMapper.apply(intent.weekStatus))
                HomeIntents.Ignored
            }

        is HomeIntents.Analytics.LogOpenWeekLayoutClick ->
            Observable.fromCallable {
                // Unlike the header button case, this event carries the week id alongside the
                // mapped status.
                homeTrackingHelper.weekStatusLayoutClick(
                    intent.weekId,
                    trackingInfoMapper.apply(intent.weekStatus)
                )
                HomeIntents.Ignored
            }

        // This intent carries no week status, so the fixed TRACK value is sent instead of a mapped
        // one.
        HomeIntents.Analytics.LogTrackDeliveryClick ->
            Observable.fromCallable {
                homeTrackingHelper.statusAction(HomeDeliveryStatusTrackingInfo.TRACK)
                HomeIntents.Ignored
            }

        is HomeIntents.Analytics.LogRecipeScrolled ->
            Observable.fromCallable {
                // The intent's percentage is forwarded unchanged as scrolledPercentage, together
                // with the mapped week status.
                homeTrackingHelper.recipeScroll(
                    scrolledPercentage = intent.percentage,
                    trackingInfo = trackingInfoMapper.apply(intent.weekStatus)
                )
                HomeIntents.Ignored
            }

        is HomeIntents.Analytics.TrackBannerInteraction ->
            Observable.fromCallable {
                // DISPLAY and CLICK go to the banner helper, and only the click event includes the
                // campaign name. For every interaction, CLOSE included, the callable still returns
                // Ignored below.
                when (intent.interaction) {
                    HomeIntents.Analytics.InteractionType.DISPLAY -> {
                        homeBannersTrackingHelper.sendBannerDisplayEvent(
                            campaignCategory = intent.campaignCategory,
                            campaignId = intent.campaignID,
                            type = intent.type
                        )
                    }

                    HomeIntents.Analytics.InteractionType.CLICK -> {
                        homeBannersTrackingHelper.sendBannerClickEvent(
                            campaignCategory = intent.campaignCategory,
                            campaignId = intent.campaignID,
                            campaignName = intent.campaignName,
                            type = intent.type
                        )
                    }

                    // Close interactions are not tracked
                    HomeIntents.Analytics.InteractionType.CLOSE -> Unit
                }
                HomeIntents.Ignored
            }

        is HomeIntents.Analytics.TrackHomeDeliveryCheckInButtonClicked ->
            Observable.fromCallable {
                // The intent's deliveryDateId is passed as the helper's weekId argument.
                deliveryCheckInTrackingHelper.sendDeliveryCheckInButtonClickedEvent(
                    weekId = intent.deliveryDateId,
                    accessFlow = intent.accessFlow
                )
                HomeIntents.Ignored
            }

        is HomeIntents.Analytics.FirstNonActionableWeek ->
            homeFirstNonActionableWeekAnalyticsMiddleware.processIntent(intent, state)

        is HomeIntents.Analytics.ShowAllWeeksWithEditDeliveryActions ->
            showAllWeeksAnalyticsMiddleware.processIntent(intent, state)

        is HomeIntents.Analytics.EditDelivery -> postEditDeliveryAnalyticsMiddleware.processIntent(intent, state)
        is HomeIntents.Analytics.TrackFutureWeeks -> trackFutureWeeksAnalyticsMiddleware.processIntent(intent, state)
        is HomeIntents.Analytics.TrackWeekOrder -> {
            // intent.data is a pair: first is the week or delivery-date id, second the status to
            // map. This mapping runs as soon as processIntent is called, before any subscription.
            val status = trackingInfoMapper.apply(intent.data.second)
            // The cut-off status Single is zipped with only the first delivery date the observe
            // stream emits. If that stream completes without a value, firstOrError fails. If
            // either source fails, no WeekOrderScrollEvent is tracked and the stream ends in error
            // instead of emitting Ignored. Both lookups use the same id from data.first and the
            // state's subscriptionId.
            getEventTrackingCutOffStatusUseCase.get(
                WeekId(
                    id = intent.data.first,
                    subscriptionId = state.subscriptionId
                )
            ).zipWith(
                getDeliveryDateUseCase.observe(
                    GetDeliveryDateUseCase.Params(
                        subscriptionId = state.subscriptionId,
                        deliveryDateId = intent.data.first
                    )
                ).firstOrError(),
                { cutOffStatus: GetEventTrackingCutOffStatusUseCase.CutOffStatus, deliveryDate: DeliveryDate ->
                    trackingProcessor.track(
                        WeekOrderScrollEvent(
                            weekId = intent.data.first,
                            weekStatus = status.status,
                            cutOffStatus = cutOffStatus.value,
                            cutOffDate = deliveryDate.cutoffDate,
                            mealChoice = null,
                            screenName = screenName
                        )
                    )
                }
            ).map<HomeIntents> { HomeIntents.Ignored }
                .toObservable()
        }

        is HomeIntents.Analytics.TrackSkippedWeekViewMenu -> trackSkippedWeekViewMenuMiddleware.processIntent(
            intent,
            state
        )

        is HomeIntents.Analytics.LogInboxIconClick ->
            Observable.fromCallable {
                // The inbox event always names HOME as its origin and carries the screen name
                // current at emission.
                trackingProcessor.track(
                    InboxIconClickEvent(
                        screenName = screenName,
                        openedFrom = InboxIconClickEvent.OpenedFrom.HOME
                    )
                )
                HomeIntents.Ignored
            }

        HomeIntents.Analytics.LogRecipeShareIconClick ->
            Observable.fromCallable {
                // A bare share-icon event with no recipe or week details.
                homeTrackingHelper.recipeShareIconClicked()
                HomeIntents.Ignored
            }

        is HomeIntents.Analytics.TrackNewWeekOrder ->
            trackNewHomeDeliveryWeekOrderMiddleware.processIntent(intent, state)

        is HomeIntents.Analytics.TrackNewWeekOrderCollapsedChanged -> {
            // The expanded flag reports the card's new collapsed or expanded state for the given
            // week.
            Observable.fromCallable {
                trackingProcessor.track(
                    WeekOrderCardCollapsedChangedEvent(
                        weekId = intent.weekId,
                        expanded = intent.expanded,
                        screenName = screenName
                    )
                )
                HomeIntents.Ignored
            }
        }

        is HomeIntents.Analytics.TrackLoyaltyBanner ->
            loyaltyTopBannerAnalyticsMiddleware.processIntent(intent, state)

        is HomeIntents.Analytics.TrackCookMeals -> {
            // The status is mapped eagerly, outside the callable, and only its status value is put
            // on the event.
            val deliveryStatus = trackingInfoMapper.apply(intent.deliveryStatus)
            Observable.fromCallable {
                trackingProcessor.track(
                    WeekOrderCookMealsEvent(
                        weekId = intent.weekId,
                        deliveryStatus = deliveryStatus.status,
                        screenName = screenName
                    )
                )
                HomeIntents.Ignored
            }
        }

        is HomeIntents.Analytics.TrackAddRecipeClick -> Observable.fromCallable {
            // deliveryStatus is sent as the intent holds it, without going through
            // trackingInfoMapper as TrackCookMeals does.
            trackingProcessor.track(
                AddRecipeClickedEvent(
                    weekId = intent.weekId,
                    deliveryStatus = intent.deliveryStatus,
                    isMealsPreSelected = intent.isMealsPreSelected,
                    screenName = screenName
                )
            )
            HomeIntents.Ignored
        }

        is HomeIntents.Analytics.LogHomeSeen -> homeSeenAnalyticsMiddleware.processIntent(intent, state)

        is HomeIntents.Analytics.TrackPastDeliveriesClick -> trackCustomerFeedbackEvent(PastDeliveriesCTAClickEventKey)
        is HomeIntents.Analytics.TrackRateMealsClick -> trackCustomerFeedbackEvent(RateRecipeCTAClickEventKey(intent.weekId))
        is HomeIntents.Analytics.TrackRateMealsDisplayed -> trackCustomerFeedbackEvent(RateRecipeDisplayEventKey(intent.weekId, intent.deliveredDate))

        is HomeIntents.Analytics.TrackCrossSellingAnalytics -> crossSellingBannerAnalyticsMiddleware.processIntent(
            intent,
            state
        )
    }

    // Shared by the three customer-feedback intents. FoodTracker.track yields a Completable, and
    // andThen subscribes to Observable.just only after it completes, so Ignored is emitted only
    // once tracking succeeds. A tracking failure surfaces as the stream's error instead.
    private fun trackCustomerFeedbackEvent(key: FoodEventKey): Observable<HomeIntents> = foodTracker.track(key).andThen(
        Observable.just(HomeIntents.Ignored)
    )

    // Wraps any throwable in HomeIntents.Error, so a failure is expressed as an intent rather than
    // a thrown exception.
    override fun getErrorHandler(throwable: Throwable): HomeIntents = HomeIntents.Error(throwable)

    companion object {
        // The screen tag sent by the LogOpenScreen branch.
        private const val TAG_HOME = "Home"
    }
}
