/*
 * Lets the user edit search filters in a full-screen dialog that swaps one FrameLayout between a
 * master view of category summaries and a detail view for a single category. Every edit is written
 * straight into the filters of the activity's RecipeSearchViewModel. Clearing a category rebuilds
 * the master so its summaries show the new state. Sliders are configured from each category's
 * bounds, while list categories load their options from the view model when opened. Accept asks
 * the view model to apply the filters and closes; dismiss only closes.
 */
package com.zendemex.features.legacy.ui.flows.main.recipe.search

import com.zendemex.features.legacy.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.zendemex.cookbookrecipes.filter.ui.category.CookingTimeFilterCategory
import com.zendemex.cookbookrecipes.filter.ui.category.EnergyFilterCategory
import com.zendemex.cookbookrecipes.filter.ui.model.MultiFilterSelectionItemUiModel
import com.zendemex.cookbookrecipes.filter.ui.view.AbstractRecipeFilterCategoryStrategy
import com.zendemex.cookbookrecipes.filter.ui.view.FilterInterface
import com.zendemex.cookbookrecipes.filter.ui.view.MultiSelectionFilterView
import com.zendemex.cookbookrecipes.filter.ui.view.RecipesFilterDetailsView
import com.zendemex.cookbookrecipes.filter.ui.view.RecipesFilterMasterView
import com.zendemex.cookbookrecipes.filter.ui.view.SingleSelectionFilterView
import com.zendemex.cookbookrecipes.recipes.domain.model.RecipeFilterOptions
import com.zendemex.cookbookrecipes.search.ui.model.RecipeFilterUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The recipe search's filters, full screen: the categories with what is chosen in each, a category's
 * details (a slider or a list of options) when tapped, and apply. The filters live in the search's view
 * model, so they stay chosen for the next search.
 */
@AndroidEntryPoint(DialogFragment::class)
class SearchFiltersDialogFragment : Hilt_SearchFiltersDialogFragment(), RecipesFilterMasterView.OnFilterMasterViewListener {

    /**
     * Scoped to the activity, so this is the same instance RecipeSearchActivity searches with.
     */
    private val viewModel: RecipeSearchViewModel by activityViewModels()
    private lateinit var container: FrameLayout
    private var masterView: RecipesFilterMasterView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, which is why it sits in onCreate. It makes the
        // dialog fill the screen without an action bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        container = FrameLayout(requireContext())
        showMaster()
        // Tracked on each view creation, so a recreated dialog counts again.
        viewModel.onFiltersOpened()
        return container
    }

    private fun showMaster() {
        // A new master is built on every call, so returning from details or clearing always reads
        // the current filters.
        val master = RecipesFilterMasterView(requireContext(), this)
        masterView = master
        container.removeAllViews()
        container.addView(master)
        with(viewModel) {
            master.setCookingTimeFilters(cookingTime.getMessage(filters.selectedIn(cookingTime)))
            master.setEnergyFilters(energy.getMessage(filters.selectedIn(energy)))
            master.setIngredientsFilters(ingredients.getMessage(filters.selectedIn(ingredients)))
            master.setCuisinesFilters(cuisines.getMessage(filters.selectedIn(cuisines)))
            master.showThermomixFilter(filters.thermomixOnly)
        }
    }

    private fun showDetails(category: AbstractRecipeFilterCategoryStrategy, filterView: View) {
        val listener = object : RecipesFilterDetailsView.OnFilterDetailsViewListener {
            override fun onFilterUpdated(recipeFilter: RecipeFilterUiModel) {
                // Stored at once in the shared filters, then the detail view is redrawn from what
                // was stored.
                viewModel.filters.update(category, recipeFilter)
                (filterView as FilterInterface).update(viewModel.filters.selectedIn(category))
            }

            override fun onBackClick() = showMaster()
        }
        // Both detail view types also report edits to this listener. Other views get it only
        // through the details wrapper.
        when (filterView) {
            is SingleSelectionFilterView -> filterView.setOnFilterDetailsViewListener(listener)
            is MultiSelectionFilterView -> filterView.setOnFilterDetailsViewListener(listener)
        }
        container.removeAllViews()
        container.addView(RecipesFilterDetailsView(requireContext(), filterView, listener))
    }

    private fun slider(category: AbstractRecipeFilterCategoryStrategy, titleKey: String, min: Int, max: Int, step: Int, unitKey: String) {
        val view = (layoutInflater.inflate(R.layout.v_singleselection_filter_view, container, false) as SingleSelectionFilterView).apply {
            setTitle(StringProvider.getString(titleKey))
            setMin(min)
            setMax(max)
            setStep(step)
            setUnit(StringProvider.getString(unitKey))
        }
        showDetails(category, view)
        // The slider is preset with the stored selection only after it is shown and wired.
        view.update(viewModel.filters.selectedIn(category))
    }

    private fun list(category: AbstractRecipeFilterCategoryStrategy, options: (RecipeFilterOptions) -> List<RecipeFilterOptions.Option>) {
        val view = MultiSelectionFilterView(requireContext())
        showDetails(category, view)
        // The list view shows before its options arrive. The coroutine ends with the fragment's
        // lifecycle.
        lifecycleScope.launch {
            try {
                val selected = viewModel.filters.selectedIn(category).recipeFilterList.map { it.id }.toSet()
                // Marks each option whose id was already chosen. For example, chosen ids {a} and
                // options a, b give a checked and b unchecked.
                view.setList(options(viewModel.filterOptions()).map { MultiFilterSelectionItemUiModel(it.id, it.name, it.id in selected) })
            } catch (error: Exception) {
                Timber.e(error)
                // A failed load is logged and shown in the list view, and the selection stays as
                // it was.
                view.onError()
            }
        }
    }

    override fun onAcceptClick() {
        // Reruns the last search with the updated filters before closing.
        viewModel.applyFilters()
        dismiss()
    }

    /**
     * Edits already made stay in the shared filters and are used by the next search.
     */
    override fun onDismissClick() = dismiss()

    override fun onCookingTimeClick() = slider(
        viewModel.cookingTime, "recipeFilter.category.cookingTime",
        CookingTimeFilterCategory.MIN_MINUTES, CookingTimeFilterCategory.MAX_MINUTES, CookingTimeFilterCategory.STEP_MINUTES,
        "recipeFilter.unit.minutes",
    )

    override fun onCookingTimeClearClick() = clear(viewModel.cookingTime)

    override fun onEnergyClick() = slider(
        viewModel.energy, "recipeFilter.category.energy",
        EnergyFilterCategory.MIN_KCAL, EnergyFilterCategory.MAX_KCAL, EnergyFilterCategory.STEP_KCAL,
        "recipeFilter.unit.kcal",
    )

    override fun onEnergyClearClick() = clear(viewModel.energy)

    override fun onIngredientsClick() = list(viewModel.ingredients) { it.ingredients }

    override fun onIngredientsClearClick() = clear(viewModel.ingredients)

    override fun onCuisinesClick() = list(viewModel.cuisines) { it.cuisines }

    override fun onCuisinesClearClick() = clear(viewModel.cuisines)

    override fun onThermomixCheckChanged(checked: Boolean) {
        // Stored right away, but not searched until accept.
        viewModel.filters.thermomixOnly = checked
    }

    private fun clear(category: AbstractRecipeFilterCategoryStrategy) {
        viewModel.filters.clear(category)
        // Rebuilds the master so the cleared category's summary updates.
        showMaster()
    }

    companion object {
        const val TAG = "SearchFiltersDialogFragment"

        fun newInstance() = SearchFiltersDialogFragment()
    }
}
