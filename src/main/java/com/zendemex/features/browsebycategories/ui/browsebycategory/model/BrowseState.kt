/*
 * Holds everything the browse-by-category screen shows and reacts to, in one value whose
 * properties are all read-only. That covers UI models for the toolbar, section header, category
 * carousel, tab indicator, tiled subcategory sections, recipes, floating buttons and pills. It
 * also covers nullable slots for toasts, dialogs, the feedback bar and navigation targets, plus
 * flags and the load status. The companion's EMPTY instance is the starting value, in the Loading
 * status with every nullable slot cleared. Because BrowseState is a data class, a new state can be
 * made from an existing one with copy, replacing only the fields that change, and two states
 * compare equal field by field.
 */
package com.zendemex.features.browsebycategories.ui.browsebycategory.model

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseCategoryCarouselUiModel
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.ConfirmOrderInfo
import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.AddonSubscriptionTooltipUiModel
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeUiModel
import com.zendemex.core.browsebycategories.widgets.sectionsHeader.model.SectionHeaderUiModel
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarUiModel
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.model.UnskipFloatingButtonUiModel
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.PaymentValidationModel
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.SuccessfulUnskipUiModel
import com.zendemex.features.browsebycategories.ui.feature.crossselling.model.CrossSellingScreenNavigation
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.AgeVerificationParams
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCustomizationNavigation
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipePreviewNavigation
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CategoriesRecipesUiModel
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingFloatingButtonUiModel
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.discardconfirmation.ConfirmDiscardDialogUiModel
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.model.FeedbackBarUiModel
import com.zendemex.food.addonssubscription.AddonSubscriptionQuantityChangeFeature
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.stickypill.api.ui.model.MenuStickyPillUiModel
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.route.SoldOutConfirmationDialogRoute

/**
 * Fields come in three kinds: UI models that are never null, whose blank look is a value of their
 * own type; nullable fields that EMPTY sets to null; and Boolean flags. Seven parameters have
 * defaults and may be left out by callers: successfulUnskipUiModel, unskipErrorToastUiModel,
 * subscription, addonSubscription, showAutoSaveDiscardDialog, paymentValidationModel and
 * isInteractionsEnabled. showAutoSaveDiscardDialog is private, so code outside the class cannot
 * read it. As a constructor property it still counts in equals, hashCode and copy, so two states
 * that differ only in it are not equal.
 */
data class BrowseState(
    val toolbarUiModel: BrowseToolbarUiModel,
    val sectionHeaderUiModel: SectionHeaderUiModel,
    val categoryCarouselUiModel: BrowseCategoryCarouselUiModel,
    val categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel,
    val tiledSubcategoriesSectionsUiModel: List<BrowseTiledSubcategorySectionItemUiModel>,
    val recipeUiModel: BrowseRecipeUiModel,
    val menuFloatingCTAButtonUiModel: MenuFloatingCTAButtonUiModel,
    val crossSellingFloatingButtonUiModel: CrossSellingFloatingButtonUiModel,
    val menuStickyPillUiModel: MenuStickyPillUiModel,
    val unskipFloatingButtonUiModel: UnskipFloatingButtonUiModel,
    val successfulUnskipUiModel: SuccessfulUnskipUiModel? = null,
    val confirmationToastUiModel: ConfirmationToastUiModel?,
    val unskipErrorToastUiModel: ConfirmationToastUiModel? = null,
    val categoryId: String,
    val subcategoryId: String?,
    val actionToConfirm: SoldOutConfirmationDialogRoute.ActionToConfirm?,
    val feedbackBarUiModel: FeedbackBarUiModel?,
    val confirmDiscardDialogUiModel: ConfirmDiscardDialogUiModel?,
    val mealChoiceDone: Boolean,
    val result: BrowseByCategoriesRoute.BrowseCategoryResult?,
    val showProgress: Boolean,
    val recipePreviewNavigation: RecipePreviewNavigation?,
    val status: Status,
    val shouldExit: Boolean,
    val shouldShowBoxDowngradeConfirmation: Boolean,
    val ageVerificationParams: AgeVerificationParams,
    val crossSellingScreenNavigation: CrossSellingScreenNavigation,
    val recipeCustomizationNavigation: RecipeCustomizationNavigation?,
    val addonSubscriptionCheckBoxTooltipUiModel: AddonSubscriptionTooltipUiModel?,
    val unsubscribedAddonWarningPillUiModel: UnsubscribedAddonWarningPillUiModel?,
    val categoriesRecipesUiModel: CategoriesRecipesUiModel?,
    val subscription: Boolean = false,
    val addonSubscription: AddonSubscriptionQuantityChangeFeature.Addon? = null,
    val confirmOrderInfo: List<ConfirmOrderInfo>,
    private val showAutoSaveDiscardDialog: Boolean = false,
    val paymentValidationModel: PaymentValidationModel = PaymentValidationModel.No,
    val isInteractionsEnabled: Boolean = true,
) {
    // Coarse load status of the screen, kept as its own field apart from the showProgress flag, so
    // each can be set without touching the other.
    enum class Status {
        Ready,
        /**
         * The status that EMPTY starts in.
         */
        Loading,
    }

    // Holds the shared EMPTY instance, built once when the companion is first used.
    companion object {
        /**
         * Every required parameter gets an explicit neutral value: nested models use their own
         * EMPTY, Hidden, Empty or NoNavigation values, nullable fields get null, Booleans get
         * false and lists get empty lists. The seven defaulted parameters are left out, so they
         * take their declared defaults: paymentValidationModel is No and isInteractionsEnabled is
         * true, the only Boolean here that starts true.
         */
        val EMPTY: BrowseState = BrowseState(
            toolbarUiModel = BrowseToolbarUiModel.EMPTY,
            sectionHeaderUiModel = SectionHeaderUiModel.EMPTY,
            categoryCarouselUiModel = BrowseCategoryCarouselUiModel.EMPTY,
            categoryTabIndicatorUiModel = CategoryTabIndicatorUiModel.EMPTY,
            tiledSubcategoriesSectionsUiModel = emptyList(),
            recipeUiModel = BrowseRecipeUiModel.EMPTY,
            menuFloatingCTAButtonUiModel = MenuFloatingCTAButtonUiModel.EMPTY,
            crossSellingFloatingButtonUiModel = CrossSellingFloatingButtonUiModel.Empty,
            menuStickyPillUiModel = MenuStickyPillUiModel.Hidden,
            unskipFloatingButtonUiModel = UnskipFloatingButtonUiModel.Hidden,
            confirmationToastUiModel = null,
            categoryId = "",
            subcategoryId = null,
            actionToConfirm = null,
            feedbackBarUiModel = null,
            confirmDiscardDialogUiModel = null,
            mealChoiceDone = false,
            result = null,
            showProgress = false,
            recipePreviewNavigation = null,
            status = Status.Loading,
            shouldExit = false,
            shouldShowBoxDowngradeConfirmation = false,
            ageVerificationParams = AgeVerificationParams.EMPTY,
            crossSellingScreenNavigation = CrossSellingScreenNavigation.NoNavigation,
            recipeCustomizationNavigation = null,
            addonSubscriptionCheckBoxTooltipUiModel = null,
            unsubscribedAddonWarningPillUiModel = null,
            categoriesRecipesUiModel = null,
            confirmOrderInfo = emptyList(),
        )
    }
}
