package com.zendemex.single.week.domain.usecase.ordersummary

import com.zendemex.domain.menu.usecase.GetSelectedMealsCountUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.single.week.R
import com.zendemex.single.week.ui.view.model.OrderSummaryButton
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetOrderSummaryBadgeUseCase @Inject constructor(
    private val getSelectedMealsCountUseCase: GetSelectedMealsCountUseCase
) {

    /**
     * The text is the selected meal count as text, for example 3 becomes "3".
     */
    fun observe(weekId: String, subscriptionId: String): Observable<OrderSummaryButton> {
        return getSelectedMealsCountUseCase.observe(WeekId(id = weekId, subscriptionId = subscriptionId))
            .map {
                OrderSummaryButton(
                    icon = R.drawable.ic_box_closed_outline_24,
                    text = "$it"
                )
            }
            .onErrorReturn {
                // After an error this emits one button with an empty text and then completes, so
                // later counts never arrive.
                OrderSummaryButton(
                    icon = R.drawable.ic_box_closed_outline_24,
                    text = ""
                )
            }
    }
}
