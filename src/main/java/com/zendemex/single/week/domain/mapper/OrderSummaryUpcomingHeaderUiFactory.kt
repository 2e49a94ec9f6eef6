/*
 * Assembles the upcoming order summary header model. The message comes from
 * OrderSummaryHeaderMessageMapper and the leading icon from the highlight state of unselected
 * weeks. A localised content description for the info action is also set. Callers supply meal
 * selection state and quantities, which pass straight through to the message mapper.
 */
package com.zendemex.single.week.domain.mapper

import com.zendemex.core.highlightunselectedweeks.domain.model.HighlightUnSelectedWeekState
import com.zendemex.core.highlightunselectedweeks.domain.model.HighlightUnselectedWeeksInfo
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.single.week.R
import com.zendemex.single.week.ui.view.model.OrderSummaryHeaderUiModel
import javax.inject.Inject

class OrderSummaryUpcomingHeaderUiFactory @Inject constructor(
    private val stringProvider: StringProvider,
    private val orderSummaryHeaderMessageMapper: OrderSummaryHeaderMessageMapper
) {

    /**
     * The upcoming header has no title.
     */
    fun create(
        isAfterMealSelection: Boolean,
        mealsQuantity: Int,
        addonsQuantity: Int,
        highlightUnselectedWeeksInfo: HighlightUnselectedWeeksInfo
    ) = OrderSummaryHeaderUiModel(
        title = null,
        message = orderSummaryHeaderMessageMapper.map(
            isAfterMealSelection,
            mealsQuantity,
            addonsQuantity,
            highlightUnselectedWeeksInfo
        ),
        messageLeadingIcon = getMessageLeadingIcon(highlightUnselectedWeeksInfo),
        messageInfoActionContentDescription = stringProvider.getString(SCHEDULED_MESSAGE_INFO_ICON_ACCESSIBILITY_DESCRIPTION)
    )

    /**
     * Branch order matters. Enabled and preselected gives the bell icon, enabled alone gives the
     * checkmark, and disabled gives no icon. Swapping the first two branches would make the bell
     * unreachable, since the second condition also covers preselected weeks.
     */
    private fun getMessageLeadingIcon(highlightUnselectedWeeksInfo: HighlightUnselectedWeeksInfo) = when {
        highlightUnselectedWeeksInfo.state is HighlightUnSelectedWeekState.Enabled && highlightUnselectedWeeksInfo.isPreselected -> R.drawable.ic_bell_filled_24
        highlightUnselectedWeeksInfo.state is HighlightUnSelectedWeekState.Enabled -> R.drawable.ic_checkmark_filled_16
        else -> null
    }

    private companion object {
        /**
         * Same key as the inline content description in OrderSummaryHeaderMessageMapper. It is set
         * here on every header, even after meal selection, when that mapper adds no info item.
         */
        const val SCHEDULED_MESSAGE_INFO_ICON_ACCESSIBILITY_DESCRIPTION = "myMenu.menuviewinterface.scheduled.accessibilityDescription"
    }
}
