/*
 * Turns a week's Load intent into the data for the editable order summary's top bar. processIntent
 * combines two streams built for the same WeekId: the selected-meals count and the delivery date
 * with its product handle. Each combined pair becomes one LoadTopBar intent holding the badge
 * model, the subtitle with the formatted date and the base SKU. Errors reaching getErrorHandler
 * become Internal.Error intents.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.domain.menu.model.SummaryInfo
import com.zendemex.domain.menu.usecase.GetSelectedMealsCountUseCase
import com.zendemex.food.editableordersummary.ui.mappers.SelectedItemsBadgeUiModelMapper
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

internal class InitTopBarMiddleware(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getSelectedMealsCountUseCase: GetSelectedMealsCountUseCase,
    private val deliveryDateFormatter: DeliveryFormatter,
    private val selectedItemsBadgeUiModelMapper: SelectedItemsBadgeUiModelMapper,
    private val stringProvider: StringProvider
) : BaseMviMiddleware<EditableOrderSummaryIntent.InitialData.Load,
    EditableOrderSummaryIntent,
    EditableOrderSummaryState>() {

    /**
     * Returns the Load intent class, the same type this middleware is declared with as its first
     * type argument.
     */
    override fun getFilterType(): Class<EditableOrderSummaryIntent.InitialData.Load> =
        EditableOrderSummaryIntent.InitialData.Load::class.java

    /**
     * combineLatest emits nothing until both streams have produced a value, then re-emits on every
     * later change of either. For example, a count of 3 gives a badge built from SummaryInfo with
     * selectedCount 3, and the localized subtitle has its "[DATE]" placeholder replaced by the
     * formatted calculatedDeliveryDate.
     */
    override fun processIntent(
        intent: EditableOrderSummaryIntent.InitialData.Load,
        state: EditableOrderSummaryState
    ): Observable<EditableOrderSummaryIntent> = Observable.combineLatest(
        getSelectedMealsCount(intent.weekId),
        getDeliveryDateInfo(intent.weekId),
        BiFunction<Int, DeliveryInfo, EditableOrderSummaryIntent> { count, deliveryInfo ->
            EditableOrderSummaryIntent.Internal.LoadTopBar(
                selectedItemsBadgeUiModel = selectedItemsBadgeUiModelMapper.toSelectedItemsBadgeUiModel(
                    summaryInfo = SummaryInfo.EditableOrderSummaryInfo(
                        weekId = intent.weekId.id,
                        selectedCount = count
                    )
                ),
                date =
                stringProvider.getString("editableOrderSummary.headerView.subtitle")
                    .replace(
                        "[DATE]",
                        deliveryDateFormatter.formatDate(
                            deliveryInfo.calculatedDeliveryDate
                        )
                    ),
                baseSku = deliveryInfo.baseSku
            )
        }
    )

    /**
     * distinctUntilChanged drops repeated equal counts, so an unchanged selection does not rebuild
     * the top bar.
     */
    private fun getSelectedMealsCount(weekId: WeekId): Observable<Int> =
        getSelectedMealsCountUseCase.observe(weekId)
            .distinctUntilChanged()

    /**
     * Keeps only the two fields the top bar needs. Because DeliveryInfo is a data class,
     * distinctUntilChanged compares both the date and the SKU, and suppresses emissions where
     * neither changed.
     */
    private fun getDeliveryDateInfo(weekId: WeekId): Observable<DeliveryInfo> =
        getDeliveryDateUseCase.observe(
            GetDeliveryDateUseCase.Params(
                subscriptionId = weekId.subscriptionId,
                deliveryDateId = weekId.id
            )
        ).map { deliveryDate ->
            DeliveryInfo(deliveryDate.calculatedDeliveryDate, deliveryDate.productHandle)
        }.distinctUntilChanged()

    override fun getErrorHandler(throwable: Throwable): EditableOrderSummaryIntent.Internal.Error =
        EditableOrderSummaryIntent.Internal.Error(throwable)

    /**
     * productHandle from the delivery date is stored here as baseSku.
     */
    data class DeliveryInfo(val calculatedDeliveryDate: String, val baseSku: String)
}
