/*
 * Runs the My Deliveries screen. It loads a subscription's deliveries, and when the
 * "new_weekly_nav" flag is on it also loads the weekly navigation model. It then picks the week to
 * show and drives the view, the delegates and the components, which all share one
 * MyDeliveriesState. onPostAttach binds each delegate and component to suppliers of the view and
 * that state, starts the load, and subscribes to the delivery-header action subjects and to two
 * internal PublishSubjects. Clicks, deep links and header actions read deliveriesInfo and
 * state.currentDelivery, build a WeekId from the delivery date id and subscription id, then call a
 * use case or a view method and track an analytics event. The one-shot values from setParams are
 * read by onDeliveriesInfoLoaded, so they only shape loads that complete after they are set.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import com.zendemex.appreview.domain.usecase.IsAppReviewEligibleInDeliveryCheckInUseCase
import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.customerwallet.api.ui.VoucherAttachmentDelegate
import com.zendemex.core.deliverycheckin.domain.model.MyDeliveriesDeliveryCheckInStatus
import com.zendemex.core.editdelivery.util.ErrorMessageMapper
import com.zendemex.core.ultimateunpause.MissingDeliveryAfterPlanSettingsRescheduleSourceFlag
import com.zendemex.deeplink.listener.DeepLinkActionsHandler
import com.zendemex.delivery.actions.api.data.SkipDeliveryAction
import com.zendemex.delivery.actions.api.data.UnskipDeliveryAction
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.customerwallet.usecase.ApplyAdditionalVoucherCodeUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.status.IsEligibleForUltimateUnpauseUseCase
import com.zendemex.domain.delivery.status.IsUltimateUnpauseReminderAnimationPlayedFlag
import com.zendemex.domain.delivery.status.MyDeliveriesCurrentlySelectedWeekIdFlag
import com.zendemex.domain.earlycheckin.model.MyDeliveriesEarlyCheckInStatus
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.legacy.features.checkin.early.domain.EarlyCheckInTrackingHelper
import com.zendemex.features.legacy.features.checkin.early.domain.ForceShowEarlyCheckInDetailsFlag
import com.zendemex.features.legacy.features.checkin.early.domain.ForceShowEarlyCheckInHighlightStatusFlag
import com.zendemex.features.legacy.features.checkin.early.domain.WasEarlyCheckInCtaClickedFlag
import com.zendemex.features.legacy.features.checkin.early.domain.usecase.SetSlideInShownUseCase
import com.zendemex.features.legacy.features.checkin.early.ui.EarlyCheckInSuccessMapper
import com.zendemex.features.legacy.features.checkin.early.ui.mapper.MyDeliveriesEarlyCheckInStatusMapper
import com.zendemex.features.legacy.features.checkin.early.ui.mydeliveries.model.MyDeliveriesEarlyCheckInUiModel
import com.zendemex.features.legacy.features.home.domain.models.PostEditDeliveryMessage
import com.zendemex.features.legacy.features.home.domain.usecase.GetPostEditDeliverySuccessMessageUseCase
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.ui.flows.deliveryheader.view.DeliveryActionsPublisher
import com.zendemex.features.legacy.ui.flows.main.deeplink.MainDeeplinkHandler
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink.MenuTab
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesConstants.DialogType
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics.MyDeliveriesAnalytics
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics.MyDeliveriesTrackingEvent
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component.EditableWeekNavigator
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component.ErrorComponent
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component.UnskipComponent
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component.WeeklyNavComponent
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.delegate.DeliveryHeaderDelegate
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.delegate.EditableWeekDelegate
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.delegate.PastOrdersDelegate
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.discountcommunication.SnackbarUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.flag.ShouldShowDeliveryTrackingFeatureDiscoveryMessageFlag
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.helpers.GetCurrentWeekHelper
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper.DialogUiModelMapper
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.BadgeType
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.Delivery
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryOnScreenViewStatus
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryTabContentUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryTabUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DialogUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.MegaAddonFlowUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.snackbar.MyDeliveriesSnackbarMapper
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.unpause.ShouldShowUnpauseConfirmationUseCase
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.unpause.UnpauseConfirmationDialogUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase.GetDeliveriesInfoUseCase
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase.GetFirstSkippableWeekUseCase
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase.GetMyDeliveriesSnackbarInfoUseCase
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase.GetMyDeliveriesSubscriptionIdUseCase
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryContract
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.features.legacy.view.SwipeDirection
import com.zendemex.food.menu.api.WeekId
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.legacy.mvp.withProgressLoad
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.NavigationItem
import com.zendemex.rx.extensions.pair
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.route.EditDeliveryRoute.EditDeliveryResult
import com.zendemex.route.EditDeliveryRoute.EditDeliveryResult.DeliveryRescheduled
import com.zendemex.route.EditDeliveryRoute.EditDeliveryResult.DeliverySkipped
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.route.PauseSurveyRoute
import com.zendemex.route.deeplink.model.action.DeepLinkAction
import com.zendemex.route.deeplink.model.action.MenuAction
import com.zendemex.route.deeplink.model.action.OpenBrowseCategoryScreen
import com.zendemex.route.deeplink.model.action.OpenEditWeekInEditMode
import com.zendemex.route.deeplink.model.action.OpenEditWeekInEditModeWithCollection
import com.zendemex.route.deeplink.model.action.OpenMissingDeliveryAfterPlanSettingsReschedule
import com.zendemex.route.deeplink.model.action.OpenNextEditableWeek
import com.zendemex.route.deeplink.model.action.OpenNextEditableWeekCustomerWalletDrawer
import com.zendemex.sharedui.view.ErrorPlaceholderMapper
import com.zendemex.sharedui.view.ErrorPlaceholderType
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import com.zendemex.single.week.analytics.SingleWeekTraceFlow
import com.zendemex.single.week.analytics.SingleWeekTracer
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.ReloadOnlyForMultipleSubscriptionsUseCase
import com.zendemex.system.services.AccessibilityHelper
import com.zendemex.usecase.Mapper
import com.zendemex.weekly.nav.api.WeeklyNavModel
import com.zendemex.weekly.nav.api.WeeklyNavUiModel
import com.zendemex.weekly.nav.api.WeeklyNavigationDataProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Presenter for the deliveries screen. It also serves as the meal-choice and no-delivery
 * listeners, and it forwards every VoucherAttachmentDelegate member to the injected
 * voucherAttachmentDelegate through Kotlin interface delegation, while applyBoxVoucher calls that
 * same instance directly.
 */
internal class MyDeliveriesPresenter @Inject constructor(
    private val applyAdditionalVoucherCodeUseCase: ApplyAdditionalVoucherCodeUseCase,
    private val getDeliveriesInfoUseCase: GetDeliveriesInfoUseCase,
    private val getFirstSkippableWeekUseCase: GetFirstSkippableWeekUseCase,
    private val getMyDeliveriesSnackbarInfoUseCase: GetMyDeliveriesSnackbarInfoUseCase,
    private val getPostEditDeliverySuccessMessageUseCase: GetPostEditDeliverySuccessMessageUseCase,
    private val isAppReviewEligibleInDeliveryCheckInUseCase: IsAppReviewEligibleInDeliveryCheckInUseCase,
    private val isEligibleForUltimateUnpauseUseCase: IsEligibleForUltimateUnpauseUseCase,
    private val reloadOnlyForMultipleSubscriptionsUseCase: ReloadOnlyForMultipleSubscriptionsUseCase,
    private val skipDeliveryAction: SkipDeliveryAction,
    private val unskipDeliveryAction: UnskipDeliveryAction,
    private val setSlideInShownUseCase: SetSlideInShownUseCase,
    private val shouldShowUnpauseConfirmationUseCase: ShouldShowUnpauseConfirmationUseCase,
    private val dialogUiModelMapper: DialogUiModelMapper,
    private val earlyCheckInStatusMapper: MyDeliveriesEarlyCheckInStatusMapper,
    private val earlyCheckInSuccessMapper: EarlyCheckInSuccessMapper,
    private val errorMessageMapper: ErrorMessageMapper,
    private val errorPlaceholderMapper: ErrorPlaceholderMapper,
    private val myDeliveriesSnackbarMapper: MyDeliveriesSnackbarMapper,
    private val myDeliveriesAnalytics: MyDeliveriesAnalytics,
    private val singleWeekTracer: SingleWeekTracer,
    private val currentlySelectedWeekIdFlag: MyDeliveriesCurrentlySelectedWeekIdFlag,
    private val featureFlagProvider: FeatureFlagProvider,
    private val forceShowEarlyCheckInDetailsFlag: ForceShowEarlyCheckInDetailsFlag,
    private val forceShowEarlyCheckInHighlightStatusFlag: ForceShowEarlyCheckInHighlightStatusFlag,
    private val isUltimateUnpauseReminderAnimationPlayedFlag: IsUltimateUnpauseReminderAnimationPlayedFlag,
    private val missingDeliveryAfterPlanSettingsRescheduleSourceFlag: MissingDeliveryAfterPlanSettingsRescheduleSourceFlag,
    private val shouldShowDeliveryTrackingFeatureDiscoveryMessageFlag: ShouldShowDeliveryTrackingFeatureDiscoveryMessageFlag,
    private val wasEarlyCheckInCtaClickedFlag: WasEarlyCheckInCtaClickedFlag,
    private val accessibilityHelper: AccessibilityHelper,
    private val dateTimeUtils: DateTimeUtils,
    private val deepLinkActionsHandler: DeepLinkActionsHandler,
    private val deliveryActionsPublisher: DeliveryActionsPublisher,
    private val deliveryHeaderDelegate: DeliveryHeaderDelegate,
    private val editableWeekDelegate: EditableWeekDelegate,
    private val pastOrdersDelegate: PastOrdersDelegate,
    private val voucherAttachmentDelegate: VoucherAttachmentDelegate,
    private val errorHandler: ErrorHandler,
    private val getCurrentWeekHelper: GetCurrentWeekHelper,
    private val mainDeeplinkHandler: MainDeeplinkHandler,
    private val myDeliveriesPublisher: MyDeliveriesPublisher,
    private val stringProvider: StringProvider,
    private val weeklyNavComponent: WeeklyNavComponent,
    private val editableWeekNavigator: EditableWeekNavigator,
    private val unskipComponent: UnskipComponent,
    private val errorComponent: ErrorComponent,
    private val weeklyNavigationDataProvider: WeeklyNavigationDataProvider,
    private val weeklyNavUiMapper: Mapper<@JvmSuppressWildcards WeeklyNavModel, @JvmSuppressWildcards WeeklyNavUiModel>,
) : BasePresenter<MyDeliveriesContract.View>(),
    MyMenuContract.MyDeliveries.Listener,
    NoDeliveryContract.MyDeliveriesListener,
    VoucherAttachmentDelegate by voucherAttachmentDelegate {

    // Shared mutable screen state. Each delegate and component receives it through a `{ state }`
    // supplier in onPostAttach, so writes here (currentDelivery, firstEditableWeek) are seen by
    // all of them on their next read.
    private val state = MyDeliveriesState()
    // Non-null while the main deep-link subscription is live. proceedWithDeepLinks uses it as a
    // guard, and each load clears it in doOnSubscribe, so deep links are subscribed again only
    // when proceedWithDeepLinks runs after a load has started.
    private var deeplinksDisposable: Disposable? = null

    // Passed unchanged to getDeliveriesInfoUseCase.observe, including when it is null. Set only by
    // setParams.
    private var subscriptionId: String? = null
    // Week id requested from outside. It is read by getWeekToShow and by logError, and cleared by
    // clearBooleanParams once a current delivery exists.
    private var forceWeek: String? = null
    // When true, getWeekToShow is asked for the first editable week. It is set by setParams,
    // navigateToNextEditableWeek and openEditableWeekAndOpenMegaAddon, and reset by
    // clearBooleanParams.
    private var showFirstEditableWeek: Boolean = false
    // Dialog to open after the next successful load. onDeliveriesInfoLoaded shows it through
    // onDisplayDialog and then nulls it, so it appears once per setParams call.
    private var dialogType: DialogType? = null

    // Last snackbar model passed to the view. onSnackbarInfoLoaded skips models equal to it, and
    // onSnackbarDismissed resets it to None so the same message can show again.
    private var previousSnackbarUiModel: SnackbarUiModel = SnackbarUiModel.None
    // Carries (delivery id, early check-in status) pairs from showDeliveryOnScreenView. Being a
    // PublishSubject, it delivers nothing sent before the onPostAttach subscription exists, and
    // that subscription reads only the status half.
    private val earlyCheckInStatusUpdatesListener = PublishSubject.create<Pair<String, DeliveryOnScreenViewStatus.EarlyCheckIn>>()

    // Every delivery chosen in onCurrentDeliveryChanged is pushed here.
    // subscribeToCurrentlySelectedDeliveryUpdates debounces the stream before storing its id in
    // currentlySelectedWeekIdFlag.
    private val currentlySelectedDeliveryListener = PublishSubject.create<Delivery>()
    // Latest loaded deliveries with their subscription, null until the first emission. Most
    // handlers below do nothing while it is null because of their `?.` chains.
    private var deliveriesInfo: DeliveriesInfo? = null
    // Stream of weekly nav models with the selected week applied. It is fed by updateWeeklyNav and
    // the updateNewWeeklyNavTo* methods and exposed through getWeeklyNavState.
    private val weeklyNavState: PublishSubject<@JvmSuppressWildcards WeeklyNavUiModel> = PublishSubject.create()
    // Last model sent on weeklyNavState, so position and week-id updates can copy it with a new
    // selectedWeekId. It stays null while the flag is off.
    private var weeklyNavUiModel: WeeklyNavUiModel? = null

    // Read on every call, so loadFullDeliveriesInfo and updateWeeklyNav each follow the flag's
    // value at that moment.
    fun isNewWeeklyNavEnabled() = featureFlagProvider.isEnabled("new_weekly_nav")

    // Maps each provider emission to a UI model and drops consecutive equal results, so an
    // unchanged model does not trigger handleData again through combineLatest.
    private fun loadWeeklyNavData(): Observable<WeeklyNavUiModel> = weeklyNavigationDataProvider
        .observe()
        .map { weeklyNavUiMapper.apply(it) }
        .distinctUntilChanged()
        .withDefaultSchedulers()

    // Observes deliveries for the stored subscriptionId. distinctUntilChanged drops repeated equal
    // DeliveriesInfo values before they rebuild the tabs.
    private fun loadDeliveries(): Observable<DeliveriesInfo> = getDeliveriesInfoUseCase
        .observe(subscriptionId)
        .distinctUntilChanged()
        .withDefaultSchedulers()

    // The view supplier uses checkNotNull, so a delegate that reads the view after detach gets an
    // IllegalStateException instead of a null.
    override fun onPostAttach() {
        editableWeekDelegate.bind(
            { checkNotNull(view) },
            { state },
        )
        deliveryHeaderDelegate.bind(
            { checkNotNull(view) },
            { state },
        )
        editableWeekNavigator.bind(
            { checkNotNull(view) },
            { state },
        )
        pastOrdersDelegate.bind(
            { checkNotNull(view) },
            { state },
        )
        // Only the unskip and error components return a Disposable from bind, and those go into
        // compositeDisposable so they end with the presenter.
        unskipComponent.bind(
            { checkNotNull(view) },
            { state },
        ).also { compositeDisposable.add(it) }
        errorComponent.bind(
            { checkNotNull(view) },
            { state },
        ).also { compositeDisposable.add(it) }

        // Loading starts before the subscriptions below. The early check-in subject only receives
        // items from showDelivery, which runs after a page change reports a current delivery.
        loadFullDeliveriesInfo()
        subscribeToActionsPublisher()
        subscribeToCurrentlySelectedDeliveryUpdates()

        // Equal consecutive mapped UI models are dropped, so reselecting a week whose status maps
        // to the same model does not show the snackbar or bottom sheet again.
        earlyCheckInStatusUpdatesListener
            .map { earlyCheckInStatusMapper.apply(it.second.status) }
            .distinctUntilChanged()
            .subscribeToDisposeLater(::showEarlyCheckInStatus)
    }

    // Marks the screen open for the single-week tracer, then picks the combined weekly-nav load or
    // the deliveries-only load based on the feature flag.
    fun loadFullDeliveriesInfo() {
        singleWeekTracer.onScreenOpen(SingleWeekTraceFlow.Source.LEGACY)
        if (isNewWeeklyNavEnabled()) {
            loadWeeklyNavWithDeliveriesInfo()
        } else {
            loadDeliveriesInfo()
        }
    }

    // The id is matched against deliveriesInfo.deliveries, and an unknown id returns without
    // touching the state. The state is updated before the listener and showDelivery run, so
    // delegates and the early check-in handlers read the new delivery.
    fun onCurrentDeliveryChanged(currentDeliveryDateId: String) {
        deliveriesInfo?.subscription?.id?.let { subscriptionId ->
            val delivery = deliveriesInfo?.deliveries
                ?.firstOrNull { it.id == currentDeliveryDateId }
                ?: return

            state.currentDelivery = delivery
            currentlySelectedDeliveryListener.onNext(delivery)
            showDelivery(subscriptionId, delivery)
        }
    }

    fun onTabSelected(
        selectedDeliveryDateId: String,
        interactionType: MyDeliveriesFragment.WeeklyNavigationInteractionType,
    ) {
        // Tracks analytics only. TAP_ON_WEEK sends TapOnWeek, and landing on the holiday-shifted
        // delivery sends Opened together with the delivery that was current before the switch.
        deliveriesInfo?.subscription?.id?.also { subscriptionId ->
            if (interactionType == MyDeliveriesFragment.WeeklyNavigationInteractionType.TAP_ON_WEEK) {
                val weekId = WeekId(selectedDeliveryDateId, subscriptionId)
                myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.Navigation.WeeklyNavigation.TapOnWeek(weekId))
            }
            getHolidayDelivery()?.let { holidayDelivery ->
                val holidayDeliveryId = holidayDelivery.id
                state.currentDelivery?.id?.also { currentDeliveryDateId ->
                    if (holidayDelivery.deliveryDate.holidayDelivery.isNotEmpty() && selectedDeliveryDateId == holidayDeliveryId) {
                        myDeliveriesAnalytics.trackEvent(
                            MyDeliveriesTrackingEvent.HolidayShiftDelivery.Opened(
                                currentDeliveryDateId,
                                selectedDeliveryDateId,
                                subscriptionId
                            )
                        )
                    }
                }
            }
        }
    }

    // The use case decides eligibility for the given access flow. Only a true result opens the app
    // review dialog and tracks it, and errors are only logged.
    fun onDeliveryCheckInDismiss(accessFlow: String) {
        isAppReviewEligibleInDeliveryCheckInUseCase.get(accessFlow)
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onSuccess = {
                    if (it) {
                        view?.requestAppReviewDialog()
                        myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.AppReviewDialogShown)
                    }
                },
                onError = Timber.tag(TAG)::e,
            )
    }

    fun onEarlyCheckInSnackbarVisibilityChanged(visible: Boolean) {
        myDeliveriesPublisher.isEarlyCheckInSnackbarShowing.onNext(visible)
    }

    // Sends ScreenOpened for the current delivery, or nothing if no delivery has been selected
    // yet.
    fun openScreen() {
        state.currentDelivery?.id?.let(::sendOpenScreenEvent)
    }

    // Hides the error placeholder first so a failed reload can bind a new one through
    // onDeliveriesInfoLoadError.
    fun onRefreshClick() {
        view?.hideErrorPlaceholderView()
        loadFullDeliveriesInfo()
    }

    fun onEditDeliveryClick() {
        openEditDeliveryDialog()
        sendEditDeliveryEvent()
    }

    fun onEditDeliveryChooseMeals() = Unit

    fun onHeaderCollapsed() {
        deliveryHeaderDelegate.onHeaderCollapsed()
    }

    fun onHeaderExpanded() {
        deliveryHeaderDelegate.onHeaderExpanded()
    }

    // Both pager queries are answered by pastOrdersDelegate, which reads the shared state.
    fun getSwipeDirection(position: Int): SwipeDirection = pastOrdersDelegate.getSwipeDirection(position)

    fun shouldNavigateToPastOrders(selectedWeekId: String): Boolean =
        pastOrdersDelegate.shouldNavigateToPastOrders(selectedWeekId)

    fun onResizeDeliveryClick() {
        // Builds a (WeekId, product family handle) pair, or null if the subscription, its
        // productType handle or the current delivery date is missing. In that case no dialog opens
        // and no event is sent.
        val weekId = deliveriesInfo?.subscription?.let { subscription ->
            deliveriesInfo?.subscription?.productType?.handle?.let { productFamilyHandle ->
                state.currentDelivery?.deliveryDate?.let { deliveryDate ->
                    WeekId(deliveryDate.id, subscription.id) to productFamilyHandle
                }
            }
        }
        weekId?.run {
            val (id, productFamilyHandle) = weekId
            view?.showResizeDeliveryDialog(id)
            myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.ResizeDelivery.Click(id, productFamilyHandle))
        }
    }

    // Skips the current week at once, without a dialog. The click is tracked right after the skip
    // request is subscribed.
    fun onSkipDeliveryClick() {
        deliveriesInfo?.subscription?.let { subscription ->
            state.currentDelivery?.deliveryDate?.let { deliveryDate ->
                WeekId(deliveryDate.id, subscription.id).also {
                    pauseWeek(it)
                    myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.SkipDelivery.Click(it))
                }
            }
        }
    }

    fun onRescheduleDeliveryClick() {
        deliveriesInfo?.subscription?.let { subscription ->
            state.currentDelivery?.deliveryDate?.let { deliveryDate ->
                WeekId(deliveryDate.id, subscription.id).also {
                    view?.showRescheduleDeliveryDialog(it)
                    myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.RescheduleDelivery(it))
                }
            }
        }
    }

    // A successful skip hides progress and reuses onEditDeliverySkipSuccess, the same path as a
    // skip made in the edit-delivery flow. Errors go to onEditDeliveryError, which also hides
    // progress.
    private fun pauseWeek(weekId: WeekId) {
        view?.showProgress(true)

        skipDeliveryAction.skip(weekId.id)
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                {
                    view?.showProgress(false)
                    onEditDeliverySkipSuccess(DeliverySkipped(weekId.id))
                },
                ::onEditDeliveryError
            )
    }

    fun onDeliveryCheckInClick() {
        state.currentDelivery?.id?.also { deliveryDateId ->
            view?.showDeliveryCheckIn(deliveryDateId)
            myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.DeliveryCheckIn.ButtonClicked(deliveryDateId))
        }
    }

    // Progress is shown before the checks. The use case then decides between a confirmation
    // dialog, which hides progress and waits for the dialog callbacks, and an immediate unpause.
    fun onUnskipClick() {
        view?.showProgress(true)
        deliveriesInfo?.subscription?.also { subscription ->
            state.currentDelivery?.deliveryDate?.also { deliveryDate ->
                shouldShowUnpauseConfirmationUseCase
                    .get(ShouldShowUnpauseConfirmationUseCase.Params(deliveryDate.id, subscription))
                    .withDefaultSchedulers()
                    .subscribeToDisposeLater(
                        onSuccess = { shouldShowConfirmation ->
                            if (shouldShowConfirmation) {
                                view?.showProgress(false)
                                view?.showUnpauseConfirmationDialog(
                                    UnpauseConfirmationDialogUiModel(
                                        stringProvider.getString("confirmationToUnpause.popup.plain.title"),
                                        stringProvider.getString("confirmationToUnpause.popup.plain.message"),
                                        stringProvider.getString("confirmationToUnpause.popup.ctaTitle"),
                                        stringProvider.getString("confirmationToUnpause.popup.cancelTitle"),
                                    )
                                )
                                myDeliveriesAnalytics.trackEvent(
                                    MyDeliveriesTrackingEvent.UnskipDelivery.ConfirmationPopup.Shown(
                                        WeekId(deliveryDate.id, subscription.id)
                                    )
                                )
                            } else {
                                unpause(subscription, deliveryDate)
                            }
                        },
                        onError = errorComponent::execute,
                    )
            }
        }
    }

    // Forced snackbar lookup for the current week after meals are chosen. The force flag goes to
    // the use case, while the equality check in onSnackbarInfoLoaded still applies.
    override fun showMealChoiceSuccessMessage() {
        state.currentDelivery?.deliveryDate?.also { deliveryDate ->
            deliveriesInfo?.subscription?.id?.also { subscriptionId ->
                showSnackbarIfNeeded(subscriptionId, deliveryDate, true)
            }
        }
    }

    override fun expandNavigation() {
        view?.expandNavigation()
    }

    override fun onSeeComingWeekClick() {
        // orEmpty passes an empty id when no first editable week has been found yet.
        view?.swipeToWeek(state.firstEditableWeek.orEmpty())
    }

    fun onEditDeliverySkipSuccess(result: DeliverySkipped) {
        // A skip runs five follow-ups: pause survey, success message, analytics, scroll to top and
        // refresh when there are several subscriptions. All use the skipped week id from the
        // result.
        deliveriesInfo?.subscription?.also { currentSubscription ->
            currentSubscription.id?.also { currentSubscriptionId ->
                showPauseSurvey(result.weekId)
                showPostEditDeliverySuccessMessage(currentSubscriptionId, result.weekId, result)
                sendSkipDeliveryTrackingEventEditDelivery(currentSubscriptionId, result.weekId)
                view?.goTopNavigation()
                refreshForMultipleSubscriptions()
            }
        }
    }

    // The success message is keyed to the current delivery id, not to a week carried in the
    // result.
    fun onEditDeliveryRescheduleSuccess(result: DeliveryRescheduled) {
        deliveriesInfo?.subscription?.also { currentSubscription ->
            currentSubscription.id?.also { currentSubscriptionId ->
                state.currentDelivery?.id?.also { currentDeliveryDateId ->
                    showPostEditDeliverySuccessMessage(currentSubscriptionId, currentDeliveryDateId, result)
                }
            }
        }
    }

    // Maps the failure to a user message. Progress is hidden here because pauseWeek shows it
    // before the skip request.
    fun onEditDeliveryError(throwable: Throwable) {
        val message = errorMessageMapper.apply(throwable)
        view?.showProgress(false)
        view?.showSnackbar(message)
    }

    // Tells the dialog whether the current delivery is paused, which the view uses to vary its
    // content, then tracks the resize with the new SKU.
    fun onEditDeliveryResizeSuccess(newSku: String) {
        view?.showResizeDeliverySuccessDialog(newSku, state.currentDelivery?.status is DeliveryStatus.Paused)
        sendResizeDeliveryConfirmationPopupEvent(newSku)
    }

    override fun onDeliverySizeUpdated(newSku: String) {
        onEditDeliveryResizeSuccess(newSku)
    }

    fun onEditDeliveryDonateSuccess(weekId: String) {
        sendShowDonateSuccessEvent(weekId)
        view?.showDonateSuccessDialog()
        view?.goTopNavigation()
    }

    fun onCloseAndSelectMealsClick(newSku: String) {
        // Inside state.run, currentDelivery means state.currentDelivery. The dismissal is always
        // tracked, and the extra snackbar appears only when the current delivery is paused.
        state.run {
            deliveriesInfo?.let { info ->
                val subscriptionId = info.subscription.id
                currentDelivery?.id?.also { deliveryDateId ->
                    val isPaused = currentDelivery?.status is DeliveryStatus.Paused
                    myDeliveriesAnalytics.trackEvent(
                        MyDeliveriesTrackingEvent.ResizeDelivery.DialogDismissed(WeekId(deliveryDateId, subscriptionId), newSku)
                    )
                    if (isPaused) {
                        // Reads the status again and casts it to Paused, as checked by isPaused
                        // above, to get its cutoff date.
                        val paused = currentDelivery?.status as DeliveryStatus.Paused
                        val cutoffDate = paused.cutoffDate
                        val deliveryDelayedMessage = stringProvider.getString("delivery-info.manage-week.change-plan.changesize.success.message")

                        // The localised string is used as a format pattern. The cutoff date is
                        // parsed, then written as short weekday, short month and two-digit day,
                        // and passed as its single argument.
                        view?.showSnackbar(
                            String.format(
                                deliveryDelayedMessage,
                                dateTimeUtils.dateToString(dateTimeUtils.getDateTime(cutoffDate), "EEE, MMM dd")
                            )
                        )
                    }
                }
            }
        }
    }

    fun onDonateSuccessCloseClick() {
        deliveriesInfo?.subscription?.also { subscription ->
            subscription.id?.also { subscriptionId ->
                state.currentDelivery?.id?.also { deliveryId ->
                    myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.DonateDelivery.DialogDismissed(WeekId(deliveryId, subscriptionId)))
                }
            }
        }
    }

    // The flag stays set even when no first editable week is known yet, so the next load's
    // getWeekToShow still targets it.
    override fun navigateToNextEditableWeek() {
        showFirstEditableWeek = true
        state.firstEditableWeek?.let { view?.swipeToWeek(it) }
    }

    // Needs the subscription's nextDelivery. The mapper's subtype picks the dialog, and the
    // edit-delivery case opens the edit-delivery flow with onboarding forced on.
    fun onDisplayDialog(dialogType: DialogType) {
        deliveriesInfo?.subscription?.nextDelivery?.also {
            val dialogUiModel = dialogUiModelMapper.apply(DialogUiModelMapper.Param(dialogType, it))

            when (dialogUiModel) {
                is DialogUiModel.PrefsUpdatedDialogUiModel -> view?.showPreferencesUpdatedDialog(dialogUiModel)
                is DialogUiModel.MultipleUpsDialogUiModel -> view?.showMultipleUpsDialog(dialogUiModel)
                is DialogUiModel.EditDeliveryDialogUiModel -> openEditDeliveryDialog(true)
            }
        }
    }

    fun proceedWithDeepLinks() {
        // Prevents a second subscription to the main deep-link handler while one is live.
        // loadDeliveriesInfo and loadWeeklyNavWithDeliveriesInfo dispose it when they start.
        if (deeplinksDisposable != null) return
        deeplinksDisposable = mainDeeplinkHandler.subscribe(
            NavigationItem.MY_DELIVERIES,
            { deeplink -> onNewDeeplink(deeplink) },
            { Timber.tag(TAG).d(it) }
        )
            .also(compositeDisposable::add)

        // MenuAction deep-link actions go to onDeepLinkAction, and that subscription is disposed
        // with the presenter.
        deepLinkActionsHandler
            .getAction(MenuAction::class)
            .subscribeToDisposeLater(::onDeepLinkAction)
    }

    fun onUndonateClick() {
        // Reverts a donation by unskipping the current delivery date, with progress shown by
        // withProgressLoad.
        state.currentDelivery?.deliveryDate?.id?.also { weekId ->
            unskipDeliveryAction.unskip(weekId)
                .withDefaultSchedulers()
                .withProgressLoad(view)
                .subscribeToDisposeLater(
                    { onUndonateSuccess(weekId) },
                    errorComponent::execute,
                )
        }
    }

    // Sets the CTA-clicked flag, asks for the edit-delivery highlight on the target week, then
    // tracks the click against the current week.
    fun onEarlyCheckInBottomSheetCtaClick(targetDeliveryDateId: String) {
        wasEarlyCheckInCtaClickedFlag.update(true)
        forceShowEarlyCheckInHighlightStatusFlag.updateFlag(MyDeliveriesEarlyCheckInStatus.Highlight.EditDelivery(targetDeliveryDateId))
        state.currentDelivery?.id?.also { currentDeliveryDateId ->
            deliveriesInfo?.subscription?.id?.also { subscriptionId ->
                myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.EarlyCheckIn.BottomSheetCtaClicked(WeekId(currentDeliveryDateId, subscriptionId)))
            }
        }
    }

    // Same flag updates as the bottom-sheet CTA, plus marking the target week's slide-in as shown.
    // The result is ignored, and this path sends no analytics.
    fun onDeliveryCheckInBottomSheetEarlyCheckInCtaClick(targetDeliveryDateId: String) {
        wasEarlyCheckInCtaClickedFlag.update(true)
        forceShowEarlyCheckInHighlightStatusFlag.updateFlag(MyDeliveriesEarlyCheckInStatus.Highlight.EditDelivery(targetDeliveryDateId))
        setSlideInShownUseCase.execute(SetSlideInShownUseCase.Params(targetDeliveryDateId))
            .withDefaultSchedulers()
            .subscribeToDisposeLater {}
    }

    // Setting the details flag forces the bottom sheet to show.
    // showEarlyCheckInBottomSheetWithTrackingEvent reads that flag to tell manual opens from
    // automatic ones.
    fun onEarlyCheckInSnackbarClick() {
        view?.hideEarlyCheckInSnackbar()
        forceShowEarlyCheckInDetailsFlag.update(true)

        state.currentDelivery?.id?.also { currentDeliveryDateId ->
            deliveriesInfo?.subscription?.id?.also { subscriptionId ->
                myDeliveriesAnalytics.trackEvent(
                    MyDeliveriesTrackingEvent.EarlyCheckIn.BottomSheetShown(
                        WeekId(
                            currentDeliveryDateId,
                            subscriptionId
                        )
                    )
                )
            }
        }
    }

    // Clears the forced-details flag and marks the slide-in as shown for the second week. The
    // close type is tracked only when both the current delivery and the subscription id are known.
    fun onEarlyCheckInBottomSheetClose(secondWeekDeliveryDateId: String, closeType: EarlyCheckInTrackingHelper.CloseType) {
        state.currentDelivery?.id?.also { currentDeliveryDateId ->
            deliveriesInfo?.subscription?.id?.also { subscriptionId ->
                forceShowEarlyCheckInDetailsFlag.update(false)
                setSlideInShownUseCase.execute(SetSlideInShownUseCase.Params(secondWeekDeliveryDateId))
                    .withDefaultSchedulers()
                    .subscribeToDisposeLater {}
                myDeliveriesAnalytics.trackEvent(
                    MyDeliveriesTrackingEvent.EarlyCheckIn.BottomSheetClosed(
                        WeekId(
                            currentDeliveryDateId,
                            subscriptionId
                        ),
                        closeType
                    )
                )
            }
        }
    }

    // Starts the unpause that onUnskipClick deferred to the dialog, then tracks the confirmation.
    fun onUnpauseConfirmationDialogPositiveButtonClick() {
        deliveriesInfo?.subscription?.also { subscription ->
            state.currentDelivery?.deliveryDate?.also { deliveryDate ->
                unpause(subscription, deliveryDate)
                myDeliveriesAnalytics.trackEvent(
                    MyDeliveriesTrackingEvent.UnskipDelivery.ConfirmationPopup.Confirmed(
                        WeekId(
                            deliveryDate.id,
                            subscription.id
                        )
                    )
                )
            }
        }
    }

    // The negative and dismiss handlers only track events, so the unpause stays cancelled.
    fun onUnpauseConfirmationDialogNegativeButtonClick() {
        deliveriesInfo?.subscription?.id?.also { subscriptionId ->
            state.currentDelivery?.id?.also { deliveryId ->
                myDeliveriesAnalytics.trackEvent(
                    MyDeliveriesTrackingEvent.UnskipDelivery.ConfirmationPopup.Canceled(
                        WeekId(
                            deliveryId,
                            subscriptionId
                        )
                    )
                )
            }
        }
    }

    fun onUnpauseConfirmationDialogDismiss() {
        deliveriesInfo?.subscription?.id?.also { subscriptionId ->
            state.currentDelivery?.id?.also { deliveryId ->
                myDeliveriesAnalytics.trackEvent(
                    MyDeliveriesTrackingEvent.UnskipDelivery.ConfirmationPopup.Dismissed(
                        WeekId(
                            deliveryId,
                            subscriptionId
                        )
                    )
                )
            }
        }
    }

    // Tracks the badge animation and records that it has played, and does nothing before the first
    // load.
    fun onWeeklyNavigationBadgeAnimationShown(deliveryDateId: String) {
        deliveriesInfo?.let {
            sendWeeklyNavigationBadgeAnimationShownTrackingEvent(it.subscription.id, deliveryDateId)
        }
    }

    // Stores the launch arguments. They take effect on the next load result, where getWeekToShow
    // and onDisplayDialog read them.
    fun setParams(inputParams: InputParams) {
        subscriptionId = inputParams.subscriptionId
        forceWeek = inputParams.week
        showFirstEditableWeek = inputParams.showFirstEditableWeek
        dialogType = inputParams.dialogType
    }

    // The Succeed event is built from the delivery date the unskip component returned. Scrolling
    // to top and the multi-subscription refresh run even when deliveriesInfo is null.
    private fun onUnskipDeliverySuccess(deliveryDate: DeliveryDate) {
        deliveriesInfo?.subscription?.also { currentSubscription ->
            myDeliveriesAnalytics.trackEvent(
                MyDeliveriesTrackingEvent.UnskipDelivery.Succeed(
                    WeekId(deliveryDate.id, currentSubscription.id),
                    currentSubscription,
                    deliveryDate
                )
            )
        }

        view?.goTopNavigation()
        refreshForMultipleSubscriptions()
    }

    // The forceShowOnboardingDialog flag is true only when it comes from onDisplayDialog's
    // EditDeliveryDialog case.
    private fun openEditDeliveryDialog(forceShowOnboardingDialog: Boolean = false) {
        state.currentDelivery?.id?.also { deliveryDateId ->
            deliveriesInfo?.subscription?.id?.also { subscriptionId ->
                val weekId = WeekId(deliveryDateId, subscriptionId)
                view?.showEditDelivery(weekId, forceShowOnboardingDialog)
            }
        }
    }

    // force is false for normal week display and true after a meal choice. Either way the mapped
    // model passes through the dedup in onSnackbarInfoLoaded.
    private fun showSnackbarIfNeeded(subscriptionId: String, deliveryDate: DeliveryDate, force: Boolean = false) {
        val params = GetMyDeliveriesSnackbarInfoUseCase.Params(subscriptionId, deliveryDate, force)

        getMyDeliveriesSnackbarInfoUseCase.get(params)
            .map { myDeliveriesSnackbarMapper.apply(it) }
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onSuccess = { snackbarUiModel -> onSnackbarInfoLoaded(snackbarUiModel) },
                onError = errorComponent::execute,
            )
    }

    private fun onSnackbarInfoLoaded(snackbarUiModel: SnackbarUiModel) {
        // Example: two equal Visible MEAL_CHOICE models in a row show one snackbar. None following
        // None does not call dismissSnackbar again, and onSnackbarDismissed makes the next Visible
        // model show again.
        if (previousSnackbarUiModel != snackbarUiModel) {
            previousSnackbarUiModel = snackbarUiModel
            when (snackbarUiModel) {
                is SnackbarUiModel.Visible -> {
                    when (snackbarUiModel.source) {
                        SnackbarUiModel.Source.DONATION -> view?.showUndonateSnackbar(snackbarUiModel)
                        SnackbarUiModel.Source.MEAL_CHOICE -> view?.showSnackbar(snackbarUiModel.messageText)
                    }
                }
                is SnackbarUiModel.None -> view?.dismissSnackbar()
            }
        }
    }

    // Called each time the current delivery changes. Both analytics events are sent before the
    // view check, so they are tracked even when no view is attached.
    private fun showDelivery(subscriptionId: String, delivery: Delivery) {
        val deliveryDate = delivery.deliveryDate
        val weekId = WeekId(deliveryDate.id, subscriptionId)
        sendOpenScreenEvent(deliveryDate.id)
        myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.Navigation.WeeklyNavigation.WeekShown(weekId))
        val view = view ?: return
        view.updateToolbar(subscriptionId, deliveryDate.id)
        // A week counts as blocked-and-paused only when both conditions hold. Such a week, or one
        // without a menu, gets a toolbar that cannot collapse.
        val isBlockedAndPaused = deliveryDate.deliveryBlocked && deliveryDate.status == DeliveryDate.Status.PAUSED
        updateCollapsingToolbarState(delivery.hasMenu && !isBlockedAndPaused)
        showSnackbarIfNeeded(subscriptionId, deliveryDate)
        showDeliveryOnScreenView(delivery)
        showFeatureDiscoveriesIfNeeded(delivery)
    }

    // Forwards each delivery-header action to the matching click handler, so header buttons and
    // screen buttons share one code path. Each stream's errors go to the error component.
    private fun subscribeToActionsPublisher() {
        deliveryActionsPublisher.unskipDeliverySubject
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onNext = { onUnskipClick() },
                onError = errorComponent::execute,
            )

        deliveryActionsPublisher.editDeliverySubject
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onNext = { onEditDeliveryClick() },
                onError = errorComponent::execute,
            )

        deliveryActionsPublisher.deliveryCheckInSubject
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onNext = { onDeliveryCheckInClick() },
                onError = errorComponent::execute,
            )

        deliveryActionsPublisher.editableOrderSummarySubject
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onNext = { weekId -> view?.showEditableOrderSummary(weekId, EditableOrderSummaryLauncherStep.MENU_VIEW_MVI) },
                onError = errorComponent::execute,
            )

        deliveryActionsPublisher.skipDeliverySubject
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onNext = { onSkipDeliveryClick() },
                onError = errorComponent::execute,
            )

        deliveryActionsPublisher.rescheduleDeliverySubject
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onNext = { onRescheduleDeliveryClick() },
                onError = errorComponent::execute,
            )

        deliveryActionsPublisher.resizeDeliveryBoxSubject
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onNext = { onResizeDeliveryClick() },
                onError = errorComponent::execute,
            )
    }

    fun onSnackbarDismissed() {
        previousSnackbarUiModel = SnackbarUiModel.None
    }

    // Only a Success result leads to the success follow-ups. Other results are left to the unskip
    // component, and errors go to errorComponent.
    private fun unpause(subscription: Subscription, deliveryDate: DeliveryDate) {
        unskipComponent.unpause(subscription, deliveryDate)
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onSuccess = {
                    if (it is UnskipComponent.Result.Success) {
                        onUnskipDeliverySuccess(it.deliveryDate)
                    }
                },
                onError = errorComponent::execute
            )
    }

    // Same follow-ups as an unskip success, but tracks DonateDelivery.Reverted with the id of the
    // undonated week.
    private fun onUndonateSuccess(weekId: String) {
        deliveriesInfo?.subscription?.also { subscription ->
            myDeliveriesAnalytics.trackEvent(
                MyDeliveriesTrackingEvent.DonateDelivery.Reverted(
                    WeekId(
                        weekId,
                        subscription.id
                    ), subscription
                )
            )
        }
        view?.goTopNavigation()
        refreshForMultipleSubscriptions()
    }

    // The explicit `this.` calls the view's expandNavigation, since the presenter also declares
    // one with that name.
    private fun MyDeliveriesContract.View.goTopNavigation() {
        scrollEditableWeekToTop()
        this.expandNavigation()
    }

    // Nulling the field reopens the guard in proceedWithDeepLinks.
    private fun unsubscribeDeeplinks() {
        deeplinksDisposable?.dispose()
        deeplinksDisposable = null
    }

    // Routes processed menu-tab deep links. Most branches swipe the view to a week first, and
    // subtypes not listed fall through to else without effect.
    fun onNewDeeplink(deeplink: ProcessedDeepLink) {
        when (deeplink) {
            is MenuTab.OpenHomeNextEditableWeek -> {
                view?.navigateToNextEditableWeek(deeplink.scrollToAddons, null)
                applyAdditionalVoucher()
            }
            is MenuTab.OpenHomeNextEditableWeekRecipeHandle -> {
                view?.navigateToNextEditableWeekAndScrollToRecipeLabel(deeplink.labelHandle)
            }
            is MenuTab.OpenHomeNextEditableWeekEditPlanTapTarget -> {
                navigateToNextEditableWeekAndShowEarlyCheckInTapTarget()
            }
            is MenuTab.OpenHomeNextEditableWeekEarlyCheckInTapTarget -> {
                // Waits for the first skippable week id, then behaves as if the early check-in CTA
                // in the delivery check-in bottom sheet had been tapped for that week.
                getFirstSkippableWeekAndPerformAction { firstSkippableDeliveryDateId ->
                    onDeliveryCheckInBottomSheetEarlyCheckInCtaClick(firstSkippableDeliveryDateId)
                }
            }
            is MenuTab.OpenNextEditableWeekAndScrollToMegaAddonsTiles -> {
                view?.navigateToNextEditableWeek(true, deeplink.groupType)
            }
            is MenuTab.OpenNextEditableWeekCustomerWalletDrawer -> navigateToWalletDrawer()
            is MenuTab.OpenMegaAddonsForEditableWeek -> {
                openEditableWeekAndOpenMegaAddon(
                    MegaAddonFlowUiModel.FocusOnCategory(deeplink.groupType.orEmpty())
                )
            }
            is MenuTab.OpenWeekAndScrollToAddonCategory -> {
                Timber.tag(TAG).d("OpenWeekAndScrollToAddonCategory with weekId= ${deeplink.weekId} and groupType = ${deeplink.groupType}")
                openWeekAndScrollToAddonCategory(deeplink.weekId, deeplink.groupType)
            }
            is MenuTab.OpenSubscriptionWeekOverview -> {
                openSubscriptionWeekOverView(deeplink.weekId)
            }
            is MenuTab.OpenWeekInformedAndOpenAddonStoreFocusOnItem -> {
                openWeekAndOpenMegaAddon(
                    MegaAddonFlowUiModel.FocusOnAddon(
                        addonId = deeplink.addonId,
                        weekId = deeplink.week,
                    )
                )
            }
            is MenuTab.OpenWeekAndOpenStoreFront -> {
                openWeekAndOpenStoreFront(WeekId(id = deeplink.weekId, subscriptionId = deeplink.subscriptionId))
            }
            is MenuTab.OpenWeekAndOpenAddonStore -> {
                openWeekAndOpenMegaAddon(
                    MegaAddonFlowUiModel.FocusOnCategory(
                        deepLinkGroupId = deeplink.groupType,
                        weekId = deeplink.weekId,
                    )
                )
            }
            is MenuTab.OpenEditableWeekAndOpenAddonStoreFocusOnItem -> {
                openEditableWeekAndOpenMegaAddon(
                    MegaAddonFlowUiModel.FocusOnAddon(addonId = deeplink.addonId)
                )
            }
            is MenuTab.OpenEditableWeekAndOpenAddonStore -> {
                openEditableWeekAndOpenMegaAddon(
                    MegaAddonFlowUiModel.FocusOnCategory(deepLinkGroupId = deeplink.groupType)
                )
            }
            is MenuTab.OpenEarlyCheckInWeek -> openEarlyCheckInWeek(deeplink.weekId)
            else -> Unit
        }
    }

    // Scrolls to the addon category without waiting for the swipe, unlike the mega-addon paths,
    // which pass a callback to swipeToWeek.
    private fun openWeekAndScrollToAddonCategory(weekId: String, groupType: String) {
        openSubscriptionWeekOverView(weekId)
        view?.scrollToAddonCategory(groupType)
    }

    // Swipes only when the target differs from the current delivery id, so opening the week
    // already shown does not move the pager.
    private fun openSubscriptionWeekOverView(weekId: String) {
        if (weekId != state.currentDelivery?.id) {
            view?.swipeToWeek(weekId)
        }
    }

    // The mega-addon screen opens from the swipe callback, so it opens only once the pager has
    // reached the week the model names.
    private fun openWeekAndOpenMegaAddon(uiModel: MegaAddonFlowUiModel) {
        view?.swipeToWeek(uiModel.weekId) {
            view?.navigateToMegaAddons(uiModel)
        }
    }

    // The storefront call does not wait for the swipe, unlike openWeekAndOpenMegaAddon.
    private fun openWeekAndOpenStoreFront(weekId: WeekId) {
        view?.swipeToWeek(weekId.id)
        view?.navigateToStorefrontSkippedWeek(weekId)
    }

    // The forced-details flag is set even without a swipe, so the early check-in bottom sheet also
    // shows for the week already on screen.
    private fun openEarlyCheckInWeek(weekId: String) {
        if (weekId != state.currentDelivery?.id) {
            view?.swipeToWeek(weekId)
        }
        forceShowEarlyCheckInDetailsFlag.update(true)
    }

    // Marks the first editable week as wanted for later loads. The swipe and the addon screen need
    // a known first editable week, otherwise nothing opens now.
    private fun openEditableWeekAndOpenMegaAddon(uiModel: MegaAddonFlowUiModel) {
        showFirstEditableWeek = true
        state.firstEditableWeek?.let { firstEditableWeek ->
            view?.swipeToWeek(firstEditableWeek) {
                view?.navigateToMegaAddons(uiModel)
            }
        }
    }

    // The eligibility check runs after the swipe completes, or at once when the week is already
    // current, so the bottom sheet opens over the right week.
    private fun openMissingDeliveryAfterPlanSettingsReschedule(subscriptionId: String, weekId: String) {
        if (weekId != state.currentDelivery?.id) {
            view?.swipeToWeek(weekId) {
                setFlagAndShowUltimateUnpauseBottomSheetIfEligible(subscriptionId, weekId)
            }
        } else {
            setFlagAndShowUltimateUnpauseBottomSheetIfEligible(subscriptionId, weekId)
        }
    }

    // Needs both the first editable week and the subscription id. If either is missing, it only
    // logs which one was null.
    private fun navigateToWalletDrawer() {
        val firstEditableWeek = state.firstEditableWeek
        val subscriptionId = deliveriesInfo?.subscription?.id

        if (subscriptionId == null || firstEditableWeek == null) {
            Timber.e(
                "Cannot navigate to wallet drawer, " +
                    "isFirstEditableWeekNull = ${firstEditableWeek == null} " +
                    "isSubscriptionIdNull = ${subscriptionId == null}"
            )
        } else {
            view?.navigateToCustomerWalletDrawer(firstEditableWeek, subscriptionId)
        }
    }

    // Filters the content models down to weeks. The first editable week is computed once and kept
    // until something clears state.firstEditableWeek.
    private fun setUpFirstEditableWeek(deliveriesTabContentUiModels: List<DeliveryTabContentUiModel>) {
        val deliveries = deliveriesTabContentUiModels
            .filterIsInstance<DeliveryTabContentUiModel.Week>()
            .map { it.delivery }

        if (state.firstEditableWeek.isNullOrEmpty()) {
            state.firstEditableWeek = getCurrentWeekHelper.getFirstEditableWeek(deliveries)?.id
        }
    }

    private fun navigateToNextEditableWeekAndShowEarlyCheckInTapTarget() {
        // Maps an edit-delivery highlight for the first skippable week and casts the result to
        // Tooltip. Any other subtype from the mapper would throw a ClassCastException.
        getFirstSkippableWeekAndPerformAction { firstSkippableDeliveryDateId ->
            earlyCheckInStatusMapper.apply(MyDeliveriesEarlyCheckInStatus.Highlight.EditDelivery(firstSkippableDeliveryDateId))
                .let { showEarlyCheckInTooltip(it as MyDeliveriesEarlyCheckInUiModel.Tooltip) }
        }
    }

    // Runs on each load emission. Everything happens inside view?.run, so with no view attached,
    // even the first editable week setup is skipped.
    private fun onDeliveriesInfoLoaded(
        deliveryTabUiModels: List<DeliveryTabUiModel>,
        deliveriesTabContentUiModels: List<DeliveryTabContentUiModel>,
        weeklyNavUiModel: WeeklyNavUiModel? = null,
    ) {
        view?.run {
            setUpFirstEditableWeek(deliveriesTabContentUiModels)

            // Returns when no DeliveriesInfo has been stored. Both load paths store it before
            // calling here.
            val currentDeliveriesInfo = this@MyDeliveriesPresenter.deliveriesInfo ?: return
            val deliveriesInfoInputParam = GetCurrentWeekHelper.GetCurrentWeekHelperParams(
                showFirstEditableWeek,
                forceWeek,
                state.currentDelivery,
                currentDeliveriesInfo
            )
            val weekToShow = getCurrentWeekHelper.getWeekToShow(deliveriesInfoInputParam)
            // Must run after getWeekToShow has read forceWeek and showFirstEditableWeek. Both are
            // one-shot: kept until the pager has reported a week, so a reload before that does not
            // drop them, and later reloads do not jump back to that week.
            if (state.currentDelivery != null) clearBooleanParams()

            // The weekly nav is updated before updateUI, so the selected tab already matches
            // weekToShow when the content is rebuilt.
            updateWeeklyNav(weeklyNavUiModel, weekToShow, deliveryTabUiModels)

            updateUI(deliveryTabUiModels, deliveriesTabContentUiModels, weekToShow)

            // The pending dialog is shown after the UI update, then cleared so later reloads do
            // not show it again.
            this@MyDeliveriesPresenter.dialogType?.let {
                onDisplayDialog(it)
                this@MyDeliveriesPresenter.dialogType = null
            }

            singleWeekTracer.onSingleWeekLoaded()
            // Sends Available whenever a holiday-shifted delivery exists, paired with the week
            // being shown, on every load emission.
            sendHolidayIconAppearedEventIfNeeded(weekId = weekToShow)
        }
    }

    // With the flag on, the combined model is copied with the shown week as selected and both
    // stored and emitted. With it off, the view gets the tab models instead.
    private fun updateWeeklyNav(
        uiModel: WeeklyNavUiModel?,
        weekToShow: String,
        deliveryTabUiModels: List<DeliveryTabUiModel>
    ) {
        if (isNewWeeklyNavEnabled()) {
            this.weeklyNavUiModel = uiModel?.copy(selectedWeekId = weekToShow)?.also {
                weeklyNavState.onNext(it)
            }
        } else {
            view?.updateWeeklyNav(deliveryTabUiModels)
        }
    }

    private fun showFeatureDiscoveriesIfNeeded(delivery: Delivery) {
        // Feature discovery is skipped entirely while a screen reader is on.
        if (!accessibilityHelper.isScreenReaderEnabled()) {
            val deliveryDate = delivery.deliveryDate
            // Only deliveries that are PREPARING or ON_THE_WAY and have tracking qualify.
            val isTrackingFeatureDiscoveryAllowed = setOf(DeliveryDate.State.PREPARING, DeliveryDate.State.ON_THE_WAY).contains(deliveryDate.state)
            if (isTrackingFeatureDiscoveryAllowed && delivery.hasTracking) {
                // Reads the flag once. When it is true, it announces the delivery id and sets the
                // flag to false, so the message shows at most once until the flag is set again.
                // Errors are ignored.
                shouldShowDeliveryTrackingFeatureDiscoveryMessageFlag
                    .observe()
                    .firstOrError()
                    .withDefaultSchedulers()
                    .subscribeToDisposeLater(
                        onSuccess = { shouldShow ->
                            if (shouldShow) {
                                val id = delivery.id
                                myDeliveriesPublisher
                                    .showFeatureDiscoveryForDeliveryTrackingSubject
                                    .onNext(id)
                                shouldShowDeliveryTrackingFeatureDiscoveryMessageFlag.update(false)
                            }
                        },
                        onError = {},
                    )
            }
        }
    }

    private fun sendHolidayIconAppearedEventIfNeeded(weekId: String) {
        getHolidayDelivery()?.let { holidayDelivery ->
            deliveriesInfo?.subscription?.id?.also { subscriptionId ->
                myDeliveriesAnalytics.trackEvent(
                    MyDeliveriesTrackingEvent.HolidayShiftDelivery.Available(
                        weekId,
                        holidayDelivery.id,
                        subscriptionId
                    )
                )
            }
        }
    }

    // The first delivery with a Warning badge and a non-empty holidayDelivery value, or null.
    private fun getHolidayDelivery() = deliveriesInfo?.deliveries
        ?.firstOrNull { it.badgeType == BadgeType.Warning && it.deliveryDate.holidayDelivery.isNotEmpty() }

    // Resets both one-shot navigation inputs. dialogType is cleared separately in
    // onDeliveriesInfoLoaded.
    private fun clearBooleanParams() {
        forceWeek = null
        showFirstEditableWeek = false
    }

    // Deliveries-only load used when the new weekly nav is off. Each emission stores the info,
    // rebuilds both tab model lists and runs onDeliveriesInfoLoaded.
    fun loadDeliveriesInfo() {
        loadDeliveries()
            .withProgressLoad(view)
            .doOnSubscribe { unsubscribeDeeplinks() }
            .doOnNext {
                view?.onSubscriptionIdReceived(it.subscription.id)
                setDeliveriesInfo(it)
                val deliveryTabUiModels = weeklyNavComponent.createDeliveryTabUiModels(it)
                val deliveriesTabContentUiModels = weeklyNavComponent.createDeliveryTabContentUiModels(it)
                onDeliveriesInfoLoaded(deliveryTabUiModels, deliveriesTabContentUiModels)
            }
            .doOnError(::handleError)
            .doOnEach { trackDeliveriesLoadedEvent() }
            .subscribeToDisposeLater()
    }

    private fun loadWeeklyNavWithDeliveriesInfo() {
        // combineLatest waits until both sources have emitted, then emits again when either one
        // changes, pairing it with the other's latest value.
        Observable.combineLatest(loadWeeklyNavData(), loadDeliveries(), pair())
            .withProgressLoad(view)
            .doOnSubscribe { unsubscribeDeeplinks() }
            .doOnNext { (weeklyNavUiModel, deliveriesInfo) -> handleData(weeklyNavUiModel, deliveriesInfo) }
            .doOnError(::handleError)
            .doOnEach { trackDeliveriesLoadedEvent() }
            .subscribeToDisposeLater()
    }

    private fun handleData(weeklyNavUiModel: WeeklyNavUiModel, deliveriesInfo: DeliveriesInfo) {
        view?.onSubscriptionIdReceived(deliveriesInfo.subscription.id)
        // Both models are first cut down to weeks present in each. The trimmed DeliveriesInfo is
        // stored and used to build the tabs, so tabs and content line up with the nav model.
        val (newWeeklyNavUiModel, newDeliveriesInfo) = syncData(weeklyNavUiModel, deliveriesInfo)
        this.deliveriesInfo = newDeliveriesInfo
        val deliveryTabUiModels: List<DeliveryTabUiModel> = weeklyNavComponent.createDeliveryTabUiModels(newDeliveriesInfo)
        val deliveriesTabContentUiModels = weeklyNavComponent.createDeliveryTabContentUiModels(newDeliveriesInfo)
        onDeliveriesInfoLoaded(deliveryTabUiModels, deliveriesTabContentUiModels, newWeeklyNavUiModel)
    }

    private fun handleError(error: Throwable) {
        singleWeekTracer.onErrorSingleWeekLoaded()
        // A CompositeException is reduced to its first inner exception, so the placeholder type
        // and log come from that one.
        val firstError = if (error is CompositeException) {
            error.exceptions.first()
        } else {
            error
        }
        onDeliveriesInfoLoadError(firstError)
    }

    private fun trackDeliveriesLoadedEvent() {
        myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.DeliveriesLoaded)
    }

    // Clears the current delivery, which makes getWeekToShow and openSubscriptionWeekOverView
    // treat the next week as new.
    fun resetCurrentDelivery() {
        state.currentDelivery = null
    }

    // position indexes the stored model's deliveries, and an index out of range throws. A tab that
    // is already selected causes no new emission.
    fun updateNewWeeklyNavToPosition(position: Int) {
        weeklyNavUiModel?.let {
            val clickedDeliveryTab = it.deliveries[position]
            if (clickedDeliveryTab.weekId != it.selectedWeekId) {
                updateNewWeeklyNavToWeekId(clickedDeliveryTab.weekId)
            }
        }
    }

    // Copies the stored model with the new selected week and emits it. Nothing happens before the
    // first combined load has stored a model.
    fun updateNewWeeklyNavToWeekId(weekId: String) {
        weeklyNavUiModel?.copy(selectedWeekId = weekId)?.also {
            weeklyNavUiModel = it
            weeklyNavState.onNext(it)
        }
    }

    private fun syncData(weeklyNavUiModel: WeeklyNavUiModel, deliveriesInfo: DeliveriesInfo): Pair<WeeklyNavUiModel, DeliveriesInfo> {
        // Example: nav tabs [W1, W2, W3] and deliveries [W3, W2, W5] give tabs [W1, W2, W3] and
        // deliveries [W2, W3]. W5 has no tab and is dropped. Both lists are sorted by id string.
        val deliveries = ArrayList<Delivery>()
        val deliveryTabs = ArrayList<WeeklyNavUiModel.DeliveryTab>()

        // The first tab is always kept, even without a matching delivery
        deliveryTabs.add(weeklyNavUiModel.deliveries.first())

        deliveriesInfo.deliveries.forEach {
            weeklyNavUiModel.deliveries.firstOrNull { deliveryTab -> deliveryTab.weekId == it.id }?.let { tab ->
                deliveries += it
                deliveryTabs += tab
            }
        }

        return Pair(
            weeklyNavUiModel.copy(deliveries = deliveryTabs.sortedBy { it.weekId }),
            deliveriesInfo.copy(deliveries = deliveries.sortedBy { it.id })
        )
    }

    // Also called from outside the class, as well as by loadDeliveriesInfo.
    internal fun setDeliveriesInfo(deliveriesInfo: DeliveriesInfo?) {
        this.deliveriesInfo = deliveriesInfo
    }

    private fun onDeliveriesInfoLoadError(throwable: Throwable) {
        // An invalid subscription id is shown as a backend error. Other failures are classified by
        // errorHandler.
        val type =
            if (throwable is GetMyDeliveriesSubscriptionIdUseCase.InvalidSubscriptionIdException) {
                ErrorPlaceholderType.BACKEND
            } else {
                errorHandler.getErrorPlaceholderType(throwable)
            }
        logError(type, throwable)
        view?.apply {
            // An EMPTY placeholder model is not bound, so such errors leave the screen as it was
            // after logging.
            errorPlaceholderMapper.apply(type)
                .takeIf { it != ErrorPlaceholderUiModel.EMPTY }
                ?.also { errorPlaceholderUiModel ->
                    bindErrorPlaceholderView(errorPlaceholderUiModel)
                }
        }
    }

    // Handles menu deep-link actions. Each `return` inside a `let` ends the whole function once
    // navigation has started, and with no subscription id the branch falls through doing nothing.
    fun onDeepLinkAction(action: DeepLinkAction) {
        when (action) {
            is OpenMissingDeliveryAfterPlanSettingsReschedule -> {
                openMissingDeliveryAfterPlanSettingsReschedule(action.subscriptionId, action.weekId)
            }
            is OpenEditWeekInEditModeWithCollection -> {
                // Opens the editable week at the given collection, with the category and
                // subcategory values fixed in place.
                deliveriesInfo?.subscription?.id?.let { subscriptionId ->
                    editableWeekNavigator.navigate(
                        EditableWeekNavigator.Params(
                            weekId = action.weekId,
                            subscription = deliveriesInfo?.subscription,
                            collectionHandle = action.collectionHandle,
                            subscriptionId = subscriptionId,
                            category = "dinners",
                            subcategory = "dinners-specials"
                        )
                    )
                    return
                }
            }
            is OpenEditWeekInEditMode -> {
                // The box voucher is applied before navigating, and it is applied even when no
                // subscription id is present for the navigation.
                applyBoxVoucher()

                deliveriesInfo?.subscription?.id?.let { subscriptionId ->
                    editableWeekNavigator.navigate(
                        EditableWeekNavigator.Params(
                            weekId = action.weekId,
                            subscriptionId = subscriptionId,
                        )
                    )
                    return
                }
            }
            is OpenBrowseCategoryScreen -> {
                deliveriesInfo?.subscription?.id?.let { subscriptionId ->
                    editableWeekNavigator.navigate(
                        EditableWeekNavigator.Params(
                            weekId = action.weekId,
                            subscriptionId = subscriptionId,
                            category = action.category,
                            subcategory = action.subcategory,
                        )
                    )
                    return
                }
            }
            is OpenNextEditableWeekCustomerWalletDrawer -> navigateToWalletDrawer()
            is OpenNextEditableWeek -> {
                // For this action only the voucher is applied here. The swipe is left to the view.
                applyBoxVoucher()
            }
        }
    }

    // Each result type decides the feedback: an error message, a success snackbar, or nothing for
    // an invalid voucher. No onError handler is passed.
    private fun applyAdditionalVoucher() {
        deliveriesInfo?.subscription?.also { subscription ->
            applyAdditionalVoucherCodeUseCase.get(subscription.id)
                .withDefaultSchedulers()
                .subscribeToDisposeLater(onSuccess = {
                    when (it) {
                        is ApplyAdditionalVoucherCodeUseCase.Result.Error -> view?.showError(it.message)
                        is ApplyAdditionalVoucherCodeUseCase.Result.Success -> view?.showSnackbar(it.message)
                        is ApplyAdditionalVoucherCodeUseCase.Result.InvalidVoucher -> Unit
                    }
                })
        }
    }

    // Tries to apply a voucher to the subscription, then lets the delegate handle the result with
    // the current view and subscription id.
    private fun applyBoxVoucher() {
        deliveriesInfo?.subscription?.also { subscription ->
            voucherAttachmentDelegate.applyVoucher(subscription)
                .withDefaultSchedulers()
                .subscribeToDisposeLater(onSuccess = {
                    voucherAttachmentDelegate.onVoucherApplied(it, view, subscription.id)
                })
        }
    }

    // Logs load failures for the BACKEND and OTHER types. Example: a BACKEND failure with no
    // loaded info logs "Unable to load initial data for sub ID null and week null".
    private fun logError(type: ErrorPlaceholderType, throwable: Throwable) {
        val subscriptionId = deliveriesInfo?.subscription?.id
        val errorStartMessage = "Unable to load initial data for sub ID $subscriptionId " +
            "and week $forceWeek"

        val error = when (type) {
            ErrorPlaceholderType.BACKEND -> {
                MyDeliveriesError(
                    message = "$errorStartMessage",
                    throwable = throwable,
                )
            }
            ErrorPlaceholderType.OTHER -> {
                MyDeliveriesError(
                    message = "Internal Error",
                    throwable = throwable,
                )
            }
            // Connectivity failures return here without logging.
            ErrorPlaceholderType.INTERNET -> return
        }
        Timber.tag(TAG).e(error)
    }

    // Gives code outside the class access to the shared state and to the weekly nav stream.
    internal fun getState() = state

    internal fun getWeeklyNavState() = weeklyNavState

    // Needs a current delivery and a subscription id. Collapsed shows the snackbar, Expanded swaps
    // the snackbar for the bottom sheet, and None hides the snackbar.
    internal fun showEarlyCheckInStatus(earlyCheckInUiModel: MyDeliveriesEarlyCheckInUiModel) {
        state.currentDelivery?.id?.also { currentDeliveryDateId ->
            deliveriesInfo?.subscription?.id?.also { subscriptionId ->
                when (earlyCheckInUiModel) {
                    is MyDeliveriesEarlyCheckInUiModel.Collapsed -> {
                        showEarlyCheckInSnackbarWithTrackingEvent(earlyCheckInUiModel, subscriptionId, currentDeliveryDateId)
                    }
                    is MyDeliveriesEarlyCheckInUiModel.Expanded -> {
                        view?.hideEarlyCheckInSnackbar()
                        showEarlyCheckInBottomSheetWithTrackingEvent(earlyCheckInUiModel, currentDeliveryDateId)
                    }
                    is MyDeliveriesEarlyCheckInUiModel.None -> {
                        view?.hideEarlyCheckInSnackbar()
                    }
                    is MyDeliveriesEarlyCheckInUiModel.Tooltip -> {
                        showEarlyCheckInTooltip(earlyCheckInUiModel)
                    }
                }
            }
        }
    }

    private fun showEarlyCheckInTooltip(earlyCheckInUiModel: MyDeliveriesEarlyCheckInUiModel.Tooltip) {
        state.currentDelivery?.id?.also { currentDeliveryDateId ->
            if (earlyCheckInUiModel.deliveryDateId != currentDeliveryDateId) view?.swipeToWeek(earlyCheckInUiModel.deliveryDateId) {
                myDeliveriesPublisher.showEarlyCheckInTooltipSubject.onNext(earlyCheckInUiModel)
            } else {
                view?.waitUntilAppbarIsExpanded {
                    myDeliveriesPublisher.showEarlyCheckInTooltipSubject.onNext(earlyCheckInUiModel)
                }
            }
            // Runs right after the swipe or the wait is set up, before the tooltip is emitted.
            view?.goTopNavigation()
        }
    }

    // Shows the sheet, then reads the forced-details flag once. The sheet is tracked as shown
    // automatically only when the flag was false, since a forced open comes from a snackbar tap or
    // a deep link.
    private fun showEarlyCheckInBottomSheetWithTrackingEvent(earlyCheckInModel: MyDeliveriesEarlyCheckInUiModel.Expanded, currentDeliveryDateId: String) {
        view?.showEarlyCheckInBottomSheet(
            earlyCheckInModel.uiModel,
            earlyCheckInModel.deliveryDateId
        )
        forceShowEarlyCheckInDetailsFlag.observe().firstOrError()
            .withDefaultSchedulers()
            .subscribeToDisposeLater { dialogIsForcedToBeShown ->
                if (!dialogIsForcedToBeShown) {
                    deliveriesInfo?.subscription?.id?.also { subscriptionId ->
                        myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.EarlyCheckIn.BottomSheetShownAutomatically(WeekId(currentDeliveryDateId, subscriptionId)))
                    }
                }
            }
    }

    private fun showEarlyCheckInSnackbarWithTrackingEvent(uiModel: MyDeliveriesEarlyCheckInUiModel.Collapsed, subscriptionId: String, currentDeliveryDateId: String) {
        view?.showEarlyCheckInSnackbar(uiModel.message)
        myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.EarlyCheckIn.SnackbarShown(WeekId(currentDeliveryDateId, subscriptionId)))
    }

    // EarlyCheckIn statuses go through the deduplicating subject, while DeliveryCheckIn statuses
    // are handled directly each time a delivery is shown.
    private fun showDeliveryOnScreenView(delivery: Delivery) {
        val earlyCheckInMyDeliveryStatus = delivery.onScreenViewStatus
        when (earlyCheckInMyDeliveryStatus) {
            is DeliveryOnScreenViewStatus.EarlyCheckIn -> {
                earlyCheckInStatusUpdatesListener.onNext(delivery.id to earlyCheckInMyDeliveryStatus)
            }
            is DeliveryOnScreenViewStatus.DeliveryCheckIn -> {
                // Reads the status from the same onScreenViewStatus matched by this branch.
                val status = (delivery.onScreenViewStatus as DeliveryOnScreenViewStatus.DeliveryCheckIn).status
                handleDeliveryCheckInStatusOnScreenView(status, delivery.id)
            }
        }
    }

    private fun handleDeliveryCheckInStatusOnScreenView(
        status: MyDeliveriesDeliveryCheckInStatus,
        deliveryId: String,
    ) {
        // Hidden clears the early check-in snackbar, TooltipVisible asks the publisher for the
        // tooltip, and Visible opens the check-in sheet and tracks it.
        when (status) {
            MyDeliveriesDeliveryCheckInStatus.Hidden -> view?.hideEarlyCheckInSnackbar()
            MyDeliveriesDeliveryCheckInStatus.TooltipVisible -> showDeliveryCheckInTooltip(deliveryId)
            MyDeliveriesDeliveryCheckInStatus.Visible -> showDeliveryCheckInAutomaticallyWithTrackingEvent(deliveryId)
        }
    }

    private fun showDeliveryCheckInTooltip(deliveryId: String) {
        myDeliveriesPublisher.showDeliveryCheckInTooltipSubject.onNext(deliveryId)
    }

    private fun showDeliveryCheckInAutomaticallyWithTrackingEvent(deliveryId: String) {
        view?.showDeliveryCheckIn(deliveryId)
        myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.DeliveryCheckIn.BottomSheetShownAutomatically(deliveryId))
    }

    // The use case picks a message from the edit result. Early check-in skips count in weeks,
    // reschedules in days using diffDays, Default shows its text, and None shows nothing.
    private fun showPostEditDeliverySuccessMessage(
        subscriptionId: String,
        currentDeliveryId: String,
        editDeliveryResult: EditDeliveryResult,
    ) {
        getPostEditDeliverySuccessMessageUseCase
            .get(GetPostEditDeliverySuccessMessageUseCase.Params(subscriptionId, currentDeliveryId, editDeliveryResult))
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onSuccess = {
                    when (it) {
                        PostEditDeliveryMessage.EarlyCheckInSkip -> showEarlyCheckInSuccessMessage(EarlyCheckInSuccessMapper.DurationUnit.Week)
                        is PostEditDeliveryMessage.EarlyCheckInReschedule -> showEarlyCheckInSuccessMessage(EarlyCheckInSuccessMapper.DurationUnit.Day(it.diffDays))
                        is PostEditDeliveryMessage.Default -> view?.showSnackbar(it.message)
                        PostEditDeliveryMessage.None -> Unit
                    }
                },
            )
    }

    // The mapper builds the text from the duration unit, for example Day(diffDays) for a
    // reschedule.
    private fun showEarlyCheckInSuccessMessage(durationUnit: EarlyCheckInSuccessMapper.DurationUnit) {
        val message = earlyCheckInSuccessMapper.apply(durationUnit)
        view?.showSnackbar(message)
    }

    private fun subscribeToCurrentlySelectedDeliveryUpdates() {
        // Only the last selection within 300 ms of quiet is stored, and consecutive equal
        // deliveries are stored once.
        currentlySelectedDeliveryListener
            .debounce(300, TimeUnit.MILLISECONDS, Schedulers.computation())
            .distinctUntilChanged()
            .withDefaultSchedulers()
            .subscribeToDisposeLater { selected -> currentlySelectedWeekIdFlag.update(selected.id) }
    }

    // Builds the pause survey route from the loaded info: loyalty from boxes received, customer id
    // and product family handle. Nothing shows before the first load.
    private fun showPauseSurvey(weekId: String) {
        deliveriesInfo?.let { info ->
            val subscription = info.subscription
            PauseSurveyRoute(
                source = "My Deliveries",
                subscriptionId = subscription.id,
                weekId = weekId,
                loyalty = info.customerBoxesReceived,
                customerId = info.customerId,
                productFamilyHandle = subscription.productType.family.handle
            )
                .also { route ->
                    view?.showPauseSurveyPopup(route)
                }
        }
    }

    // Only a Suitable result sets the source flag and opens the bottom sheet. Other results do
    // nothing, and errors go to errorComponent.
    private fun setFlagAndShowUltimateUnpauseBottomSheetIfEligible(
        subscriptionId: String, weekId: String
    ) {
        isEligibleForUltimateUnpauseUseCase
            .get(IsEligibleForUltimateUnpauseUseCase.Params(subscriptionId, weekId))
            .withDefaultSchedulers()
            .subscribeToDisposeLater(
                onSuccess = {
                    if (it is IsEligibleForUltimateUnpauseUseCase.Result.Suitable) {
                        setFlagAndShowUltimateUnpauseBottomSheet(subscriptionId, weekId)
                    }
                },
                onError = errorComponent::execute
            )
    }

    private fun setFlagAndShowUltimateUnpauseBottomSheet(subscriptionId: String, weekId: String) {
        missingDeliveryAfterPlanSettingsRescheduleSourceFlag.update(true)
        view?.showUltimateUnpauseBottomSheet(subscriptionId, weekId)
    }

    // hasMenu is false for weeks without a menu and for weeks that are blocked and paused, as
    // computed in showDelivery.
    private fun updateCollapsingToolbarState(hasMenu: Boolean) {
        if (!hasMenu) {
            view?.setCollapsingToolbarNotCollapsable()
        } else {
            view?.setCollapsingToolbarCollapsable()
        }
    }

    private fun sendEditDeliveryEvent() {
        state.currentDelivery?.id?.also { deliveryDateId ->
            deliveriesInfo?.subscription?.id?.also { subscriptionId ->
                val hfWeek = WeekId(deliveryDateId, subscriptionId)
                myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.EditDeliveryClicked(hfWeek))
            }
        }
    }

    // Setting the flag after tracking records that the reminder animation has played.
    private fun sendWeeklyNavigationBadgeAnimationShownTrackingEvent(subscriptionId: String, deliveryDateId: String) {
        myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.UltimateUnpauseReminderAnimationPlayed(WeekId(deliveryDateId, subscriptionId)))
        isUltimateUnpauseReminderAnimationPlayedFlag.update(true)
    }

    private fun sendResizeDeliveryConfirmationPopupEvent(newSku: String) {
        deliveriesInfo?.subscription
            ?.also { subscription ->
                subscription.id?.also { subscriptionId ->
                    state.currentDelivery?.id?.also { deliveryDateId ->
                        myDeliveriesAnalytics.trackEvent(
                            MyDeliveriesTrackingEvent.ResizeDelivery.Succeed(
                                WeekId(deliveryDateId, subscriptionId), newSku
                            )
                        )
                    }
                }
            }
    }

    private fun sendOpenScreenEvent(deliveryDateId: String) {
        deliveriesInfo?.subscription?.id?.also { subscriptionId ->
            myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.ScreenOpened(WeekId(deliveryDateId, subscriptionId)))
        }
    }

    private fun sendShowDonateSuccessEvent(weekId: String) {
        deliveriesInfo?.subscription?.also { subscription ->
            val id = subscription.id
            myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.DonateDelivery.Succeed(WeekId(weekId, id)))
        }
    }

    // Takes the subscription id first and the week second, and swaps them into WeekId's week-first
    // order.
    private fun sendSkipDeliveryTrackingEventEditDelivery(subscriptionId: String, hfWeek: String) {
        myDeliveriesAnalytics.trackEvent(MyDeliveriesTrackingEvent.SkipDelivery.Succeed(WeekId(hfWeek, subscriptionId)))
    }

    // Subscribed with no handlers, so the result and any error are not used here.
    private fun refreshForMultipleSubscriptions() {
        reloadOnlyForMultipleSubscriptionsUseCase
            .reloadForMultiple(Unit)
            .withDefaultSchedulers()
            .subscribeToDisposeLater()
    }

    // Runs action with the first skippable delivery date id once the use case returns. Nothing
    // runs before the first load, and errors go to errorComponent.
    private fun getFirstSkippableWeekAndPerformAction(action: (String) -> Unit) {
        deliveriesInfo?.subscription?.id?.also { subscriptionId ->
            getFirstSkippableWeekUseCase
                .get(GetFirstSkippableWeekUseCase.Params(subscriptionId))
                .withDefaultSchedulers()
                .subscribeToDisposeLater(
                    onSuccess = action,
                    onError = errorComponent::execute
                )
        }
    }

    // Launch arguments for setParams. All have defaults, so an empty InputParams means no forced
    // week, no first-editable jump and no dialog.
    data class InputParams(
        val showFirstEditableWeek: Boolean = false,
        val week: String? = null,
        val subscriptionId: String? = null,
        val dialogType: DialogType? = null,
    )

    companion object {
        private const val TAG = "MyDeliveriesPresenter"
    }
}
