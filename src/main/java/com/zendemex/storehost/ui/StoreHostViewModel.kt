/*
 * Decides which week and subscription the store screen should show and publishes each choice as a
 * StoreScreen on a replaying shared flow. On start it resolves the first delivery week and emits a
 * screen for it. It then keeps listening for store deep-link actions and emits a new screen for
 * each one. A deep-link week is kept only if its format passes validation and its delivery date
 * passes the state and cutoff check; otherwise the first delivery week is used. Screen tracking
 * calls are passed on to the injected tracker.
 */
package com.zendemex.storehost.ui

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.calendar.api.WeekIdValidator
import com.zendemex.core.editdelivery.domain.usecase.GetEditDeliveryInfoUseCase
import com.zendemex.deeplink.listener.DeepLinkActionsHandler
import com.zendemex.deliveries.api.FirstDeliveryProvider
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate.State.DONATED
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate.State.PAUSED
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate.State.RUNNING
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.deeplink.model.action.StoreDeepLinkAction
import com.zendemex.route.screen.StoreScreen
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.tracking.ScreenNameTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.await

class StoreHostViewModel(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val deepLinkActionsHandler: DeepLinkActionsHandler,
    private val getEditDeliveryInfoUseCase: GetEditDeliveryInfoUseCase,
    private val dateTimeUtils: DateTimeUtils,
    private val firstDeliveryProvider: FirstDeliveryProvider,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val screenTracker: ScreenNameTracker,
    private val weekIdValidator: WeekIdValidator,
) : ScreenNameTracker {

    /**
     * With replay of one, a collector that subscribes late still receives the most recent screen.
     */
    private val _screenState = MutableSharedFlow<StoreScreen>(replay = 1)
    val screenState: SharedFlow<StoreScreen> = _screenState.asSharedFlow()

    init {
        // The order matters: the initial screen is emitted first, and only then does deep-link
        // collection start. Collection suspends for as long as the action stream stays open, so
        // nothing placed after it in this block would run until then.
        scope.launch(dispatcher) {
            val weekId = obtainWeek()
            loadScreen(weekId)
            collectDeeplinkWeekId()
        }
        // This runs right away, without waiting for the launched coroutine above.
        sendScreenSeenEvent()
    }

    private suspend fun collectDeeplinkWeekId() {
        // Each action is turned into a week through toWeekId, which can suspend on Rx calls, and
        // then emitted together with the action's category, subcategory and voucher.
        deepLinkActionsHandler
            .getAction(StoreDeepLinkAction::class)
            .asFlow()
            .filterIsInstance<StoreDeepLinkAction>()
            .flowOn(dispatcher)
            .collect { action ->
                val weekId = action.toWeekId()
                loadScreen(
                    weekId = weekId,
                    categoryId = action.categoryId,
                    subcategoryId = action.subCategoryId,
                    boxVoucher = action.boxVoucher
                )
            }
    }

    /**
     * Suspends until the provider emits and uses only that first value, built from its week and
     * subscription ids. If the flow completes without emitting, first() throws.
     */
    private suspend fun obtainWeek(): WeekId = firstDeliveryProvider()
        .flowOn(dispatcher)
        .map { WeekId(it.deliveryInfo.weekId, it.deliveryInfo.subscriptionId) }
        .first()

    private fun loadScreen(
        weekId: WeekId,
        categoryId: String? = null,
        subcategoryId: String? = null,
        boxVoucher: String? = null
    ) {
        // Emission runs in its own coroutine on the scope's default context, so the caller does
        // not suspend on it.
        scope.launch {
            _screenState.emit(
                StoreScreen(
                    weekId = weekId.id,
                    subscriptionId = weekId.subscriptionId,
                    categoryId = categoryId,
                    subCategoryId = subcategoryId,
                    boxVoucher = boxVoucher
                )
            )
        }
    }

    // Falls back to the first delivery week when the deep link week is missing, malformed or not orderable.
    private suspend fun StoreDeepLinkAction.toWeekId(): WeekId {
        // A null week, or one that fails the format check, skips the remote lookups entirely.
        val validWeekId = weekId?.takeIf { weekIdValidator.isWeekFormat(it) } ?: return obtainWeek()
        // Both awaits suspend until the Rx sources deliver a value. An error from either source is
        // thrown here.
        val subscriptionId = currentSubscriptionIdProvider.getId().await()
        val params = GetEditDeliveryInfoUseCase.Params(subscriptionId, validWeekId)
        val editDeliveryInfo = getEditDeliveryInfoUseCase.get(params).await()

        return if (editDeliveryInfo.deliveryDate.isValidStoreWeek()) {
            WeekId(validWeekId, subscriptionId)
        } else {
            obtainWeek()
        }
    }

    fun sendScreenSeenEvent() {
        sendOpenScreenEvent(SCREEN_NAME)
    }

    /**
     * A week is valid only if its state is RUNNING, PAUSED or DONATED and its cutoff date is not
     * in the past. For example, a RUNNING week whose cutoff has already passed is rejected.
     */
    fun DeliveryDate.isValidStoreWeek(): Boolean {
        val isValidState = state in setOf(RUNNING, PAUSED, DONATED)
        val inThePast = dateTimeUtils.isDateInThePast(cutoffDate)
        return isValidState && !inThePast
    }

    /**
     * Both tracking members delegate straight to the injected tracker.
     */
    override val screenName: String
        get() = screenTracker.screenName

    override fun sendOpenScreenEvent(screenName: String, parameters: Map<String, Any>?) {
        screenTracker.sendOpenScreenEvent(screenName, parameters)
    }

    private companion object {
        private const val SCREEN_NAME = "Store"
    }
}
