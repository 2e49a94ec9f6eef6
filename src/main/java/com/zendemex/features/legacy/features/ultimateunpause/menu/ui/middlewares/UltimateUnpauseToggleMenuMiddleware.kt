package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.middlewares

import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.Error
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.HideMenu
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.LoadMenuHeaderData
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.ShowMenu
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.ToggleMenu
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseState
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.usecase.GetNoDeliveryInfoUseCase
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Expands (loading the week's recipes) or collapses the menu of the requested week.
 */
class UltimateUnpauseToggleMenuMiddleware @Inject constructor(
    private val getNoDeliveryInfoUseCase: GetNoDeliveryInfoUseCase
) : BaseMviMiddleware<ToggleMenu, UltimateUnpauseIntents, UltimateUnpauseState>() {

    override fun getFilterType(): Class<ToggleMenu> = ToggleMenu::class.java

    override fun processIntent(
        intent: ToggleMenu,
        state: UltimateUnpauseState
    ): Observable<UltimateUnpauseIntents> {
        // The header load comes first; the menu is shown or hidden after it.
        val header = LoadMenuHeaderData(intent.subscriptionId, intent.deliveryDateId, intent.shouldBeExpanded)
        if (!intent.shouldBeExpanded) return Observable.just(header, HideMenu)
        // A week whose menu is already on screen needs nothing loaded again.
        if (intent.isWeekAlreadyAvailable) return Observable.just(header)
        return getNoDeliveryInfoUseCase.get(
            GetNoDeliveryInfoUseCase.Params(
                subscriptionId = intent.subscriptionId,
                deliveryDateId = intent.deliveryDateId,
                isExpanded = true,
            )
        ).flatMapObservable { info ->
            // A week without recipes to show only gets its header.
            if (info.noDeliveryItems.isEmpty()) Observable.just(header) else Observable.just(header, ShowMenu(info))
        }
    }

    override fun getErrorHandler(throwable: Throwable): UltimateUnpauseIntents.Error = Error(throwable)
}
