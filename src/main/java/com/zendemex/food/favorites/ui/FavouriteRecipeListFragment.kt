/*
 * Shows recipe cards in a RecyclerView that is built in code. load always fetches the favourites;
 * on the past page it also fetches past recipes. It marks a recipe as favourite when its id is
 * among the favourite ids, maps each recipe to a card model, and submits the list on the main
 * thread. A heart tap flips that card's shown state at the repository and, on success, runs load
 * again. All subscriptions share one CompositeDisposable, which is cleared when the view is
 * destroyed.
 */
package com.zendemex.food.favorites.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.food.favorites.model.FavoriteRecipeCardUiModel
import com.zendemex.food.favorites.ui.view.FavoriteRecipeCardView
import com.zendemex.food.favorites.ui.view.FavoriteRecipeCardViewHolder
import com.zendemex.food.recipe.api.domain.model.Recipe
import com.zendemex.food.recipe.api.domain.repository.RecipeRepository
import com.zendemex.food.recipecard.ui.mapper.RecipeCardUiModelMapper
import com.zendemex.core.food.producttags.api.ui.model.ProductSpicyIconUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.recipefeedback.api.ui.model.RecipeFavoriteUiModel
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.RecipeCookingStepsActivityRoute
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * A page of my recipes: the customer's favourite recipes, or the recipes of their past deliveries
 * ([KEY_PAST]), as cards with a favourite heart. The heart adds or removes the favourite at the
 * backend; a card opens the recipe's cooking steps.
 */
@AndroidEntryPoint(Fragment::class)
class FavouriteRecipeListFragment : Hilt_FavouriteRecipeListFragment() {

    @Inject
    lateinit var recipeRepository: RecipeRepository

    @Inject
    lateinit var recipeCardUiModelMapper: RecipeCardUiModelMapper

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * Holds both the load and the favourite subscriptions, so that their results are dropped once
     * the view is gone.
     */
    private val disposables = CompositeDisposable()

    /**
     * The adapter is created with the fragment and reused if the view is created again. Rows are
     * matched through DIFF.
     */
    private val adapter = object : ListAdapter<FavoriteRecipeCardUiModel, FavoriteRecipeCardViewHolder>(DIFF) {
        // The recipe tap opens cooking steps with empty week and subscription ids and no rating
        // screen. The callback's second argument is ignored.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FavoriteRecipeCardViewHolder(
            view = FavoriteRecipeCardView(parent.context),
            onFavoriteClicked = { onFavoriteClicked(it) },
            onRecipeClicked = { recipeId, _ ->
                routeCoordinator.navigateTo(
                    RecipeCookingStepsActivityRoute(recipeId, weekId = "", subscriptionId = "", showRatingInCookingDoneScreen = false),
                )
            },
        )

        override fun onBindViewHolder(holder: FavoriteRecipeCardViewHolder, position: Int) {
            holder.onBind(getItem(position))
        }
    }

    /**
     * Missing arguments or a missing key give false, so such a fragment shows favourites.
     */
    private val isPast: Boolean get() = arguments?.getBoolean(KEY_PAST) == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FavouriteRecipeListFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()
    }

    override fun onDestroyView() {
        // clear, not dispose, keeps the container usable for the load that runs when the view is
        // created again.
        disposables.clear()
        super.onDestroyView()
    }

    private fun load() {
        val favorites = recipeRepository.getFavoriteRecipes()
        val recipes = if (isPast) {
            // zip waits for both fetches, and if either fails the list is left as it was and the
            // error is logged. For example, past recipes [A, B] with favourites [B] give A an
            // empty heart and B a full one.
            Single.zip(recipeRepository.getPastRecipes(), favorites) { past, favorite -> past to favorite.map { it.id }.toSet() }
        } else {
            // On the favourites page, the id set comes from the same list, so every card's heart
            // is full.
            favorites.map { it to it.map(Recipe::id).toSet() }
        }
        // subscribeOn puts the fetch and the mapping on the io scheduler; only submitList runs on
        // the main thread.
        disposables.add(
            recipes.map { (list, favoriteIds) -> list.map { toUiModel(it, it.id in favoriteIds) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter.submitList(it) }) { Timber.e(it, "My recipes not loaded") },
        )
    }

    private fun onFavoriteClicked(recipeId: String) {
        // The current state is read from the adapter's list, not from the backend, and a tap for
        // an id not on screen does nothing. For example, a full heart sends setFavorite(id,
        // false).
        val isFavorite = adapter.currentList.firstOrNull { it.recipeId == recipeId }?.recipeFavoriteUiModel?.isFavorite ?: return
        // On success, the whole list is fetched again instead of only that card being patched. On
        // failure, only the log changes.
        disposables.add(
            recipeRepository.setFavorite(recipeId, !isFavorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ load() }) { Timber.e(it, "Favourite not changed") },
        )
    }

    /**
     * The card shows no selection, quantity, label or spicy icon. It is never sold out, locked, in
     * an active week or post cut-off, and it stays interactive. The heart's accessibility text
     * uses the remove key when the recipe is a favourite and the add key otherwise. The
     * time-and-energy string receives prep minutes and then calories.
     */
    private fun toUiModel(recipe: Recipe, isFavorite: Boolean) = FavoriteRecipeCardUiModel(
        recipeId = recipe.id,
        recipeCardUiModel = recipeCardUiModelMapper.apply(
            RecipeCardUiModelMapper.Input(
                recipeName = recipe.name,
                recipeHeadline = recipe.headline,
                recipeImage = recipe.imageLink,
                recipeLabel = null,
                isSelected = false,
                quantity = 0,
                isSoldOut = false,
                isActiveWeek = false,
                isPostCutOffWeek = false,
                isInteractionEnabled = true,
                spicyIconUiModel = ProductSpicyIconUiModel.EMPTY,
                isLocked = false,
            ),
        ),
        recipeFavoriteUiModel = RecipeFavoriteUiModel(
            recipeId = recipe.id,
            isFavorite = isFavorite,
            accessibility = stringProvider.getString(if (isFavorite) "myRecipes.favorite.remove" else "myRecipes.favorite.add"),
        ),
        caloriesAndPreparationTime = stringProvider.getString("recipeCard.timeAndEnergy", recipe.prepTimeMinutes, recipe.calories),
    )

    companion object {
        private const val KEY_PAST = "KEY_PAST"

        // Rows count as the same when their recipeId matches. Their contents are compared with
        // data-class equality, so a heart change rebinds just that row.
        private val DIFF = object : DiffUtil.ItemCallback<FavoriteRecipeCardUiModel>() {
            override fun areItemsTheSame(oldItem: FavoriteRecipeCardUiModel, newItem: FavoriteRecipeCardUiModel) =
                oldItem.recipeId == newItem.recipeId

            override fun areContentsTheSame(oldItem: FavoriteRecipeCardUiModel, newItem: FavoriteRecipeCardUiModel) =
                oldItem == newItem
        }

        // The chosen page is stored under KEY_PAST; the default of false opens the favourites
        // page.
        fun newInstance(past: Boolean = false) = FavouriteRecipeListFragment().apply { arguments = bundleOf(KEY_PAST to past) }
    }
}
