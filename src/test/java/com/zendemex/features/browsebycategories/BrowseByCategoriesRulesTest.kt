/*
 * Assembles browse-by-categories parts by hand over FoodEngine's menu, selection repository and
 * facade, which read from its backend. It checks three outputs: the items of a category page, menu
 * quantities that include an unsaved change to the selection, and redirect targets. categoryPage
 * builds CategoryEditableWeekItemsProvider from real handlers and mappers, with a fixed US country
 * and every feature flag off, and feeds it the menu, delivery date and selection fetched for the
 * week. Each blocking read has a 20-second timeout, so a stream that never emits fails the test
 * instead of hanging it.
 */
package com.zendemex.features.browsebycategories

import com.zendemex.core.food.browsebycategories.providers.DefaultCategoryBrowseRedirectProvider
import com.zendemex.core.food.browsebycategory.api.domain.provider.CategoryBrowseRedirectProvider.Result.Redirect
import com.zendemex.core.food.menu.providers.di.MenuProvidersModule
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.domain.delivery.toDeliveryDateParams
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.browsebycategories.CrossSellingSubcategory
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.features.browsebycategories.domain.mapper.RelatedSubcategoriesMapper
import com.zendemex.features.browsebycategories.domain.provider.CategoryEditableWeekItemsProvider
import com.zendemex.features.browsebycategories.domain.provider.handler.DefaultCrossSellingCarouselHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.categoryscreen.CourseVariationHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.categoryscreen.DefaultCategoryEditableWeekRecipeInfoHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.categoryscreen.DefaultCategoryRecipeModularityHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.categoryscreen.DefaultCategoryRelatedHandler
import com.zendemex.features.browsebycategories.domain.usecase.UpdateSelectedMenuQuantitiesUseCase
import com.zendemex.features.food.autosave.di.AutoSaveModule
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.food.addonssubscription.domain.mapper.AddonSubscriptionInfoMapper
import com.zendemex.food.editableweek.domain.mapper.AddOnEditableMenuInfoMapper
import com.zendemex.food.editableweek.domain.mapper.AddonInfoListMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekAddonInfoMapper
import com.zendemex.food.editableweek.domain.model.EditableWeekRecipeInfo
import com.zendemex.food.mealselection.FoodEngine
import com.zendemex.food.mealselection.domain.MealSelector.Action
import com.zendemex.food.mealselection.domain.SelectionState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.stubs.backend.SeedDates
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * Browse by categories over the stand-in's menu and categories (customer 5001, week 2026-W52): a category page
 * holds only its subcategory's meals, then the carousels of its related categories that hold enough add-ons; a
 * change of the selection shows in the menu and its categories before it is saved.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseByCategoriesRulesTest {

    private val engine = FoodEngine()
    private val week = WeekId(SeedDates.week("2026-W52"), engine.subscriptionId)

    @After
    fun stop() = engine.backend.stop()

    @Test
    fun `a category page shows its subcategory's meals, then the related carousels with enough add-ons`() {
        // Parent "meals" with subcategory "veggie".
        val items = categoryPage(parentId = "meals", subcategoryId = "veggie")

        // The ids are sorted, so only which meals appear is checked, not their order.
        assertEquals(listOf("r-102", "r-105", "r-108"), items.filterIsInstance<EditableWeekRecipeInfo>().map { it.recipeInfo.id }.sorted())
        // Veggie relates to sides (one add-on: too few for a carousel) and to the featured treats (five).
        val carousels = items.filterIsInstance<CrossSellingSubcategory>()
        assertEquals(listOf("treats"), carousels.map { it.id })
        // The carousel keeps the parent of its related category.
        assertEquals("featured", carousels.single().parentId)
        // The one carousel holds five add-on items.
        assertEquals(5, carousels.single().items.size)
    }

    @Test
    fun `a changed selection shows in the menu and its categories before it is saved`() {
        engine.open(week.id)
        // perform returns its SelectionState directly; Success means the decrease was applied
        // locally.
        assertTrue(engine.perform(Action.DecreaseCourseQuantity("r-101", week.id, week.subscriptionId)) is SelectionState.Success)

        val menu = engine.getMenuUseCase.observe(GetMenuUseCase.Params(week.subscriptionId, week.id)).timeout(20, TimeUnit.SECONDS).blockingFirst()
        // Combines the fetched menu with the selection repository's current quantities for the
        // week.
        val updated = UpdateSelectedMenuQuantitiesUseCase(engine.selectionRepository)
            .observe(UpdateSelectedMenuQuantitiesUseCase.Params(week, menu)).timeout(20, TimeUnit.SECONDS).blockingFirst()

        // Maps recipe id to selected quantity; if a recipe id repeats, the last course wins.
        fun quantities(courses: List<Course>) = courses.associate { it.recipe.id to it.selection.quantity }
        assertEquals(0, quantities(updated.meals.courses)["r-101"])
        // r-102 is untouched and keeps quantity 1.
        assertEquals(1, quantities(updated.meals.courses)["r-102"])
        val dinners = updated.categoriesToBrowse.parents.first { it.id == "meals" }
        // The change also reaches the dinners parent's own items, not only the menu's meal list.
        assertEquals(0, quantities(dinners.parentItems.filterIsInstance<Course>())["r-101"])
        // Nothing is saved yet: the stand-in still holds the meal.
        assertEquals(1L, engine.storedQuantities(week.id)["r-101"])
    }

    @Test
    fun `an add-on redirect opens the featured category's first subcategory, a meal redirect the dinners`() {
        // The provider reads the week's categories through the engine's facade.
        val redirect = DefaultCategoryBrowseRedirectProvider(engine.facade)

        // The stand-in's menu has no free add-on category, so add-ons go to the featured treats.
        assertEquals(Redirect("featured", "treats"), redirect.get(week.id, isMealRedirection = false).timeout(20, TimeUnit.SECONDS).blockingGet())
        // A meal redirect goes to "dinners" with no subcategory.
        assertEquals(Redirect("dinners", null), redirect.get(week.id, isMealRedirection = true).timeout(20, TimeUnit.SECONDS).blockingGet())
    }

    /**
     * run returns the provider's result, the list of page items.
     */
    private fun categoryPage(parentId: String, subcategoryId: String) = run {
        engine.open(week.id)
        val menu = engine.getMenuUseCase.observe(GetMenuUseCase.Params(week.subscriptionId, week.id)).timeout(20, TimeUnit.SECONDS).blockingFirst()
        val deliveryDate = engine.getDeliveryDate.observe(week.toDeliveryDateParams()).timeout(20, TimeUnit.SECONDS).blockingFirst()
        val selected = engine.getSelectedRecipes.observe(GetSelectedRecipesUseCase.Params(week)).timeout(20, TimeUnit.SECONDS).blockingFirst()
        // Fixed country, language and locale, served by the provider below without any lookup.
        val country = Country("US", "en", "en-US")
        val countryProvider = object : CountryProvider {
            override fun getCountry() = country
            override fun loadCountry(): Single<Country> = Single.just(country)
            override fun getSupportedCountries(): Single<List<Country>> = Single.just(listOf(country))
        }
        val flags = object : FeatureFlagProvider {
            // Every flag is off, and that includes the auto-save flag state handed to the course
            // mapper.
            override fun isEnabled(key: String) = false
        }
        val tags = MenuProvidersModule.provideProductTagsInfoMapper()
        val filter = MenuProvidersModule.provideRecipeModularityFilter(MenuProvidersModule.provideSelectedVariationProvider())
        val provider = CategoryEditableWeekItemsProvider(
            DefaultCategoryEditableWeekRecipeInfoHandler(
                CourseVariationHandler(),
                AddonInfoListMapper(AddOnEditableMenuInfoMapper(MenuProvidersModule.provideEditableWeekAddonSelectionInfoMapper())),
                countryProvider,
                EditableWeekAddonInfoMapper(MenuProvidersModule.provideAddonLabelProvider(), tags, AddonSubscriptionInfoMapper()),
                MenuProvidersModule.provideEditableWeekCourseInfoMapper(
                    tags,
                    MenuProvidersModule.provideEditableWeekCourseSelectionInfoMapper(),
                    AutoSaveModule.provideAutoSaveFeatureFlagState(flags)
                ),
            ),
            DefaultCategoryRecipeModularityHandler(filter),
            DefaultCategoryRelatedHandler(RelatedSubcategoriesMapper()),
            DefaultCrossSellingCarouselHandler(),
        )
        // The provider is invoked as a function; the first delivery date is set equal to the
        // week's own, the meal size is capped at 3 and interaction is enabled.
        provider(
            CategoryEditableWeekItemsProvider.Params(
                deliveryDate = deliveryDate,
                firstDeliveryDate = deliveryDate,
                menu = menu,
                subscriptionPresetName = "Chef's choice",
                subscriptionPresetHandle = "chefschoice",
                maxMealSize = 3,
                selectedRecipes = selected,
                selectedVariations = MenuProvidersModule.provideSelectedVariationFlag()
                    .observeSelectedVariations(week.id, week.subscriptionId).blockingFirst(),
                weekId = week,
                parentId = parentId,
                subcategoryId = subcategoryId,
                isInteractionEnabled = true,
            )
        )
    }
}
