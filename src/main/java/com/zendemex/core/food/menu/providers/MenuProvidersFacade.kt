/*
 * Exposes the current preset, the menu for a week and views derived from it, all built by chaining
 * three injected delegates. Each call starts from the subscription-with-preset stream and
 * switch-maps it into the menu delegate. The meals, extras, categories and promise-type views map
 * fields out of that menu stream. The editable-recipe views combine the subscription with the menu
 * into filter parameters for the editable delegate, and the class keeps no state of its own
 * between calls.
 */
package com.zendemex.core.food.menu.providers

import com.zendemex.core.food.menu.providers.api.CategoriesProvider
import com.zendemex.core.food.menu.providers.api.MenuByCategoryProvider
import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.core.food.menu.providers.api.MenuMealsProvider
import com.zendemex.core.food.menu.providers.api.MenuProvider
import com.zendemex.core.food.menu.providers.api.PresetProvider
import com.zendemex.core.food.menu.providers.api.PromiseTypeForCategoryProvider
import com.zendemex.core.food.menu.providers.api.SelectedEditableWeekRecipesProvider
import com.zendemex.core.food.menu.providers.api.model.EditableWeekRecipesInfo
import com.zendemex.core.food.menu.providers.delegates.CategoryFilter
import com.zendemex.core.food.menu.providers.delegates.EditableWeekRecipesDelegateParams
import com.zendemex.core.food.menu.providers.delegates.FilterOptions
import com.zendemex.core.food.menu.providers.delegates.MenuDelegateParams
import com.zendemex.core.food.menu.providers.delegates.ProviderDelegate
import com.zendemex.core.food.menu.providers.delegates.SelectionFilter
import com.zendemex.core.preset.api.model.Preset
import com.zendemex.core.preset.api.model.SubscriptionWithPreset
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.model.Meals
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.browsebycategories.CategoriesToBrowse
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlin.Unit

/**
 * Every interface method builds a new Rx chain on each call, so two calls for the same week
 * produce independent subscriptions to the delegates.
 */
class MenuProvidersFacade(
    private val subscriptionWithPresetDelegate: ProviderDelegate<Unit, SubscriptionWithPreset>,
    private val menuProviderDelegate: ProviderDelegate<MenuDelegateParams, Menu>,
    private val editableProviderDelegate: ProviderDelegate<EditableWeekRecipesDelegateParams, EditableWeekRecipesInfo>
) : PresetProvider,
    MenuProvider,
    MenuMealsProvider,
    MenuExtrasProvider,
    CategoriesProvider,
    SelectedEditableWeekRecipesProvider,
    MenuByCategoryProvider,
    PromiseTypeForCategoryProvider {

    /**
     * The getter builds a new Single on each access and keeps only the first subscription
     * emission. It fails with NoSuchElementException if the delegate completes without emitting.
     */
    override val preset: Single<Preset>
        get() = subscriptionWithPresetDelegate.invoke(Unit)
            .firstOrError()
            .map { it.preset }

    /**
     * switchMap drops the in-flight menu stream whenever a newer subscription arrives. With
     * retainOnErrors true the stream stays open and skips consecutive equal menus. With false it
     * emits only the first menu and then completes, failing if none comes.
     */
    override fun observeMenu(weekId: String, retainOnErrors: Boolean, forceFetch: Boolean): Observable<Menu> =
        subscriptionWithPresetDelegate.invoke(Unit)
            .switchMap { subscriptionWithPreset ->
                menuProviderDelegate.invoke(
                    MenuDelegateParams(subscriptionWithPreset, weekId, forceFetch)
                )
            }
            .run { if (retainOnErrors) distinctUntilChanged() else firstOrError().toObservable() }

    /**
     * Always asks for the long-lived menu stream, and distinctUntilChanged suppresses a new menu
     * whose meals are equal to the previous ones. Extras and categories below follow the same
     * pattern.
     */
    override fun observeMeals(weekId: String, forceFetch: Boolean): Observable<Meals> =
        observeMenu(weekId, true, forceFetch)
            .map { it.meals }
            .distinctUntilChanged()

    override fun observeExtras(weekId: String, forceFetch: Boolean): Observable<Extras> =
        observeMenu(weekId, true, forceFetch)
            .map { it.extras }
            .distinctUntilChanged()

    override fun observeCategories(weekId: String, forceFetch: Boolean): Observable<CategoriesToBrowse> =
        observeMenu(weekId, true, forceFetch = forceFetch)
            .map(Menu::categoriesToBrowse)
            .distinctUntilChanged()

    /**
     * combineLatest waits until both sources have emitted, and any later emission from either
     * rebuilds the params. The subscription delegate is subscribed to twice here, once directly
     * and once inside observeMenu. The menu is never force-fetched, and only selected recipes are
     * requested.
     */
    override fun observeSelectedEditableWeekRecipes(weekId: String, retainOnErrors: Boolean): Observable<EditableWeekRecipesInfo> =
        Observable
            .combineLatest(
                subscriptionWithPresetDelegate(Unit),
                observeMenu(weekId, retainOnErrors, forceFetch = false),
                { subscriptionWithPreset, menu ->
                    EditableWeekRecipesDelegateParams(
                        weekId = WeekId(weekId, subscriptionWithPreset.subscription.id),
                        menu = menu,
                        preset = subscriptionWithPreset.preset,
                        filterOptions = FilterOptions(
                            selected = SelectionFilter.Selected
                        )
                    )
                }
            )
            .switchMap(editableProviderDelegate::invoke)
            .distinctUntilChanged()

    /**
     * Same combination as the selected-recipes view, but forceFetch is passed through and the
     * filter is an exact category with an optional subcategory.
     */
    override fun observeMenuByCategory(
        weekId: String,
        categoryId: String,
        subcategoryId: String?,
        retainOnErrors: Boolean,
        forceFetch: Boolean
    ): Observable<EditableWeekRecipesInfo> =
        Observable
            .combineLatest(
                subscriptionWithPresetDelegate(Unit),
                observeMenu(weekId, retainOnErrors, forceFetch),
                { subscriptionWithPreset, menu ->
                    EditableWeekRecipesDelegateParams(
                        weekId = WeekId(weekId, subscriptionWithPreset.subscription.id),
                        menu = menu,
                        preset = subscriptionWithPreset.preset,
                        filterOptions = FilterOptions(
                            category = CategoryFilter.Exact(categoryId, subcategoryId)
                        )
                    )
                }
            )
            .switchMap(editableProviderDelegate::invoke)
            .distinctUntilChanged()

    /**
     * Emits an empty string when the category is not found or has no promise type, so the stream
     * never carries null.
     */
    override fun observePromiseType(weekId: String, categoryId: String, forceFetch: Boolean): Observable<String> =
        observeCategories(weekId, forceFetch)
            .map { categories ->
                val category = categories.parents.firstOrNull {
                    // Takes the first parent whose own id matches or that has a subcategory with
                    // that id. For categoryId "b" and a parent "a" containing subcategory "b",
                    // parent "a" is chosen.
                    it.id == categoryId || it.subcategories.any { subcategory -> subcategory.id == categoryId }
                } ?: return@map ""

                // The parent's own id is checked before its subcategories, so in the example above
                // the code searches "a"'s subcategories for "b" and returns that subcategory's
                // promise type.
                if (category.id == categoryId) {
                    // If the category matches the provided ID, return its promise type
                    category.promiseType.orEmpty()
                } else {
                    // If a subcategory matches the provided ID, return its promise type
                    category.subcategories.find { subcategory ->
                        subcategory.id == categoryId
                    }?.promiseType.orEmpty()
                }
            }
            .distinctUntilChanged()
}
