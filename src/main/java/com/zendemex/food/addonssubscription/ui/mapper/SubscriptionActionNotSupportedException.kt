package com.zendemex.food.addonssubscription.ui.mapper

import com.zendemex.food.mealselection.domain.MealSelector

/** A meal selector action that has no add-on subscription quantity change. */
internal class SubscriptionActionNotSupportedException(action: MealSelector.Action) :
    IllegalArgumentException("No add-on subscription quantity change for $action")
