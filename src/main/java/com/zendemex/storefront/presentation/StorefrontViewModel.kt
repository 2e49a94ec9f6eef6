/*
 * Drives the storefront screen for one delivery week and exposes screen state, a dismiss target
 * and unskip results as StateFlows for the UI. Each user-action interface is satisfied by Kotlin
 * delegation to an injected delegate, so this class only adds week loading, unskipping and seen
 * tracking. updateWeek is the entry point for a week: it clears the toast, restarts the collector
 * coroutine and the change-selection binding, then fires the seen event. unskipWeek and
 * callScreenSeenEvent each launch their own coroutine on the IO dispatcher in the shared lifecycle
 * scope.
 */
package com.zendemex.storefront.presentation

import com.zendemex.core.food.mealselectionfeature.api.ChangeSelectionFeatureBinder
import com.zendemex.core.food.skippedstore.api.domain.storeunskip.StoreUnskipAction
import com.zendemex.core.food.skippedstore.api.domain.storeunskip.StoreUnskipResult
import com.zendemex.core.food.store.api.domain.performance.Source
import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.food.autosave.api.domain.components.SelectionChangesProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.storefront.presentation.analytics.StoreSeenEventProvider
import com.zendemex.storefront.presentation.delegate.AdditionalVoucherAction
import com.zendemex.storefront.presentation.delegate.BoxVoucherAction
import com.zendemex.storefront.presentation.delegate.CartAction
import com.zendemex.storefront.presentation.delegate.CloseAction
import com.zendemex.storefront.presentation.delegate.ConfirmAction
import com.zendemex.storefront.presentation.delegate.HandleBackAction
import com.zendemex.storefront.presentation.delegate.PostSelectionAction
import com.zendemex.storefront.presentation.delegate.RefreshAction
import com.zendemex.storefront.presentation.delegate.TotalPriceOnboardingAction
import com.zendemex.storefront.presentation.delegate.VisibilityChangeAction
import com.zendemex.storefront.presentation.model.DismissTarget
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import com.zendemex.storefront.presentation.state.AutoSaveUpdatesCollector
import com.zendemex.storefront.presentation.state.ChangeSelectionCollector
import com.zendemex.storefront.presentation.state.ConfirmFloatingButtonUiModelCollector
import com.zendemex.storefront.presentation.state.EditModeCollector
import com.zendemex.storefront.presentation.state.ToolbarUiModelCollector
import com.zendemex.storefront.presentation.state.UnskipFloatingButtonUiModelCollector
import com.zendemex.storefront.presentation.state.WidgetsCollector
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import javax.inject.Inject
import javax.inject.Named

/**
 * The delegate instances are also kept as fields, so updateWeek can call cartActionDelegate and
 * confirmActionDelegate directly, not only through the delegated interfaces.
 */
internal class StorefrontViewModel @Inject constructor(
    @Named("ioDispatcher") private val dispatcher: CoroutineDispatcher,
    @Named("lifecycleScope") private val scope: CoroutineScope,
    private val unskipAction: StoreUnskipAction,
    private val screenStateContainer: StateContainer<StorefrontScreenState>,
    private val changeSelectionFeatureBinder: ChangeSelectionFeatureBinder,
    private val weekIdProvider: WeekIdProvider,
    private val additionalVoucherActionDelegate: AdditionalVoucherAction,
    private val boxVoucherActionDelegate: BoxVoucherAction,
    private val cartActionDelegate: CartAction,
    private val totalPriceOnboardingActionDelegate: TotalPriceOnboardingAction,
    private val confirmActionDelegate: ConfirmAction,
    private val closeActionDelegate: CloseAction,
    private val handleBackActionDelegate: HandleBackAction,
    private val postSelectionActionDelegate: PostSelectionAction,
    private val refreshActionDelegate: RefreshAction,
    private val visibilityChangeActionDelegate: VisibilityChangeAction,
    autoSaveUpdatesCollector: AutoSaveUpdatesCollector,
    changeSelectionCollector: ChangeSelectionCollector,
    confirmFloatingButtonUiModelCollector: ConfirmFloatingButtonUiModelCollector,
    editModeCollector: EditModeCollector,
    toolbarUiModelCollector: ToolbarUiModelCollector,
    unskipFloatingButtonUiModelCollector: UnskipFloatingButtonUiModelCollector,
    widgetsCollector: WidgetsCollector,
    isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
    storeSeenEventProvider: StoreSeenEventProvider,
    selectionChangesProvider: SelectionChangesProvider,
    @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
    storeLoadTracer: StoreLoadTracer,
    dismissTargetContainer: StateContainer<DismissTarget?>,
) : AdditionalVoucherAction by additionalVoucherActionDelegate,
    BoxVoucherAction by boxVoucherActionDelegate,
    CartAction by cartActionDelegate,
    CloseAction by closeActionDelegate,
    ConfirmAction by confirmActionDelegate,
    HandleBackAction by handleBackActionDelegate,
    PostSelectionAction by postSelectionActionDelegate,
    RefreshAction by refreshActionDelegate,
    VisibilityChangeAction by visibilityChangeActionDelegate,
    TotalPriceOnboardingAction by totalPriceOnboardingActionDelegate {
    // Holds the coroutine started by the latest updateWeek. It is cancelled before each relaunch
    // so that collectors for an older week stop feeding state.
    private var job: Job? = null
    // Rx binding for the current week's change-selection feature. It is disposed before rebinding
    // so that at most one binding from this class is live.
    private var changeSelectionDisposable: Disposable? = null

    // The collector parameters are kept as private fields so the week-load coroutine can use them
    // after construction.
    private val autoSaveUpdatesCollector = autoSaveUpdatesCollector
    private val changeSelectionCollector = changeSelectionCollector
    private val confirmFloatingButtonUiModelCollector = confirmFloatingButtonUiModelCollector
    private val editModeCollector = editModeCollector
    private val toolbarUiModelCollector = toolbarUiModelCollector
    private val unskipFloatingButtonUiModelCollector = unskipFloatingButtonUiModelCollector
    private val widgetsCollector = widgetsCollector
    private val isWeeklyNavigationExperimentEnabled = isWeeklyNavigationExperimentEnabled
    private val storeSeenEventProvider = storeSeenEventProvider
    private val selectionChangesProvider = selectionChangesProvider
    private val trackingEventProcessor = trackingEventProcessor
    private val storeLoadTracer = storeLoadTracer

    // Read-only views of the injected containers. The UI observes these, while updates go through
    // the containers.
    val screenStateFlow: StateFlow<StorefrontScreenState> by screenStateContainer

    val dismissTargetFlow: StateFlow<DismissTarget?> by dismissTargetContainer

    // Each read asks the provider again, so nothing here caches the week. updateWeek reads it
    // several times, once per collector call and again for the binding.
    private val weekId: WeekId
        get() = weekIdProvider.weekId()

    fun updateWeek() {
        // Tags the load trace with its entry point: the store tab when the weekly navigation
        // experiment is on, otherwise the standalone storefront.
        val weekSource = if (isWeeklyNavigationExperimentEnabled()) {
            Source.STORE_TAB
        } else {
            Source.STOREFRONT
        }
        storeLoadTracer.onStartAction(weekSource)
        // A new week load clears any unskip error toast left from the previous week.
        screenStateContainer.update {
            copy(
                confirmationToast = null,
            )
        }
        job?.cancel()
        // The collectors are called one after another inside this single coroutine, so cancelling
        // job stops all of them together. widgetsCollector takes only the week's id, and the
        // edit-mode collector runs only under the experiment.
        job = scope.launch {
            selectionChangesProvider.collect(weekId)

            autoSaveUpdatesCollector.collect(weekId)

            changeSelectionCollector.collect()

            confirmFloatingButtonUiModelCollector.collect(weekId)

            toolbarUiModelCollector.collect(weekId)

            unskipFloatingButtonUiModelCollector.collect(weekId)

            widgetsCollector.collect(weekId.id)

            if (isWeeklyNavigationExperimentEnabled()) {
                editModeCollector.collect(weekId)
            }
        }
        changeSelectionDisposable?.dispose()
        // Binds with the week id and subscription id. When the feature signals, the cart opens
        // with confirm passed along as the callback it can invoke.
        changeSelectionDisposable = changeSelectionFeatureBinder.bind(
            weekId.id,
            weekId.subscriptionId,
        ) {
            cartActionDelegate.openCart(confirmActionDelegate::confirm)
        }
        // Sent on every updateWeek call, so each week switch records a seen event.
        callScreenSeenEvent()
    }

    // This coroutine is not stored in job, so a later updateWeek does not cancel an unskip that is
    // already in flight.
    fun unskipWeek() {
        scope.launch(dispatcher) {
            // await suspends on the IO dispatcher until the Rx unskip action yields its result,
            // either success or error.
            val result = unskipAction(weekId).await()
            when (result) {
                is StoreUnskipResult.Success -> {
                    // Success goes to its own flow rather than into screen state. Error appears as
                    // the toast that updateWeek clears.
                    _unskipSuccessStateFlow.emit(result)
                }

                is StoreUnskipResult.Error -> {
                    screenStateContainer.update {
                        copy(
                            confirmationToast = result.errorUiModel,
                        )
                    }
                }
            }
        }
    }

    // Declared after unskipWeek but initialised during construction, before any call can launch
    // that coroutine.
    private val _unskipSuccessStateFlow =
        MutableStateFlow<StoreUnskipResult.Success?>(null)
    val unskipSuccessStateFlow: StateFlow<StoreUnskipResult.Success?> =
        _unskipSuccessStateFlow.asStateFlow()

    // Resets to null after the UI shows the success. StateFlow skips values equal to the current
    // one, so without this reset a second equal success would not reach collectors, and a new
    // collector would receive the old one again.
    fun setUnskipSuccessShown() {
        _unskipSuccessStateFlow.value = null
    }

    fun callScreenSeenEvent() {
        scope.launch(dispatcher) {
            // A null from the provider means no event is tracked for this week.
            storeSeenEventProvider.provide(weekId.id)?.let {
                trackingEventProcessor.track(it)
            }
        }
    }
}
