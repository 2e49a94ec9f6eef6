/*
 * Turns a week's filtered courses and add-ons into an EditableWeekRecipesInfo stream that updates
 * when the max meal size, delivery date, selected recipes or selected variation changes. Each
 * invoke reads the country and filters the input once. combineLatest then waits until all four
 * sources have emitted and rebuilds the whole snapshot on every later emission from any of them.
 * Courses pass through CourseInfo, the course mapper and the modularity filter, and standalone
 * add-ons pass through both add-on mappers. Modular add-ons are taken from the already filtered
 * course list, so the courses must be built first.
 */
package com.zendemex.core.food.menu.providers.delegates

import com.zendemex.core.food.menu.providers.api.model.EditableWeekRecipesInfo
import com.zendemex.core.food.recipecustomization.api.domain.filter.RecipeModularityFilter
import com.zendemex.core.food.recipecustomization.api.domain.flag.SelectedVariationFlag
import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityListItem
import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityState
import com.zendemex.country.api.model.Country
import com.zendemex.domain.delivery.GetMaxMealSizeUseCase
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.selection.model.SelectedAddon
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.food.editableweek.domain.mapper.AddOnEditableMenuInfoMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekAddonInfoMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekCourseInfoMapper
import com.zendemex.food.editableweek.domain.model.AddOnEditableMenuInfo
import com.zendemex.food.editableweek.domain.model.CourseInfo
import com.zendemex.food.editableweek.domain.model.EditableWeekAddonInfo
import com.zendemex.food.editableweek.domain.model.EditableWeekCourseInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function4

/**
 * The country comes from a function, so it is read on each invoke rather than fixed at
 * construction.
 */
internal class EditableWeekRecipesDelegate(
    private val countryProvider: () -> Country,
    private val getMaxMealSizeUseCase: GetMaxMealSizeUseCase,
    private val deliveryDateRepository: DeliveryDateRepository,
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
    private val recipeModularityFilter: RecipeModularityFilter,
    private val selectedVariationFlag: SelectedVariationFlag,
    private val addonEditableMenuInfoMapper: AddOnEditableMenuInfoMapper,
    private val editableWeekCourseInfoMapper: EditableWeekCourseInfoMapper,
    private val editableWeekAddonInfoMapper: EditableWeekAddonInfoMapper
) : ProviderDelegate<EditableWeekRecipesDelegateParams, EditableWeekRecipesInfo> {

    /**
     * An error from any of the four sources is passed on by combineLatest and ends the stream, so
     * no later snapshots follow.
     */
    override fun invoke(
        input: EditableWeekRecipesDelegateParams
    ): Observable<EditableWeekRecipesInfo> {
        // Read once per invoke, so every emission of this stream reuses this country.
        val country = countryProvider()
        // Filtering runs once up front, and each combined emission reuses these lists, changing
        // only the selection-dependent data.
        val courses = input.filteredCourses()
        val addons = input.filteredAddons()

        // The order of the sources must match the Function4 parameters. Delivery dates take
        // subscriptionId then id, while selected variations take id then subscriptionId.
        return Observable.combineLatest(
            getMaxMealSizeUseCase.get(input.weekId).toObservable(),
            deliveryDateRepository.getDeliveryDate(input.weekId.subscriptionId, input.weekId.id),
            getSelectedRecipesUseCase.observe(GetSelectedRecipesUseCase.Params(input.weekId, false)),
            selectedVariationFlag.observeSelectedVariations(input.weekId.id, input.weekId.subscriptionId),
            Function4 { maxMealsSize, deliveryDate, selectedRecipes, selectedVariation ->
                val editableCoursesInfoList = courses.toEditableCourseInfoList(
                    deliveryDate = deliveryDate,
                    subscriptionPresetHandle = input.preset.handle,
                    subscriptionPresetName = input.preset.name,
                    country = country,
                    maxMealSize = maxMealsSize,
                    selectedRecipes = selectedRecipes,
                    selectedVariation = selectedVariation,
                    isInteractionEnabled = true
                )
                EditableWeekRecipesInfo(
                    deliveryDate = deliveryDate,
                    coursesInfo = editableCoursesInfoList,
                    addonsInfo = addons.toEditableAddonInfoList(
                        deliveryDate = deliveryDate,
                        extras = input.menu.extras,
                        selectedAddons = selectedRecipes.selectedAddons,
                        country = country,
                        isInteractionEnabled = true
                    ),
                    modularAddonsInfo = editableCoursesInfoList.toModularAddonInfo(
                        extras = input.menu.extras,
                        selectedAddons = selectedRecipes.selectedAddons,
                        deliveryDate = deliveryDate,
                        country = country,
                        isInteractionEnabled = true
                    ),
                )
            }
        )
    }

    /**
     * Wraps the courses and selection into one CourseInfo and maps it to course models. It then
     * tags each model by whether it has recipeModularity and lets recipeModularityFilter choose
     * the final list from the selected variation and selected courses.
     */
    private fun List<Course>.toEditableCourseInfoList(
        deliveryDate: DeliveryDate,
        country: Country,
        subscriptionPresetHandle: String,
        subscriptionPresetName: String,
        maxMealSize: Int,
        selectedRecipes: SelectedRecipes,
        selectedVariation: RecipeModularityState,
        isInteractionEnabled: Boolean
    ): List<EditableWeekCourseInfo> = CourseInfo(
        courses = this,
        deliveryDate = deliveryDate,
        selectedRecipes = selectedRecipes,
        maxMealSizeForSeamless = maxMealSize,
        subscriptionPresetHandle = subscriptionPresetHandle,
        subscriptionPresetName = subscriptionPresetName,
        country = country,
        isEnabled = isInteractionEnabled
    ).let(editableWeekCourseInfoMapper::toModels)
        .let { recipeModularityFilter(selectedVariation, selectedRecipes.selectedCourses, it.toRecipeModularityItem()) }

    /**
     * Maps each add-on with the current selection and extras, drops repeated AddOnEditableMenuInfo
     * ids keeping the first, then builds models with the default delivery date; ids a, b, a give
     * two models, a then b.
     */
    private fun List<Addon>.toEditableAddonInfoList(
        deliveryDate: DeliveryDate,
        country: Country,
        extras: Extras,
        selectedAddons: List<SelectedAddon>,
        isInteractionEnabled: Boolean
    ) = map { addonEditableMenuInfoMapper.apply(it, selectedAddons, extras, isInteractionEnabled) }
        .distinctBy(AddOnEditableMenuInfo::id)
        .map { addonInfo ->
            editableWeekAddonInfoMapper.toModel(addonInfo, country, deliveryDate.defaultDeliveryDate, isInteractionEnabled)
        }

    /**
     * Gathers the selected add-ons from all course pairings lazily and builds the list only once
     * at the end.
     */
    private fun List<EditableWeekCourseInfo>.toModularAddonInfo(
        extras: Extras,
        selectedAddons: List<SelectedAddon>,
        deliveryDate: DeliveryDate,
        country: Country,
        isInteractionEnabled: Boolean
    ) = asSequence().flatMap {
        // A course with no pairing, or a pairing with no add-on list, adds nothing.
        it.addonsPairing?.addons?.asSequence() ?: emptySequence()
    }.filter { addon ->
        addon.isSelected
    }.distinctBy {
        // Dedupes by the add-on's recipe id and keeps the first course's entry, so two courses
        // pairing the same selected recipe give one model.
        it.addon.recipe.id
    }.map { item ->
        addonEditableMenuInfoMapper.apply(item.addon, selectedAddons, extras, isInteractionEnabled)
    }.map { addon ->
        editableWeekAddonInfoMapper.toModel(addon, country, deliveryDate.defaultDeliveryDate, isInteractionEnabled)
    }.toList()

    /**
     * Courses without recipeModularity become WithoutModularity items and the others carry their
     * modularity, so the filter receives both kinds.
     */
    private fun List<EditableWeekCourseInfo>.toRecipeModularityItem(): List<RecipeModularityListItem<EditableWeekCourseInfo>> = map {
        it.recipeModularity?.let { modularity -> RecipeModularityListItem.WithRecipeModularity(it, modularity) }
            ?: RecipeModularityListItem.WithoutModularity(it)
    }
}
