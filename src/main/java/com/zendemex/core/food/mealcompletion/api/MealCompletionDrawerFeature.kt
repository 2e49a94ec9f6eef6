package com.zendemex.core.food.mealcompletion.api

import io.reactivex.rxjava3.core.Observable

/**
 * Defines feature to observe the state of meal selection in the menu for the given period.
 */
interface MealCompletionDrawerFeature {

    /**
     * Observes data for Week to provide meal selection completion status.
     *
     * @param weekId user's explicit tag for a menu week
     * @return the [Observable] with the meal completion info of the week.
     */
    fun observe(weekId: String): Observable<MealCompletionState>
}
