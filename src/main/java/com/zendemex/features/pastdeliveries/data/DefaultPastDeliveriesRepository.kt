/*
 * Fetches a page of past deliveries from the API, maps it to domain models and republishes it
 * through a BehaviorSubject kept in pages under the page's WeekId. A later updateRateAndReview
 * walks every kept page and pushes an edited copy into each subject whose page holds the rated
 * week. Subscribers of getPastDeliveries therefore see the new rating without a refetch. The map
 * is read from several threads and every access synchronizes on it.
 */
package com.zendemex.features.pastdeliveries.data

import com.zendemex.data.menu.mapper.RecipeMenuDomainMapper
import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.features.pastdeliveries.data.model.PastDeliveriesRaw
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.pastdeliveries.api.domain.model.PastDeliveries
import com.zendemex.food.pastdeliveries.api.domain.model.PastDeliveryWeek
import com.zendemex.food.pastdeliveries.api.domain.repository.PastDeliveriesRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Loads pages of past deliveries from the backend and keeps each page, so a rating given later
 * shows in the pages already on screen.
 */
internal class DefaultPastDeliveriesRepository(
    private val api: PastDeliveriesApi,
) : PastDeliveriesRepository {

    private val recipeMapper = RecipeMenuDomainMapper()

    /** The pages loaded so far, by subscription id and the week each page starts from. */
    private val pages = mutableMapOf<WeekId, BehaviorSubject<PastDeliveries>>()

    /**
     * Each call refetches from the API. The returned stream never completes, because it stays on
     * the kept subject, and a later call for the same key pushes its fresh page to earlier
     * subscribers too.
     */
    override fun getPastDeliveries(pastDeliveryWeekId: WeekId, localeString: String): Observable<PastDeliveries> =
        api.getPastDeliveries(pastDeliveryWeekId.subscriptionId, pastDeliveryWeekId.id, localeString)
            .map(::toDomain)
            .flatMapObservable { page ->
                val subject = synchronized(pages) {
                    // getOrPut under the lock stops two concurrent loads of the same key from
                    // creating separate subjects.
                    pages.getOrPut(pastDeliveryWeekId) { BehaviorSubject.create() }
                }
                // Emitting before returning the subject means the new subscriber gets this page at
                // once, as BehaviorSubject replays its latest value.
                subject.onNext(page)
                subject
            }

    override fun updateRateAndReview(weekId: String, recipeId: String, rating: Int, comment: String?): Completable =
        Completable.fromAction {
            // The subjects are copied under the lock and emitted to outside it, so subscriber code
            // never runs while the map is locked.
            synchronized(pages) { pages.values.toList() }.forEach { subject ->
                val page = subject.value ?: return@forEach
                // Only pages containing the week are re-emitted; when several kept pages include
                // that week, each of them is updated.
                if (page.weeks.any { it.weekId == weekId }) {
                    subject.onNext(
                        page.copy(weeks = page.weeks.map { if (it.weekId == weekId) it.rated(recipeId, rating, comment) else it })
                    )
                }
            }
        }

    private fun PastDeliveryWeek.rated(recipeId: String, rating: Int, comment: String?): PastDeliveryWeek {
        // Only the recipe with a matching id changes; a null comment is stored as an empty string.
        fun RecipeMenu.rated() = if (id == recipeId) copy(feedback = feedback.copy(rating = rating, comment = comment.orEmpty())) else this
        // Addons stay null when the week had none.
        return copy(meals = meals.map { it.rated() }, addons = addons?.map { it.rated() })
    }

    /**
     * Maps the raw weeks one to one and passes nextWeek through unchanged, so callers can ask for
     * the following, older page.
     */
    private fun toDomain(raw: PastDeliveriesRaw) = PastDeliveries(
        weeks = raw.weeks.map { week ->
            PastDeliveryWeek(
                weekId = week.weekId,
                deliveryDate = week.deliveryDate,
                meals = week.meals.map(recipeMapper::apply),
                addons = week.addons?.map(recipeMapper::apply),
            )
        },
        nextWeek = raw.nextWeek,
    )
}
