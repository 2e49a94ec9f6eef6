package com.zendemex.food.pastdeliveries.api.domain.repository

import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.pastdeliveries.api.domain.model.PastDeliveries
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * The customer's past deliveries, a page at a time, with their feedback on each recipe.
 */
interface PastDeliveriesRepository {

    /**
     * The page of past deliveries of [pastDeliveryWeekId]'s subscription starting at its week (the latest
     * when the week id is empty), recipe texts in [localeString]; it emits again when a rating changes.
     */
    fun getPastDeliveries(pastDeliveryWeekId: WeekId, localeString: String): Observable<PastDeliveries>

    /** Puts [rating] and [comment] on [recipeId] of week [weekId] in the pages loaded so far. */
    fun updateRateAndReview(weekId: String, recipeId: String, rating: Int, comment: String?): Completable
}
