/*
 * Turns a delivery week into the data for the menu's delivery status bar, choosing between an
 * editable header, a skipped header or an empty model. apply tests the delivery date with
 * dateTimeUtils. It then sends the week's order management data to one of two injected layout
 * mappers and builds the header around the layout that comes back. Texts come from stringProvider
 * by key, and dates go through deliveryFormatter. The layout also steers the wording: a Default
 * layout picks the plain subtitle keys, and any other layout picks the cutoff or highlight keys.
 */
package com.zendemex.features.menuviewinterface.ui.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.highlightunselectedweeks.domain.model.HighlightUnSelectedWeekState
import com.zendemex.core.highlightunselectedweeks.domain.model.HighlightUnselectedWeeksInfo
import com.zendemex.domain.delivery.deliverydate.isEditable
import com.zendemex.domain.delivery.deliverydate.isPausedBeforeCutOff
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.mapper.NextDayDeliveryCutOffDateUiMapper
import com.zendemex.features.menuviewinterface.ui.composable.MenuViewInterfaceDeliveryLayerBarStyle
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceDeliveryLayerBarUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekFeatureAvailabilityInfo
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekOrderManagementInfo
import com.zendemex.singleweekordermanagement.ui.model.OrderManagementLayoutTypeUiModel
import com.zendemex.support.presentation.model.UiModel
import com.zendemex.usecase.Mapper
import javax.inject.Inject

/**
 * The two layout mappers stay separate because the branches map different inputs: the editable
 * branch passes the whole availability info, and the skipped branch passes only its
 * orderManagementInfo.
 */
internal class MenuViewInterfaceDeliveryLayerBarMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val dateTimeUtils: DateTimeUtils,
    private val deliveryFormatter: DeliveryFormatter,
    private val upcomingWeeksUiModelMapper: Mapper<
        SingleWeekFeatureAvailabilityInfo,
        OrderManagementLayoutTypeUiModel,
        >,
    private val pausedWeeksUiModelMapper: Mapper<
        SingleWeekOrderManagementInfo,
        OrderManagementLayoutTypeUiModel,
        >,
    private val nextDayDeliveryCutOffDateUiMapper: NextDayDeliveryCutOffDateUiMapper,
) : MenuViewInterfaceMapper<DeliveryLayerBarInfo, MenuViewInterfaceDeliveryLayerBarUiModel> {
    /**
     * Branch order matters. A date that is both editable and paused before cutoff is shown as
     * editable, because isEditable is tested first. A date that matches neither test gets the
     * Empty model.
     */
    override fun apply(input: DeliveryLayerBarInfo): MenuViewInterfaceDeliveryLayerBarUiModel =
        when {
            input.deliveryDate.isEditable(dateTimeUtils) ->
                createRunningHeader(
                    input = input.deliveryDate,
                    orderManagementLayout = upcomingWeeksUiModelMapper.apply(input.singleWeekFeatureAvailability),
                    walletPillUiModel = input.walletPillUiModel,
                    isHighlightUnSelectedWeeksEnabled = input.singleWeekFeatureAvailability.highlightUnSelectedWeeksInfo,
                )

            input.deliveryDate.isPausedBeforeCutOff(dateTimeUtils) ->
                createSkippedHeader(
                    input = input.deliveryDate,
                    orderManagementLayout = pausedWeeksUiModelMapper.apply(input.singleWeekFeatureAvailability.orderManagementInfo),
                    walletPillUiModel = input.walletPillUiModel,
                    isSkippedNewDesign = input.isSkippedNewDesign,
                )

            else -> MenuViewInterfaceDeliveryLayerBarUiModel.Empty
        }

    /**
     * The status and button texts are fixed keys, and the date shown is the calculated delivery
     * date in short form. The message comes from getEditMessage using the same layout that is
     * stored on the model, so the text and the layout cannot disagree.
     */
    private fun createRunningHeader(
        input: DeliveryDate,
        walletPillUiModel: UiModel?,
        orderManagementLayout: OrderManagementLayoutTypeUiModel,
        isHighlightUnSelectedWeeksEnabled: HighlightUnselectedWeeksInfo,
    ): MenuViewInterfaceDeliveryLayerBarUiModel.Default =
        MenuViewInterfaceDeliveryLayerBarUiModel.Default(
            status = stringProvider.getString("myMenu.menuviewinterface.scheduled"),
            deliveryDate = input.calculatedDeliveryDate.toFormattedDate(),
            message = getEditMessage(orderManagementLayout, isHighlightUnSelectedWeeksEnabled, input),
            buttonText = stringProvider.getString("myMenu.menuviewinterface.scheduled.editDelivery"),
            style = MenuViewInterfaceDeliveryLayerBarStyle.Editable,
            weekId = input.id,
            walletPillUiModel = walletPillUiModel,
            orderManagementLayout = orderManagementLayout,
        )

    private fun createSkippedHeader(
        input: DeliveryDate,
        walletPillUiModel: UiModel?,
        orderManagementLayout: OrderManagementLayoutTypeUiModel,
        isSkippedNewDesign: Boolean,
    ): MenuViewInterfaceDeliveryLayerBarUiModel.Default {
        val style = MenuViewInterfaceDeliveryLayerBarStyle.Skipped
        // A Default layout changes the message key and, when the new design is off, adds a titled
        // section. Every other layout gets the cutoff-date wording.
        val isDefaultType = orderManagementLayout is OrderManagementLayoutTypeUiModel.Default
        val messageResId = if (isDefaultType) {
            "deliveryStatus.skipped.subtitle"
        } else {
            "delivery-info.description.cutoff-date"
        }

        // isSkippedNewDesign wins over the layout type. When it is on, the section always has a
        // title, message and button, even for a Default layout. With it off and a non-Default
        // layout, section is null.
        val section = when {
            isSkippedNewDesign ->
                MenuViewInterfaceDeliveryLayerBarUiModel.Section.WithTitleAndButton(
                    title = stringProvider.getString("myMenu.skippedStore.title"),
                    message = stringProvider.getString("myMenu.skippedStore.message"),
                    buttonText = stringProvider.getString("myMenu.skippedStore.action.view-menu"),
                )

            isDefaultType -> MenuViewInterfaceDeliveryLayerBarUiModel.Section.WithTitle(
                title = stringProvider.getString("myMenu.menuviewinterface.skipped.title"),
            )

            else -> null
        }

        // Whichever message key was chosen receives the short cutoff date as its format argument,
        // while the header shows the calculated delivery date.
        return MenuViewInterfaceDeliveryLayerBarUiModel.Default(
            status = stringProvider.getString("myMenu.menuviewinterface.skipped"),
            deliveryDate = input.calculatedDeliveryDate.toFormattedDate(),
            message = stringProvider.getString(messageResId, input.cutoffDate.toFormattedDate()),
            buttonText = stringProvider.getString("myMenu.menuviewinterface.skipped.unskip"),
            style = style,
            weekId = input.id,
            walletPillUiModel = walletPillUiModel,
            section = section,
            orderManagementLayout = orderManagementLayout,
        )
    }

    private fun getEditMessage(
        orderManagementLayout: OrderManagementLayoutTypeUiModel,
        isHighlightUnSelectedWeeksEnabled: HighlightUnselectedWeeksInfo,
        input: DeliveryDate,
    ): String {
        // Days left until the cutoff, as counted by dateTimeUtils. This one value feeds both the
        // key choice in getHighlightKey and the plural test below, so both see the same number.
        val remaining = dateTimeUtils.remainingDays(input.cutoffDate)

        // The Default check comes first, so with a Default layout the highlight state is never
        // read. That path always uses the upcoming subtitle formatted with the cutoff date.
        val msgId = when {
            orderManagementLayout is OrderManagementLayoutTypeUiModel.Default -> "deliveryStatus.upcoming.subtitle"
            isHighlightUnSelectedWeeksEnabled.state is HighlightUnSelectedWeekState.Enabled ->
                getHighlightKey(
                    isMealsPreselected = isHighlightUnSelectedWeeksEnabled.isPreselected,
                    daysRemaining = remaining,
                )

            else -> "delivery-info.description.cutoff-date"
        }


        // The plural path needs a non-Default layout, highlighting enabled and 1 to 7 days left.
        // For example, 3 days
        // gives getQuantityString(key, 3, 3), where the count picks the plural form and also fills
        // the placeholder. With 0 or fewer days, or more than 7, the chosen key is instead
        // formatted with the cutoff date.
        if (orderManagementLayout !is OrderManagementLayoutTypeUiModel.Default &&
            isHighlightUnSelectedWeeksEnabled.state is HighlightUnSelectedWeekState.Enabled &&
            remaining in 1..7
        ) {
            return stringProvider.getQuantityString(msgId, remaining, remaining)
        } else {
            return stringProvider.getString(msgId, input.toFormattedDateAndTimeBasedOnCountry(input.isNextDayDelivery))
        }
    }

    /**
     * Under 1 day picks a last-day key, 1 to 7 days a remaining-days key, and more than 7 the
     * cutoff-date key. For example, not preselected with 10 days gives the cutoff-date key.
     * Preselected with 0 days gives the last-day-to-edit key, which getEditMessage then fills with
     * the cutoff date rather than a count.
     */
    private fun getHighlightKey(isMealsPreselected: Boolean, daysRemaining: Int): String = when {
        isMealsPreselected && daysRemaining < 1 -> "delivery-info.description.last-day-to-edit"
        isMealsPreselected && daysRemaining <= 7 -> "delivery-info.description.remaining-days-to-edit"
        !isMealsPreselected && daysRemaining < 1 -> "delivery-info.description.last-day-to-make-changes"
        !isMealsPreselected && daysRemaining <= 7 -> "delivery-info.description.remaining-days-to-make-changes"
        else -> "delivery-info.description.cutoff-date"
    }

    /**
     * Shared short date formatting for both the delivery date and the cutoff date, so both headers
     * use the same style.
     */
    private fun String.toFormattedDate(): String = deliveryFormatter.formatDateShort(this)

    /**
     * For next-day delivery, the cutoff is first passed through nextDayDeliveryCutOffDateUiMapper
     * and shown with its time. Otherwise only the short cutoff date is shown, with no time.
     */
    private fun DeliveryDate.toFormattedDateAndTimeBasedOnCountry(nextDayDelivery: Boolean): String {
        return if (nextDayDelivery) {
            val displayedCutOffDate = cutoffDate.let { cutOffDate ->
                nextDayDeliveryCutOffDateUiMapper.apply(cutOffDate)
            }

            deliveryFormatter.formatDateShortWithTime(displayedCutOffDate)
        } else {
            cutoffDate.toFormattedDate()
        }
    }
}
