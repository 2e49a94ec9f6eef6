/*
 * Translates the home feature's calendar icon badge model into the design component's badge model,
 * mapping each variant to the matching one and copying its fields as they are.
 */
package com.zendemex.features.legacy.features.home.ui.reducers.mappers

import com.zendemex.design.component.calendaricon.CalendarIconBadgeUiModel
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarIconBadgeUiModel
import javax.inject.Inject

class HomeCalendarIconBadgeMapper @Inject constructor() {

    fun apply(item: HomeCalendarIconBadgeUiModel): CalendarIconBadgeUiModel =
        when (item) {
            // The when has no else branch, so a new badge variant stops this from compiling until
            // it gets its own branch. Icon's drawableResourceId is copied into drawableResId.
            HomeCalendarIconBadgeUiModel.Hide -> CalendarIconBadgeUiModel.Hide
            is HomeCalendarIconBadgeUiModel.Show.Text -> CalendarIconBadgeUiModel.Show.Text(
                text = item.text,
                color = item.color,
                backgroundColor = item.backgroundColor
            )
            is HomeCalendarIconBadgeUiModel.Show.Icon -> CalendarIconBadgeUiModel.Show.Icon(
                drawableResId = item.drawableResourceId,
                color = item.color,
                backgroundColor = item.backgroundColor,
                contentDescription = item.contentDescription
            )
        }
}
