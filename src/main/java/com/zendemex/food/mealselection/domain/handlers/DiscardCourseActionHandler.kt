/*
 * Discards a course from a week's selection. execute loads the course by recipe id through
 * getCourse and passes it through discardVariationSelection, which may set a selected-variation
 * flag for courses with variations. It then turns the course into one DiscardRecipeSelection per
 * recipe and sends them all in a single repository update. A failure anywhere in the chain,
 * including a missing course, ends the returned Completable with an error.
 */
package com.zendemex.food.mealselection.domain.handlers

import com.zendemex.core.food.menu.providers.api.MenuMealsProvider
import com.zendemex.core.food.recipecustomization.api.domain.flag.SelectedVariationFlag
import com.zendemex.core.food.recipecustomization.api.domain.model.SelectedVariation
import com.zendemex.domain.menu.model.Course
import com.zendemex.food.mealselection.domain.MealsSelectionRepository
import com.zendemex.food.mealselection.domain.MealsSelectionRepository.UpdateParams
import com.zendemex.food.mealselection.handler.ActionHandler

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class DiscardCourseActionHandler(
    private val mealsProvider: MenuMealsProvider,
    private val selectionRepository: MealsSelectionRepository,
    private val selectedVariationFlag: SelectedVariationFlag
) : ActionHandler<DiscardCourseActionHandler.Params> {

    override fun execute(params: Params): Completable =
        discardVariationSelection(getCourse(params), params.weekId, params.subscriptionId, params.courseParentIndex, params.skipDiscardForVariation)
            .map {
                toDiscardUpdateParams(it, params.weekId, params.subscriptionId)
            }
            .flatMapCompletable {
                // With no params there is nothing to send, so the repository is not called.
                if (it.isEmpty())
                    Completable.complete()
                else
                    selectionRepository.update(*it.toTypedArray())
            }

    private fun discardVariationSelection(
        courseSingle: Single<Course>,
        weekId: String,
        subscriptionId: String,
        courseParentIndex: Int?,
        skipDiscardForVariation: Boolean
    ): Single<Course> =
        courseSingle.flatMap { course ->
            course.variations?.let {
                val defaultVariationIndex = it.defaultVariation.index
                // Without an explicit parent index, the default variation's index fills both
                // fields; for example, a null courseParentIndex and a default index of 2 give
                // SelectedVariation(weekId, subscriptionId, 2, 2).
                val parentIndex = courseParentIndex ?: defaultVariationIndex

                if (skipDiscardForVariation) {
                    // Skipping only leaves the flag untouched; the course still flows on and its
                    // recipes are still discarded.
                    Single.just(course)
                } else {
                    // Marks the default variation as selected while the discard runs, then clears the flag
                    selectedVariationFlag
                        .setSelectedCourse(
                            SelectedVariation(
                                weekId,
                                subscriptionId,
                                defaultVariationIndex,
                                parentIndex
                            )
                        )
                        .andThen(Single.just(course))
                        .doFinally { selectedVariationFlag.clear() }
                }
            } ?: Single.just(course)
        }

    /**
     * Collects every recipe id the course can be selected under; for example, variations r1 and r2
     * with default r0 yield discards for r1, r2 and r0, in that order.
     */
    private fun toDiscardUpdateParams(
        course: Course,
        weekId: String,
        subscriptionId: String
    ): List<UpdateParams.DiscardRecipeSelection> =
        course.variations.let { variations ->
            if (variations == null) {
                // A course without variations discards only its own recipe.
                listOf(course.recipe.id)
            } else {
                variations.variations.map { it.recipeId } + variations.defaultVariation.recipeId
            }
        }.map { UpdateParams.DiscardRecipeSelection(weekId, subscriptionId, it) }

    /**
     * firstOrError takes one snapshot of the meals and errors if the stream ends empty; a missing
     * recipe makes requireNotNull throw inside map, which the Single turns into an error.
     */
    private fun getCourse(params: Params): Single<Course> =
        mealsProvider.observeMeals(params.weekId, false).firstOrError()
            .map { meals ->
                requireNotNull(meals.courses.firstOrNull { it.recipe.id == params.recipeId }) {
                    "Could not find course with recipeId: ${params.recipeId}"
                }
            }

    data class Params(
        val recipeId: String,
        val weekId: String,
        val subscriptionId: String,
        val courseParentIndex: Int?,
        val skipDiscardForVariation: Boolean
    )
}
