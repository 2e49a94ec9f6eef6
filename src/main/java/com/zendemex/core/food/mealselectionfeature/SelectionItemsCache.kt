/*
 * Contract for a recipe classification cache: bind fills it until disposed, and getSelectionItem
 * reads it and may return null.
 */
package com.zendemex.core.food.mealselectionfeature

import com.zendemex.core.food.mealselectionfeature.api.ActionConfig
import io.reactivex.rxjava3.disposables.Disposable

internal interface SelectionItemsCache {
    fun bind(weekId: String, subscriptionId: String): Disposable
    fun getSelectionItem(recipeId: String, actionConfig: ActionConfig): SelectionItem?
}
