/*
 * Builds the recipe sheet from the week's menu and redraws it on each selection change.
 * onPostAttach reads the params from the fragment and binds the selection engine for the week and
 * subscription. It then switches from each menu emission to a stream of selection ticks, and every
 * tick reloads the footer and pairs it with freshly built details. The last rendered model is kept
 * so that setEnabled can re-render it with only isEnabled changed. Footer taps and age
 * confirmation go to ChangeSelectionFeature, whose updates come back as new ticks.
 */
package com.zendemex.features.food.productdetails.ui.view

import com.zendemex.core.food.mealselectionfeature.api.ChangeSelectionFeature
import com.zendemex.core.food.mealselectionfeature.api.ChangeSelectionFeatureBinder
import com.zendemex.core.food.mealselectionfeature.api.RecipeAction
import com.zendemex.core.food.menu.providers.api.MenuProvider
import com.zendemex.core.food.productinfo.api.ui.model.ProductInfoUiModel
import com.zendemex.core.food.recipecustomization.api.ui.model.RecipeCustomizationCarouselUiModel
import com.zendemex.core.productfooter.api.configuration.ProductCardFooterType
import com.zendemex.core.productfooter.api.domain.provider.ProductFooterInfoProvider
import com.zendemex.core.productfooter.api.editable.ui.model.ProductEditableFooterUiModel
import com.zendemex.core.productfooter.api.ui.mapper.ProductFooterUiModelMapper
import com.zendemex.country.api.CountryProvider
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.FoodItem
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.features.food.productdetails.ui.analytics.key.ProductDetailsSectionVisibilityEventKey
import com.zendemex.features.food.productdetails.ui.mapper.details.ingredients.IngredientsSectionUiModelMapper
import com.zendemex.features.food.productdetails.ui.model.ProductDetailsParams
import com.zendemex.features.food.productdetails.ui.model.ProductDetailsUiModel
import com.zendemex.features.food.productdetails.ui.model.details.CookingSectionUiModel
import com.zendemex.features.food.productdetails.ui.model.details.DescriptionUiModel
import com.zendemex.features.food.productdetails.ui.model.details.DetailsHeaderUiModel
import com.zendemex.features.food.productdetails.ui.model.details.DetailsPropertiesUiModel
import com.zendemex.features.food.productdetails.ui.model.details.DetailsPropertyUiModel
import com.zendemex.features.food.productdetails.ui.model.details.DetailsUiModel
import com.zendemex.features.food.productdetails.ui.model.details.NutritionUiModel
import com.zendemex.features.food.productdetails.ui.model.details.NutritionValueUiModel
import com.zendemex.features.food.productdetails.ui.model.details.PartnershipUiModel
import com.zendemex.features.food.productdetails.ui.model.footer.FooterType
import com.zendemex.features.food.productdetails.ui.model.footer.FooterUiModel
import com.zendemex.features.food.productdetails.ui.view.ProductDetailsFragment.Companion.parseInputParams
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingSelectionState
import com.zendemex.food.recipepairing.api.ui.model.RecipeParingUiModel
import com.zendemex.food.recipeutensils.ui.model.UtensilsUiModel
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.ProductDetailsBottomSheetRoute
import com.zendemex.route.SoldOutConfirmationDialogRoute
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The recipe sheet's presenter: shows the recipe as the week's menu holds it, with the footer of its selection,
 * and hands the footer's add and quantity taps to the meal selection engine, whose changes redraw the footer.
 */
@Suppress("TooManyFunctions")
internal class ProductDetailsPresenter @Inject constructor(
    private val menuProvider: MenuProvider,
    private val changeSelectionFeature: ChangeSelectionFeature,
    private val changeSelectionFeatureBinder: ChangeSelectionFeatureBinder,
    private val productFooterInfoProvider: ProductFooterInfoProvider,
    private val productFooterUiModelMapper: ProductFooterUiModelMapper,
    private val ingredientsSectionUiModelMapper: IngredientsSectionUiModelMapper,
    private val countryProvider: CountryProvider,
    private val stringProvider: StringProvider
) : BasePresenter<ProductDetailsContract.View>() {

    /**
     * Set in onPostAttach. Any handler that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var params: ProductDetailsParams
    /**
     * Read by details() on each build, so later menu or selection emissions keep the current
     * enabled state.
     */
    private var isEnabled = true
    /**
     * Null until the stream first emits; used by setEnabled and onAddonsSubscriptionClicked.
     */
    private var lastUiModel: ProductDetailsUiModel? = null

    override fun onPostAttach() {
        // The view must be a ProductDetailsFragment to reach parseInputParams; any other view type
        // throws ClassCastException.
        params = (view as ProductDetailsFragment).parseInputParams()
        // Disposed with the presenter; the binder's callback forwards to the view's
        // onViewCartClicked.
        disposeLater(changeSelectionFeatureBinder.bind(params.weekId, params.subscriptionId) { view?.onViewCartClicked() })
        // Each selection update becomes a Unit tick. startWithItem emits one tick right away, so
        // the sheet renders once before any selection change.
        val selectionChanges = changeSelectionFeatureBinder.selectionUpdates.map { }.startWithItem(Unit)
        subscribeToDisposeLater(
            menuProvider.observeMenu(params.weekId)
                .switchMap { menu ->
                    val item = menu.foodItem(params.recipeId)
                    // A recipe found in neither the courses nor the add-ons ends the stream with
                    // an error. onError then shows the localized message, and no later menu or
                    // selection change is rendered.
                    if (item == null) {
                        Observable.error(NoSuchElementException("Recipe ${params.recipeId} is not on the menu of ${params.weekId}"))
                    } else {
                        // switchMapSingle drops a footer load still running when a newer tick
                        // arrives, and the outer switchMap drops the whole selection stream when a
                        // new menu arrives.
                        selectionChanges.switchMapSingle { footer().map { ProductDetailsUiModel(details(item), it) } }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread()),
            onNext = { uiModel ->
                lastUiModel = uiModel
                view?.render(uiModel)
            },
            onError = { view?.showError(stringProvider.getString("recipePreview.error")) }
        )
    }

    /**
     * Courses are searched before add-ons, and the first match by recipe id wins.
     */
    private fun Menu.foodItem(recipeId: String): FoodItem? =
        meals.courses.firstOrNull { it.recipe.id == recipeId } ?: extras.addons.firstOrNull { it.recipe.id == recipeId }

    private fun footer(): Single<FooterUiModel> =
        if (params.footerType is FooterType.EditableMeal) {
            // Footer info is requested with the Editable card type. An add-on's footer model is
            // kept whole for its subscription bar. A course's selection is wrapped in an add-on
            // model with subscription hidden and an empty tooltip. Any other mapper result gives
            // Empty.
            productFooterInfoProvider(
                ProductFooterInfoProvider.Params(params.recipeId, params.weekId, ProductCardFooterType.Editable)
            ).map { info ->
                when (val footer = productFooterUiModelMapper(info)) {
                    is ProductEditableFooterUiModel.AddonEditableFooterUiModel -> FooterUiModel.Editable(footer.selectionUiModel, footer)
                    is ProductEditableFooterUiModel.CourseEditableFooterUiModel -> FooterUiModel.Editable(
                        footer.selectionUiModel,
                        ProductEditableFooterUiModel.AddonEditableFooterUiModel(
                            footer.selectionUiModel, AddonSubscriptionUiModel.Hide(), SelectionTooltipUiModel.EMPTY
                        )
                    )
                    else -> FooterUiModel.Empty
                }
            }
        } else {
            Single.just(FooterUiModel.Empty)
        }

    /**
     * Rebuilds the body from the menu item on every tick. Sections with no source here are set to
     * their empty values. Ingredients are mapped for the current country with quantity 1 and
     * SERVINGS servings, and isAddon is true only when the item is an Addon.
     */
    private fun details(item: FoodItem): DetailsUiModel {
        val recipe = item.recipe
        val isAddon = item is Addon
        return DetailsUiModel.EMPTY.copy(
            isEnabled = isEnabled,
            recipeHeaderUiModel = if (params.headerStyle == ProductDetailsBottomSheetRoute.HeaderStyle.COMPACT) {
                // COMPACT gets a title row without the image; every other header style gets Full
                // with the recipe's image link.
                DetailsHeaderUiModel.Compat(recipe.title, recipe.subtitle)
            } else {
                DetailsHeaderUiModel.Full(recipe.title, recipe.subtitle, recipe.imageLink)
            },
            infoUiModel = ProductInfoUiModel.None,
            customizationCarouselUiModel = RecipeCustomizationCarouselUiModel.EMPTY,
            recipeParingUiModel = RecipeParingUiModel.EMPTY,
            partnershipUiModel = PartnershipUiModel.EMPTY,
            descriptionUiModel = description(recipe),
            recipePropertiesUiModel = properties(recipe),
            ingredientsSectionUiModel = ingredientsSectionUiModelMapper.toModel(
                countryProvider.getCountry(), recipe.ingredients, quantity = 1, servingSize = SERVINGS, isAddon = isAddon
            ),
            nutritionUiModel = nutrition(recipe),
            utensilsUiModel = UtensilsUiModel.EMPTY,
            cookingSectionUiModel = CookingSectionUiModel.EMPTY
        )
    }

    /**
     * An empty description gives EMPTY. Otherwise the same text fills the visible, accessibility
     * and translation fields, with translate hidden.
     */
    private fun description(recipe: RecipeMenu): DescriptionUiModel =
        if (recipe.description.isEmpty()) {
            DescriptionUiModel.EMPTY
        } else {
            DescriptionUiModel(
                description = recipe.description,
                accessibilityDescription = recipe.description,
                seeMoreText = stringProvider.getString("recipePreview.description.seeMore"),
                showTranslate = false,
                translateText = "",
                translationInfo = DescriptionUiModel.TranslationInfo(recipe.description)
            )
        }

    private fun properties(recipe: RecipeMenu): DetailsPropertiesUiModel {
        // Only tags with displayLabel set are shown; for example Spicy (shown) and Internal
        // (hidden) give "Spicy".
        val tags = recipe.tags.filter { it.displayLabel }.joinToString(", ") { it.name }
        // All allergens of the recipe's ingredients are listed, comma-joined. The same string
        // doubles as accessibility text.
        val allergens = recipe.ingredients.allergens.joinToString(", ") { it.name }
        return DetailsPropertiesUiModel(
            tagsUiModel = DetailsPropertyUiModel(stringProvider.getString("recipePreview.tags"), tags, tags),
            allergensUiModel = DetailsPropertyUiModel(stringProvider.getString("recipePreview.allergens"), allergens, allergens),
            allergensDisclaimer = if (allergens.isEmpty()) "" else stringProvider.getString("recipePreview.allergens.disclaimer")
        )
    }

    private fun nutrition(recipe: RecipeMenu): NutritionUiModel {
        val nutrition = recipe.nutrition
        // A calorie value of exactly zero counts as no nutrition data and hides the section; the
        // other values are not checked.
        if (nutrition.calories == 0F) return NutritionUiModel.EMPTY
        // Calories and energy are truncated by toInt (512.8 shows as 512 kcal). Carbohydrate and
        // protein print the float as it is, so 45 shows as 45.0 g.
        val values = listOf(
            NutritionValueUiModel(stringProvider.getString("recipePreview.nutrition.calories"), "${nutrition.calories.toInt()} kcal"),
            NutritionValueUiModel(stringProvider.getString("recipePreview.nutrition.energy"), "${nutrition.energy.toInt()} kJ"),
            NutritionValueUiModel(stringProvider.getString("recipePreview.nutrition.carbohydrate"), "${nutrition.carbohydrate} g"),
            NutritionValueUiModel(stringProvider.getString("recipePreview.nutrition.protein"), "${nutrition.protein} g")
        )
        // Only a per-serving tab is built, with no disclaimer and showNutritionalInfo false.
        return NutritionUiModel(
            nutritionFactsTitle = stringProvider.getString("recipePreview.nutrition.title"),
            tabUiModel = NutritionUiModel.TabUiModel.PerServing(stringProvider.getString("recipePreview.nutrition.perServing"), values),
            nutritionDisclaimer = "",
            showNutritionalInfo = false,
            testTagPrefix = "recipe"
        )
    }

    private fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
        // Only the view gets the changed copy; lastUiModel keeps the model the stream last
        // emitted, and the next emission uses the updated isEnabled.
        lastUiModel?.let { last ->
            view?.render(last.copy(detailsUiModel = last.detailsUiModel.copy(isEnabled = enabled)))
        }
    }

    /** The footer's add, plus and minus: the meal selection engine applies the box's rules. */
    fun onSelectModeClickStart(action: RecipeAction) {
        // The result returns through selectionUpdates, which reloads the footer in the stream set
        // up by onPostAttach.
        changeSelectionFeature.performAction(params.recipeId, action)
    }

    fun onAddonsSubscriptionClicked() {
        // Returns early until an Editable footer has been rendered; it then passes on whether the
        // subscription model is checked.
        val footer = lastUiModel?.footerUiModel as? FooterUiModel.Editable ?: return
        view?.showAddonsSubscription(footer.addonSubscriptionUiModel.subscriptionUiModel.checked)
    }

    fun onTranslateClicked(textToTranslate: String) {
        view?.showTranslationDialog(textToTranslate)
    }

    fun onHighlightedContentClick() {
        // Always opens the sheet's own recipe for its week and subscription with isUserCooking
        // false.
        view?.openCookingSteps(params.recipeId, params.weekId, params.subscriptionId, isUserCooking = false)
    }

    fun onCloseClicked() {
        view?.close()
    }

    fun onConfirmationToastClicked(success: Boolean) {
        // Only a failed action re-enables the sheet; a successful one leaves isEnabled as it is.
        if (!success) setEnabled(true)
    }

    fun onAccordionClicked(section: ProductDetailsSectionVisibilityEventKey.Section) = Unit

    fun onAccessoryClickAction(recipeId: String) = Unit

    fun onPairingPairingTileClicked() = Unit

    fun onAddOnsModularitySelectionChanged(state: RecipePairingSelectionState) = Unit

    fun onAddonPairingCheckBoxClicked(state: RecipePairingSelectionState) = Unit

    fun onSelectionModeInstructionsIconClicked() = Unit

    fun onFreRecipeClicked(recipeId: String) = Unit

    fun onAddonSubscriptionInfoTooltipClicked() = Unit

    fun onAddonSubscriptionCheckboxesTooltipClicked() = Unit

    fun onAddonSubscriptionSwitchTooltipClicked() = Unit

    fun onSoldOutFooterCheckBoxClicked(isChecked: Boolean) = Unit

    fun onNotifyClicked() = Unit

    fun confirmLegalAge(recipeId: String, subscriptionId: String, deliveryDateId: String, shouldShowAddonSubscription: Boolean) {
        // Confirming age performs Add on the given recipeId, which can differ from
        // params.recipeId.
        changeSelectionFeature.performAction(recipeId, RecipeAction.Add)
    }

    /**
     * Backing out of the age check re-enables the sheet.
     */
    fun onAgeVerificationDiscarded() = setEnabled(true)

    fun onMealSelectedSoldOutUnSelectionConfirmed(action: SoldOutConfirmationDialogRoute.ActionToConfirm) = Unit

    fun onAddOnsModularitySoldOutUnSelectionConfirmed(action: SoldOutConfirmationDialogRoute.ActionToConfirm) = Unit

    fun onSoldOutVariationSwapConfirmed(action: SoldOutConfirmationDialogRoute.ActionToConfirm) = Unit

    private companion object {
        /**
         * Servings passed to the ingredients mapper for every recipe.
         */
        const val SERVINGS = 2
    }
}
