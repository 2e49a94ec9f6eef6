/*
 * Builds the delivery header's action state for one subscription week by merging five reactive
 * sources into a single DeliveryActionsInfo stream. observe hands each source to a private helper
 * that wraps an injected use case or feature. Four of these helpers log errors and swap them for a
 * neutral value, so a failure there does not end the merged stream. The combiner yields NoActions
 * when the show flag is false and WithActions otherwise, and consecutive equal results are
 * dropped.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.usecase

import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissDeliveryCheckInCardInfo
import com.zendemex.core.impossibletomiss.domain.usecase.GetImpossibleToMissDeliveryCheckInCardInfoUseCase
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.edit.EditDeliveryButtonInfo
import com.zendemex.domain.menu.model.SummaryInfo
import com.zendemex.features.legacy.features.delivery.edit.domain.usecases.GetEditDeliveryButtonInfoUseCase
import com.zendemex.features.legacy.ui.flows.deliveryheader.model.DeliveryActionsInfo
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceButtonInfo
import com.zendemex.features.menuviewinterface.ui.feature.boxcontentscarousel.MenuViewInterfaceBoxContentsCarouselFeature
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function5
import timber.log.Timber
import javax.inject.Inject

class GetDeliveryActionsUseCase @Inject constructor(
    private val showDeliveryActionsUseCase: ShowDeliveryActionsUseCase,
    private val getEditDeliveryButtonInfoUseCase: GetEditDeliveryButtonInfoUseCase,
    private val getSummaryInfoUseCase: GetSummaryInfoUseCase,
    private val menuViewInterfaceBoxContentsCarouselFeature: MenuViewInterfaceBoxContentsCarouselFeature,
    private val getImpossibleToMissDeliveryCheckInCardInfoUseCase: GetImpossibleToMissDeliveryCheckInCardInfoUseCase,
) : ObservableUseCase<GetDeliveryActionsUseCase.Params, DeliveryActionsInfo> {

    /**
     * WeekId takes deliveryDateId first and subscriptionId second, the same order the other
     * helpers use when they build their own WeekId.
     */
    private fun getWeekId(params: Params): WeekId {
        return WeekId(params.deliveryDateId, params.subscriptionId)
    }

    override fun observe(params: Params): Observable<DeliveryActionsInfo> {
        // combineLatest emits nothing until all five sources have emitted at least once. After
        // that, each new value from any source is recombined with the latest values of the other
        // four. An error from the check-in card source has no fallback, so it terminates this
        // whole stream.
        return Observable.combineLatest(
            showDeliveryActionsUseCase(params.subscriptionId, params.deliveryDateId),
            getEditDeliveryButtonInfo(params.subscriptionId, params.deliveryDateId),
            showSummaryInfo(params.subscriptionId, params.deliveryDateId),
            getMenuViewInterfaceButtonInfo(getWeekId(params)),
            getImpossibleToMissDeliveryCheckInCardInfo(params.subscriptionId, params.deliveryDateId),
            Function5<Boolean, EditDeliveryButtonInfo, SummaryInfo, MenuViewInterfaceButtonInfo,
                ImpossibleToMissDeliveryCheckInCardInfo, DeliveryActionsInfo> { showDeliveryActions, editDeliveryButtonInfo, summaryInfo, menuViewInterfaceButtonInfo, deliveryCheckInCardInfo ->
                if (showDeliveryActions) {
                    // When actions are shown, the edit button is passed through
                    // getFinalEditDeliveryButtonInfo, because it can clash with the check-in card.
                    DeliveryActionsInfo.WithActions(
                        menuViewInterfaceButtonInfo = menuViewInterfaceButtonInfo,
                        editDeliveryButtonInfo = getFinalEditDeliveryButtonInfo(
                            deliveryCheckInCardInfo = deliveryCheckInCardInfo,
                            editDeliveryButtonInfo = editDeliveryButtonInfo,
                        ),
                        summaryInfo = summaryInfo,
                        deliveryCheckInCardInfo = deliveryCheckInCardInfo,
                    )
                } else {
                    // The other four values are ignored in this case, so changes to them alone
                    // produce equal NoActions results that the final distinctUntilChanged filters
                    // out.
                    DeliveryActionsInfo.NoActions
                }
            },
        ).distinctUntilChanged()
    }

    private fun showDeliveryActionsUseCase(
        subscriptionId: String,
        deliveryDateId: String,
    ): Observable<Boolean> {
        // A failure is logged and turned into false, which hides all actions instead of breaking
        // the header.
        return showDeliveryActionsUseCase.observe(WeekId(deliveryDateId, subscriptionId))
            .doOnError { Timber.e(it) }
            .onErrorReturn { false }
    }

    private fun getMenuViewInterfaceButtonInfo(weekId: WeekId): Observable<MenuViewInterfaceButtonInfo> {
        // A flag error also counts as disabled, so the button falls back to None rather than
        // failing the stream.
        return menuViewInterfaceBoxContentsCarouselFeature.isEnabledForWeek(weekId)
            .doOnError { Timber.e(it) }
            .onErrorReturn { false }
            .map {
                if (it) {
                    // The carried value is weekId.id, not the raw subscription or date
                    // identifiers.
                    MenuViewInterfaceButtonInfo.ChangeMeals(weekId.id)
                } else {
                    MenuViewInterfaceButtonInfo.None
                }
            }
    }

    private fun getEditDeliveryButtonInfo(subscriptionId: String, deliveryDateId: String): Observable<EditDeliveryButtonInfo> {
        // On error, the button becomes EditDeliveryButtonInfo.None.
        return getEditDeliveryButtonInfoUseCase.observe(GetEditDeliveryButtonInfoUseCase.Params(subscriptionId, deliveryDateId))
            .doOnError { Timber.e(it) }
            .onErrorReturn { EditDeliveryButtonInfo.None }
    }

    private fun showSummaryInfo(
        subscriptionId: String,
        deliveryDateId: String,
    ): Observable<SummaryInfo> {
        // Repeated equal summaries are filtered here before errors are handled, so the combiner is
        // not re-triggered by them.
        return getSummaryInfoUseCase.observe(WeekId(deliveryDateId, subscriptionId))
            .distinctUntilChanged()
            .doOnError { Timber.e(it) }
            .onErrorReturn { SummaryInfo.None }
    }

    private fun getImpossibleToMissDeliveryCheckInCardInfo(
        subscriptionId: String,
        deliveryDateId: String,
    ): Observable<ImpossibleToMissDeliveryCheckInCardInfo> {
        // Unlike the other helpers, this one has no error fallback.
        return getImpossibleToMissDeliveryCheckInCardInfoUseCase.observe(
            GetImpossibleToMissDeliveryCheckInCardInfoUseCase.Params(
                subscriptionId,
                deliveryDateId,
            )
        )
    }

    /**
     * If the check-in card is shown and the Edit button would lead to delivery check-in,
     * then do not show the Edit button altogether.
     */
    private fun getFinalEditDeliveryButtonInfo(
        deliveryCheckInCardInfo: ImpossibleToMissDeliveryCheckInCardInfo,
        editDeliveryButtonInfo: EditDeliveryButtonInfo,
    ): EditDeliveryButtonInfo {
        // Example: a Show card with a DeliveryCheckIn button gives None, but a Show card with any
        // other button, or a card that is not Show, keeps the original button.
        return when {
            deliveryCheckInCardInfo is ImpossibleToMissDeliveryCheckInCardInfo.Show &&
                editDeliveryButtonInfo is EditDeliveryButtonInfo.DeliveryCheckIn -> EditDeliveryButtonInfo.None

            else -> editDeliveryButtonInfo
        }
    }

    companion object

    /**
     * subscriptionId and deliveryDateId together identify the week that every source is queried
     * for.
     */
    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String,
        private val deliveryStatus: DeliveryStatus,
    )

}
