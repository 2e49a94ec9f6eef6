/*
 * Keeps one RxJava subscription, loading, for the week on screen. It reads the delivery date once,
 * switches to the toolbar info stream, pairs each info with the latest visibility from a
 * BehaviorSubject, and binds the mapped model to the view. A visibility change maps a new model
 * from the current info without loading it again. Clicks go through listener lambdas that do
 * nothing until the screen sets them. The unpause and summary handlers also need currentWeek, so
 * they do nothing before loadData.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.rx.extensions.withDefaultSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject

/**
 * Drives the deliveries toolbar: the week on screen ([loadData]) is shown as its status says, and
 * only while the header is collapsed ([showDeliveryToolbar] / [hideDeliveryToolbar]). Its buttons
 * go back, unskip, unpause or open the order summary through the listeners the screen sets.
 */
class DeliveryToolbarPresenter @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getDeliveryToolbarInfoUseCase: GetDeliveryToolbarInfoUseCase,
    private val deliveryToolbarMapper: DeliveryToolbarMapper,
) : BasePresenter<DeliveryToolbarContract.View>() {

    /**
     * The getter is public so the view can call back directly; it is a no-op until setBackListener
     * runs.
     */
    var backListener: () -> Unit = {}
        private set
    private var unskipListener: () -> Unit = {}
    private var ultimateUnpauseListener: (weekId: String, subscriptionId: String) -> Unit = { _, _ -> }
    private var editableOrderSummaryListener: (WeekId, EditableOrderSummaryLauncherStep) -> Unit = { _, _ -> }

    /**
     * Starts as false, so the first model after loadData is hidden until showDeliveryToolbar. The
     * BehaviorSubject replays its latest value to each new switchMap subscription.
     */
    private val isToolbarVisible = BehaviorSubject.createDefault(false)
    /**
     * The week of the last loadData call; the click handlers take their week and subscription ids
     * from it.
     */
    private var currentWeek: WeekId? = null
    /**
     * The running load, disposed when a different week is loaded.
     */
    private var loading: Disposable? = null

    fun setBackListener(listener: () -> Unit) {
        backListener = listener
    }

    fun setUnskipListener(listener: () -> Unit) {
        unskipListener = listener
    }

    fun setUltimateUnpauseListener(listener: (weekId: String, subscriptionId: String) -> Unit) {
        ultimateUnpauseListener = listener
    }

    fun setEditableOrderSummaryListener(listener: (WeekId, EditableOrderSummaryLauncherStep) -> Unit) {
        editableOrderSummaryListener = listener
    }

    /**
     * Each emission maps a new model from the current info; nothing is fetched again.
     */
    fun showDeliveryToolbar() = isToolbarVisible.onNext(true)

    fun hideDeliveryToolbar() = isToolbarVisible.onNext(false)

    /**
     * Shows week [deliveryDateId] of [subscriptionId]; the week shown before is dropped.
     */
    fun loadData(subscriptionId: String, deliveryDateId: String) {
        val weekId = WeekId(deliveryDateId, subscriptionId)
        // A repeated call for the week that is already loading keeps the existing stream. A
        // disposed or absent load is restarted, even for the same week.
        if (weekId == currentWeek && loading?.isDisposed == false) return
        currentWeek = weekId
        loading?.dispose()
        // take(1) fixes the delivery date at its first emission, but later toolbar info still
        // flows through. Each new info drops the previous visibility mapping, and
        // distinctUntilChanged skips binding a model equal to the last one, for example hiding
        // when already hidden.
        loading = getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(subscriptionId, deliveryDateId))
            .take(1)
            .switchMap { deliveryDate ->
                getDeliveryToolbarInfoUseCase.observe(GetDeliveryToolbarInfoUseCase.Params(subscriptionId, deliveryDate))
            }
            .switchMap { info -> isToolbarVisible.map { visible -> deliveryToolbarMapper.toToolbarUiModel(info, visible) } }
            .distinctUntilChanged()
            .withDefaultSchedulers()
            .subscribeToDisposeLater(onNext = { model -> view?.bind(model) }, onError = ::logError)
    }

    fun onUnskipClick() = unskipListener()

    fun onUltimateUnpauseClick() {
        // Passes the week's id and its subscription id separately, in the listener's (weekId,
        // subscriptionId) order.
        currentWeek?.let { ultimateUnpauseListener(it.id, it.subscriptionId) }
    }

    fun onSelectedItemsBadgeClick() {
        // Always opens the summary at the MENU_VIEW_MVI step.
        currentWeek?.let { editableOrderSummaryListener(it, EditableOrderSummaryLauncherStep.MENU_VIEW_MVI) }
    }

    override fun onPreDestroy() {
        // After these are cleared, the click handlers do nothing and the next loadData starts as
        // if no week had been loaded.
        loading = null
        currentWeek = null
    }
}
