package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.middlewares

import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.Error
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.LoadMainApiData
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.LoadMenuHeaderData
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.ToggleMenu
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseState
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model.NoDeliveryInfo
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.usecase.GetNoDeliveryInfoUseCase
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable

/**
 * Expands or collapses the menu after checking no-delivery info for the requested week.
 */
class UltimateUnpauseToggleMenuMiddleware(
    private val getNoDeliveryInfoUseCase: GetNoDeliveryInfoUseCase
) : BaseMviMiddleware<ToggleMenu, UltimateUnpauseIntents, UltimateUnpauseState>() {

    override fun getFilterType(): Class<ToggleMenu> = ToggleMenu::class.java

    override fun processIntent(
        intent: ToggleMenu,
        state: UltimateUnpauseState
    ): Observable<UltimateUnpauseIntents> {
        // The header load comes first, so LoadMainApiData, when added, is always emitted after it.
        val actions = mutableListOf<UltimateUnpauseIntents>()
        actions += LoadMenuHeaderData(intent.subscriptionId, intent.deliveryDateId, intent.shouldBeExpanded)
        return getNoDeliveriesInfo(
            intent.subscriptionId,
            intent.deliveryDateId
        ).flatMap { info ->
            when (info) {
                is NoDeliveryInfo.AvailableNoDeliveryDetails -> {
                    // Nothing is emitted here, not even the header load, when the week is already
                    // available or no à la carte card details exist.
                    if (intent.isWeekAlreadyAvailable || info.alaCarteNoDeliveryCardDetails == null) return@flatMap Observable.empty()

                    // Main data is loaded only on expand; collapsing emits just the header load.
                    if (intent.shouldBeExpanded) {
                        actions += LoadMainApiData
                    }

                    Observable.fromIterable(actions)
                }

                is NoDeliveryInfo.NotAvailableForNoDelivery -> Observable.fromIterable(actions)
            }
        }
    }

    /**
     * forceNetwork is always true, so each toggle requests the info afresh.
     */
    private fun getNoDeliveriesInfo(
        subscriptionId: String,
        deliveryDateId: String
    ): Observable<NoDeliveryInfo> =
        getNoDeliveryInfoUseCase.get(
            GetNoDeliveryInfoUseCase.Params(
                subscriptionId = subscriptionId,
                deliveryId = deliveryDateId,
                forceNetwork = true
            )
        ).toObservable()

    override fun getErrorHandler(throwable: Throwable): UltimateUnpauseIntents.Error = Error(throwable)
}
