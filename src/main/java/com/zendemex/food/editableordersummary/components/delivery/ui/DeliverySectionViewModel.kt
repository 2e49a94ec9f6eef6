/*
 * Maps the delivery status stream for a week into a delivery section UI model, picking the
 * informational or the editable shape from a variation flag. It fills translated templates with
 * formatted dates. Each emission passes through toDeliverySectionUiModel, which chooses the
 * message and date helpers, and repeated equal models are dropped. Banner clicks are sent as
 * analytics on the injected dispatcher.
 */
package com.zendemex.food.editableordersummary.components.delivery.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.cartrevamp.CartRevampVariationsProvider
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.domain.delivery.deliverydate.DateShortFormatter
import com.zendemex.domain.delivery.deliverydate.DateTimeLongWithTimeFormatter
import com.zendemex.domain.delivery.deliverydate.DeliveryRangeFormatter
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.food.analytics.components.FoodTracker
import com.zendemex.food.editableordersummary.components.analytics.OrderSummaryEditDeliveryBannerClickEventKey
import com.zendemex.food.menu.api.WeekId
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow

@HiltViewModel
class DeliverySectionViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val simpleStringProvider: SimpleStringProvider,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val cartRevampVariationsProvider: CartRevampVariationsProvider,
    private val dateTimeLongWithTimeFormatter: DateTimeLongWithTimeFormatter,
    private val dateShortFormatter: DateShortFormatter,
    private val deliveryRangeFormatter: DeliveryRangeFormatter,
    private val foodTracker: FoodTracker
) : ViewModel() {

    /**
     * Read once, on first use, so the shape stays fixed for the ViewModel's lifetime even if the
     * variation changes later. When edit delivery is enabled the model is Action, otherwise it is
     * Info.
     */
    private val showInfoDeliverySection by lazy {
        !cartRevampVariationsProvider.isEditDeliveryEnabled()
    }

    /**
     * Models are compared with data-class equality, so a status update that yields the same text
     * emits nothing. flowOn runs the upstream subscription and mapping on dispatcher, while
     * collection stays in the caller's context.
     */
    fun observe(weekId: String): Flow<DeliverySectionUiModel> =
        deliveryStatusInfoProvider.getDeliveryStatusInfo(weekId)
            .map { deliveryStatusInfo ->
                deliveryStatusInfo.toDeliverySectionUiModel()
            }
            .distinctUntilChanged()
            .asFlow()
            .flowOn(dispatcher)

    /**
     * Info formats both the cut-off and the delivery date short. Action shows the cut-off with
     * date and time and moves the delivery date and slot into the inline message.
     */
    private fun DeliveryStatusInfo.toDeliverySectionUiModel() = if (showInfoDeliverySection) {
        DeliverySectionUiModel.Info(
            title = translate("myMenu.editableOrderSummary.delivery.title"),
            orderMessage = orderMessage().withShortDate(deliveryInfo.dates.cutOffDate),
            deliveryMessage = deliveryMessage().withShortDate(deliveryInfo.dates.deliveryDate)
        )
    } else {
        DeliverySectionUiModel.Action(
            title = translate("myMenu.editableOrderSummary.delivery.title"),
            orderMessage = orderMessage().withDateTime(deliveryInfo.dates.cutOffDate),
            editDelivery = inlineMessage(deliveryInfo)
        )
    }

    private fun orderMessage() =
        translate("myMenu.editableOrderSummary.ordering.message")

    private fun deliveryMessage() =
        translate("myMenu.editableOrderSummary.delivery.message")

    private fun String.withShortDate(date: String) = replaceWithDate(
        message = this,
        formattedDate = dateShortFormatter.formatDateShort(date)
    )

    private fun String.withDateTime(date: String) = replaceWithDate(
        message = this,
        formattedDate = dateTimeLongWithTimeFormatter.formatDateLongWithTime(date)
    )

    /**
     * Every exact, case-sensitive "[DATE]" is swapped, and a message without it comes back
     * unchanged. For example, "Order by [DATE]" with formatted date "X" becomes "Order by X".
     */
    @Suppress("TYPE_BOOLEAN_PARAMETER_WARNING")
    private fun replaceWithDate(message: String, formattedDate: String) = message.replace(
        oldValue = "[DATE]",
        newValue = formattedDate,
        ignoreCase = false
    )

    /**
     * The message joins the delivery date with the option's from and to times through the range
     * formatter. The title and CTA are plain translations.
     */
    private fun inlineMessage(deliveryInfo: DeliveryInfo) =
        DeliverySectionUiModel.InlineMessage(
            icon = R.drawable.ic_truck_outline_24,
            title = translate("myMenu.editableOrderSummary.delivery.inline.delivery.title"),
            message = deliveryRangeFormatter.formatDateShortWithTimeSlot(
                deliveryDateIso = deliveryInfo.dates.deliveryDate,
                timeFrom = deliveryInfo.deliveryOption.deliveryFrom,
                timeTo = deliveryInfo.deliveryOption.deliveryTo
            ),
            cta = translate("myMenu.editableOrderSummary.delivery.inline.delivery.cta")
        )

    private fun translate(key: String): String = simpleStringProvider.getString(key)

    /**
     * The key wraps the given WeekId, whose id and subscriptionId become the event label.
     */
    fun trackEditDeliveryBannerClick(weekId: WeekId) {
        // blockingAwait holds a dispatcher thread until tracking completes, so the caller returns
        // at once. A tracking error completes the call and is not rethrown.
        viewModelScope.launch(dispatcher) {
            foodTracker.track(OrderSummaryEditDeliveryBannerClickEventKey(weekId)).onErrorComplete().blockingAwait()
        }
    }
}
