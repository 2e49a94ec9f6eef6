@file:JvmName("RecipeIdKt")

package com.zendemex.food.menu.api

/**
 * The week the recipe is chosen in.
 */
fun RecipeId.toWeekId(): WeekId = WeekId(weekId, subscriptionId)
