/*
 * Builds the editable footer for a course on a given week's menu. It first resolves the current
 * subscription id. It then loads the week's meals, the selected recipes, the delivery date and the
 * max meal size in parallel and combines them into a CourseEditableFooterInfo. It falls back to
 * NoFooterInfo when the course is not on the menu or any load fails. Servings, selection state and
 * surcharge are all derived from the matched course together with the delivery date's box specs.
 */
package com.zendemex.core.productfooter.editable.domain.provider

import com.zendemex.core.food.menu.providers.api.MenuMealsProvider
import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.core.productfooter.api.domain.model.NoFooterInfo
import com.zendemex.core.productfooter.api.domain.model.ProductFooterInfo
import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekCourseSelectionInfoMapper
import com.zendemex.core.productfooter.api.editable.domain.model.ProductEditableFooterInfo
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.GetMaxMealSizeUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDateSpecs
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.CourseCharge
import com.zendemex.domain.menu.model.CourseSelection
import com.zendemex.domain.menu.model.Meals
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class CourseEditableFooterInfoProvider(
    private val menuMealsProvider: MenuMealsProvider,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getMaxMealSizeUseCase: GetMaxMealSizeUseCase,
    private val countryProvider: CountryProvider,
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
    private val editableWeekCourseSelectionInfoMapper: EditableWeekCourseSelectionInfoMapper,
) {
    /**
     * Each observed stream is cut to its first emission with firstOrError, so the result emits
     * exactly once. A stream that completes without emitting fails with NoSuchElementException,
     * which ends up as NoFooterInfo like any other error.
     */
    operator fun get(params: ProductEditableFooterInfoProvider.Params): Single<ProductFooterInfo> {
        // The subscription id is needed to build both the WeekId and the delivery date params, so
        // every other load is nested inside this flatMap.
        return currentSubscriptionIdProvider.getId().flatMap { subscriptionId ->
            val selectedRecipesParams = GetSelectedRecipesUseCase.Params(WeekId(params.weekId, subscriptionId))
            val singleSelectedRecipes = getSelectedRecipesUseCase.observe(selectedRecipesParams).firstOrError()
            val deliveryDateParams = GetDeliveryDateUseCase.Params(subscriptionId, params.weekId)
            val singleDeliveryDate = getDeliveryDateUseCase.observe(deliveryDateParams).firstOrError()
            // zip waits for all four singles to succeed before mapping. The first failure among
            // them fails the whole zip and skips the mapper.
            Single.zip(
                getMenuMealsOfWeek(params.weekId),
                singleSelectedRecipes,
                singleDeliveryDate,
                getMaxMealSizeUseCase.get(WeekId(params.weekId, subscriptionId)),
            ) { menu, selectedRecipes, deliveryDate, maxMealSize ->
                getCourseFooterInfo(
                    recipeId = params.productId,
                    menu = menu,
                    selectedRecipes = selectedRecipes,
                    deliveryDate = deliveryDate,
                    maxMealSize,
                )
            }
        }.onErrorReturn { e ->
            Timber.e("CourseFooterEditableInfoProvider: $e")
            // Errors are logged and swallowed here, so callers never see a failed Single from this
            // path, only an empty footer.
            NoFooterInfo
        }
    }

    @Suppress("LongParameterList")
    private fun getCourseFooterInfo(
        recipeId: String,
        menu: Meals,
        selectedRecipes: SelectedRecipes,
        deliveryDate: DeliveryDate,
        maxMealSize: Int,
    ): ProductFooterInfo {
        // Only a course whose recipe id equals the product id is used. If no course matches, the
        // footer is NoFooterInfo even though all loads succeeded.
        return menu.getCourseById(recipeId)?.let { course ->
            val courseRecipeName = course.recipe.title
            val isSoldOut = course.isSoldOut
            // Servings come from the course's own charge when it is a Charge, otherwise from the
            // box's number of people.
            val mealServings = getServings(
                courseCharge = course.charge,
                courseSelection = course.selection,
                productSpecs = deliveryDate.boxSpecs,
            )
            // Interaction is always enabled here, both for the selection and for the footer
            // itself.
            val selection = editableWeekCourseSelectionInfoMapper.map(
                course = course,
                selectedCourses = selectedRecipes.selectedCourses,
                maxMealSize,
                isInteractionEnabled = true,
            )
            // The surcharge uses the box's number of people and the currently selected quantity,
            // plus addons only when the course has an addons pairing.
            val surchargeInfo = SurchargeInfo.Course(
                countryProvider.getCountry(),
                course.charge,
                deliveryDate.boxSpecs.numberOfPeople,
                course.selection.quantity,
                course.addonsPairing?.addons,
            )
            ProductEditableFooterInfo.CourseEditableFooterInfo(
                recipeId = recipeId,
                name = courseRecipeName,
                isSoldOut = isSoldOut,
                isInteractionEnabled = true,
                servings = mealServings,
                selection = selection,
                surchargeInfo = surchargeInfo,
            )
        } ?: NoFooterInfo
    }

    /**
     * Takes only the first meals emission for the week. An empty stream fails the zip above.
     */
    private fun getMenuMealsOfWeek(weekId: String): Single<Meals> {
        return menuMealsProvider
            .observeMeals(weekId, false)
            .firstOrError()
    }

    private fun Meals.getCourseById(recipeId: String): Course? {
        // When several courses share the recipe id, the first one in list order wins.
        return courses.firstOrNull { it.recipe.id == recipeId }
    }

    /**
     * Quantity times servings per unit. For a Charge with servings 2 and quantity 3 this gives 6;
     * for any other charge with numberOfPeople 4 and quantity 2 it gives 8; a quantity of 0 always
     * gives 0.
     */
    private fun getServings(
        courseCharge: CourseCharge,
        courseSelection: CourseSelection,
        productSpecs: DeliveryDateSpecs,
    ) = courseSelection.quantity * ((courseCharge as? CourseCharge.Charge)?.servings
        ?: productSpecs.numberOfPeople)
}
