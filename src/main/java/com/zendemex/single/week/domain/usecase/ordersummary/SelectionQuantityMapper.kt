/*
 * An RxJava Function with no state, so its single instance can go straight into map on
 * SelectedRecipes streams.
 */
package com.zendemex.single.week.domain.usecase.ordersummary

import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.single.week.model.SelectionQuantity
import io.reactivex.rxjava3.functions.Function

/**
 * Counts a week's selected meals and add-ons by their quantities.
 */
object SelectionQuantityMapper : Function<SelectedRecipes, SelectionQuantity> {
    /**
     * Courses with quantities 2 and 1 give 3 meals; an empty list gives 0.
     */
    override fun apply(selectedRecipes: SelectedRecipes) = SelectionQuantity(
        mealsQuantity = selectedRecipes.selectedCourses.sumOf { it.quantity },
        addonsQuantity = selectedRecipes.selectedAddons.sumOf { it.quantity }
    )
}
