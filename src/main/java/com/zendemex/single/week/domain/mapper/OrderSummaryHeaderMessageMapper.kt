/*
 * Builds the styled header message for the order summary. A quantity phrase from
 * OrderSummaryHeaderQuantityMapper is inserted into a localised template. That phrase is then
 * bolded and coloured, and an info icon is added before meal selection. The template key depends
 * first on whether highlighting of unselected weeks is enabled, and then on either preselection or
 * whether meal selection has happened.
 */
package com.zendemex.single.week.domain.mapper

import com.zendemex.core.highlightunselectedweeks.domain.model.HighlightUnSelectedWeekState
import com.zendemex.core.highlightunselectedweeks.domain.model.HighlightUnselectedWeeksInfo
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.InlineContent
import com.zendemex.presentation.annotatedstring.TextDecoration
import com.zendemex.presentation.annotatedstring.Weight
import com.zendemex.single.week.R
import javax.inject.Inject

class OrderSummaryHeaderMessageMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val orderSummaryHeaderQuantityMapper: OrderSummaryHeaderQuantityMapper
) {

    fun map(
        isAfterMealSelection: Boolean,
        mealsQuantity: Int,
        addonsQuantity: Int,
        highlightUnselectedWeeksInfo: HighlightUnselectedWeeksInfo
    ): AnnotatedStringWrapper {
        // The same boxString is passed as the template argument and as the text to decorate, so
        // the styling lands on exactly the inserted phrase. When both quantities are zero or
        // below, the phrase is empty.
        val boxString = orderSummaryHeaderQuantityMapper.map(mealsQuantity, addonsQuantity)
        return AnnotatedStringWrapper.Companion(
            text = stringProvider.getString(
                getMessageKey(isAfterMealSelection, highlightUnselectedWeeksInfo),
                boxString
            ),
            decorations = getTextDecorations(boxString),
            inlineContent = getInlineContent(isAfterMealSelection)
        )
    }

    private fun getMessageKey(
        isAfterMealSelection: Boolean,
        highlightUnselectedWeeksInfo: HighlightUnselectedWeeksInfo
    ): String {
        // With highlighting disabled, only isAfterMealSelection picks the key. With it enabled,
        // isAfterMealSelection is ignored and only isPreselected decides, so preselected weeks get
        // the message without undo changes.
        return when (highlightUnselectedWeeksInfo.state) {
            is HighlightUnSelectedWeekState.Disabled -> {
                if (isAfterMealSelection) SCHEDULED_MESSAGE_WITHOUT_HIGHLIGHT_UPDATED
                else SCHEDULED_MESSAGE_WITHOUT_HIGHLIGHT_NOT_UPDATED
            }

            is HighlightUnSelectedWeekState.Enabled -> {
                if (highlightUnselectedWeeksInfo.isPreselected) SCHEDULED_MESSAGE_WITH_HIGHLIGHT_UNSELECTED_NOT_UNDO_CHANGES
                else SCHEDULED_MESSAGE_WITH_HIGHLIGHT_UNSELECTED_AND_UNDO_CHANGES
            }
        }
    }

    /**
     * A single decoration bolds the quantity phrase and colours it with the primary 600 colour
     * resource.
     */
    private fun getTextDecorations(boxString: String) = listOf(
        TextDecoration(
            textToDecorate = boxString,
            weight = Weight.BOLD,
            textColor = R.color.primary_600
        )
    )

    /**
     * Before meal selection, the list holds one info item whose id identifies the header action.
     * After meal selection, the list is empty.
     */
    private fun getInlineContent(isAfterMealSelection: Boolean) = buildList {
        if (!isAfterMealSelection) {
            add(
                InlineContent(
                    id = "ordersummary.header.action.info",
                    contentDescription = stringProvider.getString(SCHEDULED_MESSAGE_INFO_ICON_ACCESSIBILITY_DESCRIPTION)
                )
            )
        }
    }

    private companion object {
        /**
         * OrderSummaryUpcomingHeaderUiFactory declares the same key separately, so a change here
         * must be mirrored there to keep both descriptions equal.
         */
        const val SCHEDULED_MESSAGE_INFO_ICON_ACCESSIBILITY_DESCRIPTION = "myMenu.menuviewinterface.scheduled.accessibilityDescription"

        const val SCHEDULED_MESSAGE_WITHOUT_HIGHLIGHT_NOT_UPDATED = "myMenu.menuviewinterface.scheduled.message"
        const val SCHEDULED_MESSAGE_WITHOUT_HIGHLIGHT_UPDATED = "myMenu.menuviewinterface.scheduled.message.updated"

        const val SCHEDULED_MESSAGE_WITH_HIGHLIGHT_UNSELECTED_NOT_UNDO_CHANGES = "myMenu.menuviewinterface.scheduled.highlightunselectedmeals.message"
        const val SCHEDULED_MESSAGE_WITH_HIGHLIGHT_UNSELECTED_AND_UNDO_CHANGES = "myMenu.menuviewinterface.scheduled.highlightunselectedmeals.message.updated"
    }
}
