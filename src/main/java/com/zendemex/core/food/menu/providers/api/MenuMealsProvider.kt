/*
 * Streams the meals on a week's menu; forceFetch requests a fresh load.
 */
package com.zendemex.core.food.menu.providers.api

import com.zendemex.domain.menu.model.Meals
import io.reactivex.rxjava3.core.Observable

interface MenuMealsProvider {
    fun observeMeals(weekId: String, forceFetch: Boolean): Observable<Meals>
}
