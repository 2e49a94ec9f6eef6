/*
 * Swaps a selected meal from one recipe to another for a given week and subscription. `execute`
 * reads the current menu once. If the target recipe has a default variation, it records that
 * variation in the flag first. It then passes the same meals on, and they are used to build one
 * batch of update params for the repository. The batch discards the old recipe, sets the new
 * recipe's quantity and copies over any modular addons that the new recipe also offers. The flag
 * write finishes before the repository update starts.
 */
package com.zendemex.food.mealselection.domain.handlers

import com.zendemex.core.food.menu.providers.api.MenuMealsProvider
import com.zendemex.core.food.recipecustomization.api.domain.flag.SelectedVariationFlag
import com.zendemex.core.food.recipecustomization.api.domain.model.SelectedVariation
import com.zendemex.domain.menu.model.Meals
import com.zendemex.food.mealselection.domain.MealsSelectionRepository
import com.zendemex.food.mealselection.domain.MealsSelectionRepository.UpdateParams
import com.zendemex.food.mealselection.handler.ActionHandler
import com.zendemex.food.mealselection.model.SelectedMeal
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlin.math.min

class SwapActionHandler(
    private val selectionRepository: MealsSelectionRepository,
    private val flag: SelectedVariationFlag,
    private val mealsProvider: MenuMealsProvider,
) : ActionHandler<SwapActionHandler.Params> {

    /**
     * `firstOrError` takes only the menu emitted now and errors if the stream ends empty. `with`
     * makes that `Single` the receiver so the private extension can be chained.
     */
    override fun execute(params: Params): Completable =
        with(
            mealsProvider.observeMeals(params.weekId, false).firstOrError()
        ) {
            updateSelectedVariationFlag(params)
        }.updateSelectionRepository(params)

    private fun Single<Meals>.updateSelectedVariationFlag(params: Params) =
        flatMap { meals ->
            val course = meals.courses.firstOrNull { course ->
                course.recipe.id == params.toRecipeId
            }

            // Every branch yields a `Completable`. `andThen` re-emits the unchanged meals only
            // after it completes, which keeps the flag write ahead of the repository update.
            if (course != null) {
                // A course with no variations or no default variation leaves the flag untouched.
                val defaultVariationIndex = course.variations?.defaultVariation?.index
                if (defaultVariationIndex != null) {
                    // `setSelectedCourse` may return null, and the elvis turns that into an
                    // immediate completion.
                    flag.setSelectedCourse(
                        selectedVariation = SelectedVariation(
                            weekId = params.weekId,
                            subscriptionId = params.subscriptionId,
                            variationIndex = defaultVariationIndex,
                            courseIndex = course.index
                        )
                    ) ?: Completable.complete()
                } else Completable.complete()
            } else {
                Completable.complete()
            }.andThen(Single.just(meals))
        }

    private fun Single<Meals>.updateSelectionRepository(params: Params): Completable =
        flatMapCompletable { meals ->
            buildList<UpdateParams> {
                // The discard entry is added before the new course and addon entries, so `update`
                // receives them in that order in one vararg call.
                discardPreviouslySelectedRecipe(params)
                selectSelectedVariation(meals = meals, params = params)
            }
                .let { Single.just(it.toTypedArray()) }
                .flatMapCompletable { selectionRepository.update(*it) }
        }

    private fun MutableList<UpdateParams>.discardPreviouslySelectedRecipe(params: Params) =
        apply {
            add(
                UpdateParams.DiscardRecipeSelection(
                    weekId = params.weekId,
                    subscriptionId = params.subscriptionId,
                    recipeId = params.fromRecipeId
                )
            )
        }

    private fun MutableList<UpdateParams>.selectSelectedVariation(meals: Meals, params: Params) =
        apply {
            val currentlySelectedRecipe = params.selectedMeals.find { meal ->
                meal.recipeId == params.fromRecipeId
            }
            // If the old recipe is absent from `selectedMeals`, its quantity counts as 0 and no
            // addons are carried over.
            val currentMealQuantity = currentlySelectedRecipe?.quantity ?: 0
            val currentlySelectedAddons = currentlySelectedRecipe?.modularAddons ?: emptyList()

            val selectedRecipe = meals.courses.find { meal ->
                meal.recipe.id == params.toRecipeId
            }
            val availableAddons = selectedRecipe?.addonsPairing?.addons ?: emptyList()

            // The first matching branch wins. Current 0 with `addIfNotSelected` gives 1, even when
            // sold out. Current 2, sold out, with selection quantity 1 gives 1. Current 0 without
            // the flag gives 0.
            val mealQuantity = when {
                currentMealQuantity == 0 && params.addIfNotSelected -> 1
                selectedRecipe?.isSoldOut == true -> min(
                    currentMealQuantity,
                    selectedRecipe.selection.quantity
                )

                else -> currentMealQuantity
            }

            add(
                UpdateParams.Course(
                    weekId = params.weekId,
                    subscriptionId = params.subscriptionId,
                    recipeId = params.toRecipeId,
                    quantity = mealQuantity
                )
            )

            // Addons are matched by `index` only. A currently selected addon is kept when the new
            // recipe's pairing lists the same index.
            val availableAddonIds = availableAddons.map { it.addon.index }

            // Only transfer addons that exist on the new recipe
            currentlySelectedAddons
                .filter { it.index in availableAddonIds }
                .forEach {
                    val addonId = it.index
                    add(
                        element = UpdateParams.ModularAddon(
                            weekId = params.weekId,
                            subscriptionId = params.subscriptionId,
                            recipeId = params.toRecipeId,
                            selectionAction = UpdateParams.ModularAddon.SelectionAction.Selected(
                                index = addonId
                            )
                        )
                    )
                }
        }

    /**
     * `selectedMeals` supplies the old recipe's quantity and addons. `addIfNotSelected` decides
     * whether a recipe that was not selected gets quantity 1.
     */
    data class Params(
        val fromRecipeId: String,
        val toRecipeId: String,
        val weekId: String,
        val subscriptionId: String,
        val selectedMeals: List<SelectedMeal>,
        val addIfNotSelected: Boolean
    )
}
