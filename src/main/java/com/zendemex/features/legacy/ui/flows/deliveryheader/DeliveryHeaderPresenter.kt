/*
 * Presents one delivery's header: after attach it merges four data streams into a single render
 * pass, listens on a publisher for tooltip and feature-discovery requests meant for its own
 * delivery date, and starts post-reschedule actions once. User clicks go one of three ways: they
 * are pushed to a publisher's subject for other components to handle, they navigate through
 * RouteCoordinator, or they persist a flag and send tracking. The delivery and subscription ids
 * are shared state behind every path, so setParams must run before onPostAttach. Each async call
 * is fire-and-forget through subscribeToDisposeLater.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader

import com.zendemex.core.deliverycheckin.domain.flag.ShouldShowDeliveryCheckInTooltipFlag
import com.zendemex.core.highlightunselectedweeks.domain.model.SelectMealsEventEntryPoint
import com.zendemex.core.impossibletomiss.domain.ImpossibleToMissDeliveryCheckInTrackingHelper
import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissEntryPoint
import com.zendemex.core.impossibletomiss.domain.usecase.UpdateImpossibleToMissDeliveryCheckInInteractionAsSeenUseCase
import com.zendemex.core.organicaddonsforlife.domain.patchfailed.usecase.SetAddonsForLifePatchFailedFlagUseCase
import com.zendemex.domain.earlyanddeliverycheckin.BypassShouldShowDeliveryCheckInTooltipFlag
import com.zendemex.domain.earlycheckin.model.MyDeliveriesEarlyCheckInStatus
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.payment.GetOrderHistoryUrlUseCase
import com.zendemex.features.deliverycheckin.domain.DeliveryCheckInTrackingHelper
import com.zendemex.features.legacy.features.checkin.early.domain.EarlyCheckInTrackingHelper
import com.zendemex.features.legacy.features.checkin.early.domain.ForceShowEarlyCheckInHighlightStatusFlag
import com.zendemex.features.legacy.features.checkin.early.domain.model.EarlyCheckInTrackingInfo
import com.zendemex.features.legacy.features.checkin.early.domain.usecase.GetEarlyCheckInTrackingInfoUseCase
import com.zendemex.features.legacy.features.checkin.early.domain.usecase.PerformPostDeliveryRescheduleActionsUseCase
import com.zendemex.features.legacy.features.menu.editable.ui.api.MyMenuPublisher
import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.DeliveryActionsUiModel
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.DeliveryBannerUiModel
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.flag.WasTISDelayedBannerShownFlag
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.flag.WasTISEarlyBannerShownFlag
import com.zendemex.features.legacy.ui.flows.deliveryheader.model.DeliveryHeaderInfoUiModel
import com.zendemex.features.legacy.ui.flows.deliveryheader.state.DeliveryStateUiModel
import com.zendemex.features.legacy.ui.flows.deliveryheader.usecase.GetDeliveryHeaderInfoUseCase
import com.zendemex.features.legacy.ui.flows.deliveryheader.usecase.GetSelectMealsEvent
import com.zendemex.features.legacy.ui.flows.deliveryheader.usecase.GetSummaryInfoUseCase
import com.zendemex.features.legacy.ui.flows.deliveryheader.view.DeliveryActionsPublisher
import com.zendemex.features.legacy.ui.flows.deliveryheader.view.DeliveryHeaderContract
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesPublisher
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.earlyanddelay.EarlyAndDelayTrackingHelper
import com.zendemex.features.menuviewinterface.analytics.MenuViewInterfaceAnalyticsProcessor
import com.zendemex.features.menuviewinterface.analytics.MenuViewInterfaceChangeMealsEvent
import com.zendemex.features.menuviewinterface.analytics.MenuViewInterfaceInfoIconClickEvent
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceDisclaimerInfo
import com.zendemex.features.menuviewinterface.ui.feature.boxcontentscarousel.MenuViewInterfaceBoxContentsCarouselFeature
import com.zendemex.features.menuviewinterface.ui.feature.editdeliveryheader.MenuViewInterfaceEditDeliveryHeaderFeature
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceDisclaimerInfoParams
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceMapper
import com.zendemex.features.menuviewinterface.ui.model.DeliveryLayerSectionUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuDeliveryBarUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceDeliveryLayerBarUiModel
import com.zendemex.features.paymentbanner.domain.flags.PayNowBannerDismissedFlag
import com.zendemex.features.paymentbanner.domain.flags.TopUpBannerDismissedFlag
import com.zendemex.features.paymentbanner.ui.model.BannerType
import com.zendemex.features.paymentbanner.ui.tracking.PaymentBannerTrackingHelper
import com.zendemex.features.paymentbanner.ui.tracking.model.BaseBannerEvent
import com.zendemex.food.editableordersummary.ui.mappers.SelectedItemsBadgeUiModelMapper
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.UnpauseWeekTraceFlow
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.route.BrowserUrl
import com.zendemex.route.ImpossibleToMissRoute
import com.zendemex.route.Title
import com.zendemex.route.TopUpWalletRoute
import com.zendemex.route.WebBrowserRoute
import com.zendemex.rx.extensions.pair
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.singleweekordermanagement.ui.model.OrderManagementLayoutTypeUiModel
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import timber.log.Timber
import javax.inject.Inject

/**
 * The view comes from BasePresenter and may be null, so every view call uses view?. and any result
 * that arrives while no view is attached is dropped without error.
 */
class DeliveryHeaderPresenter @Inject constructor(
    private val getDeliveryHeaderInfoUseCase: GetDeliveryHeaderInfoUseCase,
    private val getEarlyCheckInTrackingInfoUseCase: GetEarlyCheckInTrackingInfoUseCase,
    private val getSelectMealsEvent: GetSelectMealsEvent,
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
    private val performPostDeliveryRescheduleActionsUseCase: PerformPostDeliveryRescheduleActionsUseCase,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val setAddonsForLifePatchFailedFlagUseCase: SetAddonsForLifePatchFailedFlagUseCase,
    private val updateImpossibleToMissInteractionUseCase: UpdateImpossibleToMissDeliveryCheckInInteractionAsSeenUseCase,
    private val getSummaryInfoUseCase: GetSummaryInfoUseCase,
    private val getOrderHistoryUrlUseCase: GetOrderHistoryUrlUseCase,
    private val deliveryHeaderMapper: DeliveryHeaderMapper,
    private val menuInterfaceMapper: MenuViewInterfaceMapper<MenuViewInterfaceDisclaimerInfoParams, MenuViewInterfaceDisclaimerInfo>,
    private val selectedItemsBadgeUiModelMapper: SelectedItemsBadgeUiModelMapper,
    private val deliveryCheckInTrackingHelper: DeliveryCheckInTrackingHelper,
    private val earlyAndDelayTrackingHelper: EarlyAndDelayTrackingHelper,
    private val earlyCheckInTrackingHelper: EarlyCheckInTrackingHelper,
    private val paymentBannerTrackingHelper: PaymentBannerTrackingHelper,
    private val tracingHelper: DeliveryHeaderTracingHelper,
    private val impossibleToMissDeliveryCheckInTrackingHelper: ImpossibleToMissDeliveryCheckInTrackingHelper,
    private val bypassShouldShowDeliveryCheckInTooltipFlag: BypassShouldShowDeliveryCheckInTooltipFlag,
    private val forceShowEarlyCheckInHighlightStatusFlag: ForceShowEarlyCheckInHighlightStatusFlag,
    private val shouldShowDeliveryCheckInTooltipFlag: ShouldShowDeliveryCheckInTooltipFlag,
    private val wasTISDelayedBannerShownFlag: WasTISDelayedBannerShownFlag,
    private val wasTISEarlyBannerShownFlag: WasTISEarlyBannerShownFlag,
    private val topUpBannerDismissedFlag: TopUpBannerDismissedFlag,
    private val payNowBannerDismissedFlag: PayNowBannerDismissedFlag,
    private val menuViewInterfaceBoxContentsCarouselFeature: MenuViewInterfaceBoxContentsCarouselFeature,
    private val menuViewInterfaceEditDeliveryHeaderFeature: MenuViewInterfaceEditDeliveryHeaderFeature,
    private val menuViewInterfaceAnalyticsProcessor: MenuViewInterfaceAnalyticsProcessor,
    private val deliveryActionsPublisher: DeliveryActionsPublisher,
    private val myDeliveriesPublisher: MyDeliveriesPublisher,
    private val myMenuPublisher: MyMenuPublisher,
    private val routeCoordinator: RouteCoordinator,
    private val stringProvider: StringProvider,
    private val tracer: Tracer
) : BasePresenter<DeliveryHeaderContract.View>() {

    // Both ids are lateinit and are first read in onPostAttach, so reading either before setParams
    // throws UninitializedPropertyAccessException.
    internal lateinit var deliveryDateId: String
    internal lateinit var subscriptionId: String

    // The three subscriptions are independent. The header stream is started first, so its initial
    // render does not wait on the tooltip listeners or the reschedule task.
    override fun onPostAttach() {
        super.onPostAttach()
        subscribeToDeliveryHeader()
        subscribeToMyDeliveriesPublisher()
        subscribeToEarlyCheckInTasks()
    }

    // The getter builds a new WeekId from the current ids on every read, so it always reflects the
    // latest setParams values.
    private val weekId: WeekId
        get() = WeekId(id = deliveryDateId, subscriptionId = subscriptionId)

    private fun subscribeToDeliveryHeader() {
        // combineLatest emits only after all four sources have emitted at least once, then again
        // whenever any of them emits. An error from any source ends the whole stream and goes to
        // onError, and nothing here resubscribes, so the header stops updating after the first
        // failure.
        Observable.combineLatest(
            getDeliveryHeaderInfoUseCase.observe(GetDeliveryHeaderInfoUseCase.Params(subscriptionId, deliveryDateId)),
            menuViewInterfaceEditDeliveryHeaderFeature.bindDeliveryLayerBarUiModel(weekId),
            menuViewInterfaceBoxContentsCarouselFeature.bindDeliveryLayerSectionUiModel(weekId),
            getSummaryInfoUseCase.observe(weekId)
        ) { deliveryHeaderInfo, deliveryLayerBarUiModel, deliveryLayerSectionUiModel, summaryInfo ->
            Data(
                deliveryStatus = deliveryHeaderInfo.deliveryToolbarInfo.deliveryStatus,
                deliveryHeaderInfoUiModel = DeliveryHeaderInfoUiModel(
                    deliveryHeaderUiModel = deliveryHeaderMapper.apply(deliveryHeaderInfo),
                    deliveryLayerBarUiModel = deliveryLayerBarUiModel,
                    deliveryLayerSectionUiModel = deliveryLayerSectionUiModel
                ),
                selectedItemsBadgeUiModel = selectedItemsBadgeUiModelMapper.toSelectedItemsBadgeUiModel(summaryInfo)
            )
        }
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onNext = { (status, info, selectedItemsBadgeUiModel) ->
                    onDeliveryHeaderLoaded(
                        info.deliveryHeaderUiModel,
                        info.deliveryLayerBarUiModel,
                        info.deliveryLayerSectionUiModel,
                        selectedItemsBadgeUiModel
                    )
                    onDeliverySectionLoaded(info.deliveryLayerSectionUiModel)
                    tracingHelper.stopSuccessfulPauseWeekTracing(deliveryDateId, status)
                },
                onError = ::onError
            )
    }

    // Called after onDeliveryHeaderLoaded on each emission, so the section is re-rendered every
    // time any of the four sources changes.
    private fun onDeliverySectionLoaded(deliveryLayerSectionUiModel: DeliveryLayerSectionUiModel) {
        view?.renderDeliverySection(deliveryLayerSectionUiModel)
    }

    // weekId is read once into a local so the analytics event, the select-meals event and the
    // route all use the same value.
    fun onChangeMealsClick() {
        val weekId = weekId
        menuViewInterfaceAnalyticsProcessor.track(MenuViewInterfaceChangeMealsEvent(weekId))
        trackSelectMealsEvent(weekId)
        routeCoordinator.navigateTo(
            BrowseByCategoriesRoute.Root(
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId,
                onResult = ::onStoreRootPageResult
            )
        )
    }

    // Only publishes the week; whoever subscribes to viewMenuClickSubject decides what to show.
    fun onViewMealsClick() {
        myMenuPublisher.viewMenuClickSubject.onNext(weekId)
    }

    // The event is built asynchronously and tracked only on success, so it may be sent after
    // navigation has already started.
    private fun trackSelectMealsEvent(weekId: WeekId) {
        getSelectMealsEvent.get(weekId, SelectMealsEventEntryPoint.MY_DELIVERIES)
            .withDefaultSchedulers()
            .subscribeToDisposeLater(onSuccess = menuViewInterfaceAnalyticsProcessor::track)
    }

    // Only a MealChoiceDone result is republished, as the delivery date id (weekId.id); every
    // other result is ignored.
    private fun onStoreRootPageResult(result: BrowseByCategoriesRoute.BrowseCategoryResult) {
        if (result is BrowseByCategoriesRoute.BrowseCategoryResult.MealChoiceDone) {
            myMenuPublisher.mealChoiceDoneSubject.onNext(weekId.id)
        }
    }

    // Executed with Unit params and no callbacks; success and failure are not observed here.
    fun updateImpossibleToMissInteractionAsSeen() {
        updateImpossibleToMissInteractionUseCase
            .execute(Unit)
            .withDefaultSchedulers()
            .subscribeToDisposeLater()
    }

    // The view opens the dialog itself; this method only passes both ids through.
    fun onTrackingClick() {
        view?.openTrackingDialog(deliveryDateId, subscriptionId)
    }

    // Must be called before the presenter is attached, because onPostAttach and weekId read these
    // fields.
    fun setParams(subscriptionId: String, deliveryDateId: String) {
        this.subscriptionId = subscriptionId
        this.deliveryDateId = deliveryDateId
    }

    // Hands both ids to the view, which owns the reschedule drawer.
    fun onHolidayBannerClick() {
        view?.showRescheduleDeliveryBottomDrawer(deliveryDateId, subscriptionId)
    }

    // Only two banner kinds react. Delayed.Clickable is checked before Early; any other banner,
    // such as a non-clickable Delayed, Payment or Empty, does nothing. compositeDisposable is
    // passed so the helper's tracking work is added to this presenter's disposables.
    fun onDeliveryBannerMessageClick(model: DeliveryBannerUiModel) {
        if (model is DeliveryBannerUiModel.Delayed.Clickable) {
            onTrackingClick()
            earlyAndDelayTrackingHelper.sendTrackItNowClickEventFromBannerForDelayedStatus(subscriptionId, deliveryDateId, compositeDisposable)
        } else if (model is DeliveryBannerUiModel.Early) {
            onTrackingClick()
            earlyAndDelayTrackingHelper.sendTrackItNowClickEventFromBannerForEarlyStatus(subscriptionId, deliveryDateId, compositeDisposable)
        }
    }

    // For each handled kind the dismiss event is sent before the per-date shown flag is persisted.
    // Other banner kinds get no event and no flag.
    fun onDeliveryBannerCloseActionClick(model: DeliveryBannerUiModel) {
        if (model is DeliveryBannerUiModel.Delayed.Clickable) {
            earlyAndDelayTrackingHelper.sendBannerDismissEventForDelayedStatus(subscriptionId, deliveryDateId, compositeDisposable)
            closeDelayedDeliveryBanner()
        } else if (model is DeliveryBannerUiModel.Early) {
            earlyAndDelayTrackingHelper.sendBannerDismissEventForEarlyStatus(subscriptionId, deliveryDateId, compositeDisposable)
            closeEarlyDeliveryBanner()
        }
    }

    // Like the other delivery actions, this only signals through the publisher and carries no
    // data.
    fun onResizeDeliveryClick() {
        deliveryActionsPublisher.resizeDeliveryBoxSubject.onNext(Unit)
    }

    // The UnpauseWeekTraceFlow is started before the unskip signal. The header stream later calls
    // tracingHelper's successful stop on each emission, or its unsuccessful stop on error, for
    // this delivery date.
    fun onUnskipClick() {
        tracer.startTraceFlow(UnpauseWeekTraceFlow())
        deliveryActionsPublisher.unskipDeliverySubject.onNext(Unit)
    }

    // The Click event is tracked before branching. PayNow sets its dismissed flag, hides the
    // container, then fetches the order-history URL and navigates on success; a failure is only
    // logged. TopUp sets its own flag, hides the container and opens the top-up sheet without
    // waiting.
    fun onPaymentBannerButtonClicked(type: BannerType) {
        sendPaymentBannerEvent(type, BaseBannerEvent.Click)

        when (type) {
            is BannerType.PayNow -> {
                updatePayNowBannerDismissedFlag()
                view?.hideBannerContainer()
                getOrderHistoryUrlUseCase.get(Unit)
                    .withDefaultSchedulers()
                    .subscribeToDisposeLater(
                        onSuccess = { redirectToOrderHistory(it) },
                        onError = Timber.tag("DeliveryStatePresenter")::e
                    )
            }
            is BannerType.TopUp -> {
                updateTopUpBannerDismissedFlag()
                view?.hideBannerContainer()
                showTopUpWalletBottomSheet()
            }
        }
    }

    // Unlike a button click, closing only tracks a Close event and persists the matching dismissed
    // flag. It does not call hideBannerContainer and does not navigate.
    fun onPaymentBannerCloseButtonClicked(type: BannerType) {
        sendPaymentBannerEvent(type, BaseBannerEvent.Close)

        when (type) {
            is BannerType.PayNow -> {
                updatePayNowBannerDismissedFlag()
            }
            is BannerType.TopUp -> {
                updateTopUpBannerDismissedFlag()
            }
        }
    }

    // Signals skip with Unit; the presenter keeps no skip state.
    fun onSkipClick() {
        deliveryActionsPublisher.skipDeliverySubject.onNext(Unit)
    }

    // Signals edit with Unit through the shared actions publisher.
    fun onEditDeliveryClick() {
        deliveryActionsPublisher.editDeliverySubject.onNext(Unit)
    }

    // Signals reschedule with Unit; the actual reschedule handling lives with the publisher's
    // subscribers.
    fun onRescheduleDeliveryClick() {
        deliveryActionsPublisher.rescheduleDeliverySubject.onNext(Unit)
    }

    // Signals check-in with Unit through the same publisher as the other actions.
    fun onDeliveryCheckInClick() {
        deliveryActionsPublisher.deliveryCheckInSubject.onNext(Unit)
    }

    // Forces the highlight status for this date to None and turns off the tooltip bypass, both
    // synchronously. The click event is sent only after the tracking info loads, and not at all if
    // loading fails.
    fun onEarlyCheckInTapTargetClick() {
        forceShowEarlyCheckInHighlightStatusFlag.updateFlag(MyDeliveriesEarlyCheckInStatus.Highlight.None(deliveryDateId))
        bypassShouldShowDeliveryCheckInTooltipFlag.update(false)
        getEarlyCheckInTrackingInfo(subscriptionId, deliveryDateId) {
            earlyCheckInTrackingHelper.sendTooltipClickEvent(it)
        }
    }

    // Unlike the other actions, this subject carries the current weekId.
    fun onSelectedItemsBadgeClick() {
        deliveryActionsPublisher.editableOrderSummarySubject.onNext(weekId)
    }

    // The click is tracked before navigating. The route receives entryPoint.value, not the enum
    // itself, together with both ids.
    fun onImpossibleToMissDeliveryCheckInClick(entryPoint: ImpossibleToMissEntryPoint) {
        impossibleToMissDeliveryCheckInTrackingHelper.sendEvent(
            entryPoint,
            deliveryDateId,
            ImpossibleToMissDeliveryCheckInTrackingHelper.UserAction.Click
        )
        routeCoordinator.navigateTo(
            ImpossibleToMissRoute(
                entryPoint = entryPoint.value,
                subscriptionId = subscriptionId,
                deliveryDateId = deliveryDateId
            )
        )
    }

    // A blank url, whether empty or whitespace only, means no navigation. The page title comes
    // from a localisation key, not a literal.
    fun onAddonsForLifeAlertBannerClick(url: String) {
        if (url.isNotBlank()) {
            routeCoordinator.navigateTo(
                WebBrowserRoute(
                    url = BrowserUrl.Full(url),
                    title = Title.Localised("settings.contact.customer.care"),
                    screenName = "Contact Us"
                )
            )
        }
    }

    // Writes false to the patch-failed flag without observing the result.
    fun onAddonsForLifeAlertBannerCloseClick() {
        setAddonsForLifePatchFailedFlagUseCase.execute(SetAddonsForLifePatchFailedFlagUseCase.Params(false))
            .withDefaultSchedulers()
            .subscribeToDisposeLater()
    }

    // The info-icon event is tracked at once, before any loading. zipWith needs both Singles to
    // succeed. For example, preset "veggie" with 3 selected recipes becomes Params(preference =
    // "veggie", quantity = 3, weekId), which the mapper turns into the disclaimer info; a failure
    // in either Single is only logged.
    fun onDisclaimerClick() {
        menuViewInterfaceAnalyticsProcessor.track(MenuViewInterfaceInfoIconClickEvent(weekId))
        getPreferencesObservable()
            .zipWith(
                getSelectionQuantity(weekId),
                pair()
            )
            .map { (preference, quantity) ->
                MenuViewInterfaceDisclaimerInfoParams(
                    preference = preference,
                    quantity = quantity,
                    weekId = weekId
                )
            }
            .map(menuInterfaceMapper::apply)
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onSuccess = { menuInterfaceDisclaimerInfo ->
                    view?.openDisclaimerBottomSheet(menuInterfaceDisclaimerInfo)
                },
                onError = Timber.Forest::e
            )
    }

    // Returns a Single with only the current subscription's preset.
    private fun getPreferencesObservable(): Single<String> = getCurrentSubscriptionUseCase
        .get(Unit)
        .map { it.preset }

    // firstOrError takes one snapshot of the selection; with 4 selected recipes it yields 4. If
    // the source completes without emitting, this errors, and the error reaches
    // onDisclaimerClick's onError.
    private fun getSelectionQuantity(weekId: WeekId): Single<Int> {
        return getSelectedRecipesUseCase
            .observe(GetSelectedRecipesUseCase.Params(weekId = weekId))
            .firstOrError()
            .map { it.size }
    }

    // Runs once per attach, using the current subscription and delivery date.
    private fun subscribeToEarlyCheckInTasks() {
        performPostDeliveryRescheduleActionsUseCase.execute(
            PerformPostDeliveryRescheduleActionsUseCase.Params(
                subscriptionId = subscriptionId,
                currentWeek = deliveryDateId
            )
        ).withDefaultSchedulers().subscribeToDisposeLater()
    }

    // Three independent listeners. Each acts only on emissions whose date matches this presenter's
    // deliveryDateId, and each logs its own error.
    private fun subscribeToMyDeliveriesPublisher() {
        myDeliveriesPublisher.showFeatureDiscoveryForDeliveryTrackingSubject
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onNext = {
                    if (deliveryDateId == it) {
                        // Both strings are resolved from localisation keys each time a matching id
                        // arrives.
                        view?.showDeliveryTrackingFeatureDiscovery(
                            title = stringProvider.getString("wineClub.deliveryTracking.featureDiscovery.title"),
                            description = stringProvider.getString("wineClub.deliveryTracking.featureDiscovery.message")
                        )
                    }
                },
                onError = { throwable ->
                    Timber.tag("DeliveryStatePresenter")
                        .e(throwable, "Show Delivery Tracking feature discovery failed")
                }
            )
        // Filters by the payload's deliveryDateId and forwards only its text. The view shows the
        // tap target first; the shown event follows once the tracking info loads.
        myDeliveriesPublisher.showEarlyCheckInTooltipSubject
            .filter { it.deliveryDateId == deliveryDateId }
            .map { it.text }
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onNext = {
                    view?.showEarlyCheckInTapTarget(it)
                    getEarlyCheckInTrackingInfo(
                        subscriptionId = subscriptionId,
                        currentWeek = deliveryDateId
                    ) {
                        // Sent only if the tracking info loads; a failed load sends nothing.
                        earlyCheckInTrackingHelper.sendTooltipShownEvent(
                            info = it
                        )
                    }
                },
                onError = { throwable ->
                    Timber.tag("DeliveryStatePresenter")
                        .e(throwable, "Show Early Check-In feature discovery failed")
                }
            )

        // The payload is compared directly with deliveryDateId and replaced by a fixed localised
        // message. The dismissal callback is handed to the view along with the text.
        myDeliveriesPublisher.showDeliveryCheckInTooltipSubject
            .filter { it == deliveryDateId }
            .map { stringProvider.getString("deliveryCheckIn.tooltip.message") }
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onNext = { tooltipText ->
                    view?.showDeliveryCheckInTooltip(
                        tooltipText,
                        ::disableDeliveryCheckInTooltipWithDismissalEvent
                    )
                    deliveryCheckInTrackingHelper.sendTooltipShownEvent(deliveryDateId)
                },
                onError = { throwable ->
                    Timber.tag("DeliveryStatePresenter")
                        .e(throwable, "Show Delivery Check-In tooltip failed")
                }
            )
    }

    // Invoked by the view on dismissal. The flag write takes no date, unlike the dismissal event,
    // which is tagged with this deliveryDateId.
    private fun disableDeliveryCheckInTooltipWithDismissalEvent() {
        shouldShowDeliveryCheckInTooltipFlag.update(false)
        deliveryCheckInTrackingHelper.sendTooltipDismissedEvent(deliveryDateId)
    }

    // Logs the error, stops the trace as unsuccessful, and resets every header part to its empty
    // or hidden model. Because the combined stream has already terminated, this empty state stays
    // until the presenter subscribes again.
    private fun onError(it: Throwable) {
        Timber.tag("DeliveryStatePresenter")
            .e(it, "Failed to load Delivery Header information or UI mapping")
        tracingHelper.stopUnsuccessfulPauseWeekTracing(deliveryDateId)
        view?.run {
            renderBanner(DeliveryBannerUiModel.Empty)
            renderDeliveryState(DeliveryStateUiModel.EMPTY)
            bindDeliveryActions(DeliveryActionsUiModel.Hidden)
            renderDeliverySection(DeliveryLayerSectionUiModel.empty)
            hideDivider()
        }
    }

    // Chooses the bar model. If the header's own state is a
    // MenuViewInterfaceDeliveryLayerBarUiModel.Default, that state wins. Otherwise a Default layer
    // bar is used, and failing that the header state again. Example: header state not Default and
    // layer bar Default gives the layer bar; neither Default gives the header state.
    private fun onDeliveryHeaderLoaded(
        info: DeliveryHeaderUiModel,
        deliveryLayerBarUiModel: MenuViewInterfaceDeliveryLayerBarUiModel,
        deliveryLayerSectionUiModel: DeliveryLayerSectionUiModel,
        selectedItemsBadgeUiModel: SelectedItemsBadgeUiModel
    ) {
        val deliveryStateUiModel: MenuDeliveryBarUiModel =
            if (info.deliveryStateUiModel.shouldOverrideMenuViewInterfaceHeader())
                info.deliveryStateUiModel
            else
                when (deliveryLayerBarUiModel) {
                    is MenuViewInterfaceDeliveryLayerBarUiModel.Default -> deliveryLayerBarUiModel
                    else -> info.deliveryStateUiModel
                }

        // A non-empty section hides the divider. renderSingleWeekMode may hide it as well, and
        // both calls are harmless together.
        if (deliveryLayerSectionUiModel != DeliveryLayerSectionUiModel.empty) {
            view?.hideDivider()
        }

        // Runs before the other renders so the background and divider are set before the content
        // is bound.
        renderSingleWeekMode(deliveryLayerBarUiModel)
        view?.renderBanner(info.deliveryBannerUiModel)
        view?.renderDeliveryState(deliveryStateUiModel)
        view?.bindDeliveryActions(info.deliveryActionsUiModel)
        view?.renderSelectedItemsBadgeState(selectedItemsBadgeUiModel)

        // Runs on every emission, so each re-render of a payment banner tracks another Show event.
        sendBannerShowEvent(info.deliveryBannerUiModel)
    }

    private fun renderSingleWeekMode(deliveryLayerBarUiModel: MenuViewInterfaceDeliveryLayerBarUiModel) {
        // Gives null when the layer bar is not Default or has no layout.
        val orderManagementLayoutType = (deliveryLayerBarUiModel as? MenuViewInterfaceDeliveryLayerBarUiModel.Default)?.orderManagementLayout
        // True only for a Default layer bar whose layout is non-null and not
        // OrderManagementLayoutTypeUiModel.Default. Example: a Default bar with a non-Default
        // layout gives true, hides the divider and enables the background; any null case gives
        // false.
        val shouldDisplayBackgroundColor = orderManagementLayoutType != null && orderManagementLayoutType !is OrderManagementLayoutTypeUiModel.Default

        if (shouldDisplayBackgroundColor) {
            view?.hideDivider()
        }

        // Called on every render, so the background colour is also switched off again when the
        // mode no longer applies.
        view?.updateBackgroundColor(
            isSingleWeekEnabled = shouldDisplayBackgroundColor
        )
    }

    // Checks the receiver itself, the header's state, and never looks at the layer bar.
    private fun MenuDeliveryBarUiModel.shouldOverrideMenuViewInterfaceHeader(): Boolean = this is MenuViewInterfaceDeliveryLayerBarUiModel.Default

    // Stores the shown flag under this deliveryDateId; completion has no follow-up.
    private fun closeEarlyDeliveryBanner() {
        wasTISEarlyBannerShownFlag
            .updateCompletable(deliveryDateId)
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onComplete = {}
            )
    }

    // Same as the early banner, but writes the delayed flag for this deliveryDateId.
    private fun closeDelayedDeliveryBanner() {
        wasTISDelayedBannerShownFlag
            .updateCompletable(deliveryDateId)
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onComplete = {}
            )
    }

    // The callback runs only on success. Errors are swallowed with an empty handler, so callers
    // never learn that tracking was skipped.
    private fun getEarlyCheckInTrackingInfo(
        subscriptionId: String,
        currentWeek: String,
        sendEvent: (EarlyCheckInTrackingInfo) -> Unit
    ) {
        getEarlyCheckInTrackingInfoUseCase.get(
            GetEarlyCheckInTrackingInfoUseCase.Params(
                subscriptionId = subscriptionId,
                weekId = currentWeek
            )
        ).withDefaultSchedulers()
            .subscribeToDisposeLater(
                onSuccess = { sendEvent.invoke(it) },
                onError = { }
            )
    }

    // Every payment banner event is tagged with this presenter's deliveryDateId.
    private fun sendPaymentBannerEvent(type: BannerType, event: BaseBannerEvent) {
        paymentBannerTrackingHelper.trackBannerEvent(type, event, deliveryDateId)
    }

    // Only Payment banners produce a Show event, using the bannerType nested in the banner.
    private fun sendBannerShowEvent(bannerType: DeliveryBannerUiModel) {
        if (bannerType is DeliveryBannerUiModel.Payment) {
            sendPaymentBannerEvent(bannerType.banner.bannerType, BaseBannerEvent.Show)
        }
    }

    // An empty URL means no navigation. The title is resolved to plain text before building the
    // route.
    private fun redirectToOrderHistory(url: String) {
        if (url.isNotEmpty()) {
            val title = stringProvider.getString("accountSettings.orderHistory")
            routeCoordinator.navigateTo(
                WebBrowserRoute(
                    url = BrowserUrl.Full(url),
                    title = Title.Text(title)
                )
            )
        }
    }

    // Always opens with the DELIVERY_BANNER entry point.
    private fun showTopUpWalletBottomSheet() {
        routeCoordinator.navigateTo(
            TopUpWalletRoute(
                entryPoint = TopUpWalletRoute.EntryPoint.DELIVERY_BANNER
            )
        )
    }

    // Persists true; callers hide the banner themselves and do not wait for this write.
    private fun updateTopUpBannerDismissedFlag() {
        topUpBannerDismissedFlag.updateCompletable(true)
            .withDefaultSchedulers()
            .subscribeToDisposeLater(onComplete = {})
    }

    // Persists true for PayNow in the same fire-and-forget way as the top-up flag.
    private fun updatePayNowBannerDismissedFlag() {
        payNowBannerDismissedFlag.updateCompletable(true)
            .withDefaultSchedulers()
            .subscribeToDisposeLater(onComplete = {})
    }
}
