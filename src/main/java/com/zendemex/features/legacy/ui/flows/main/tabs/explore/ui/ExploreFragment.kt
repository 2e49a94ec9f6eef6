/*
 * Hosts the explore tab as a TEA screen: a lifecycle-aware holder builds a BaseStore from the
 * injected reducer and middleware delegate, starting from ExploreState.EMPTY with the Init event.
 * Each onStart sends OnScreenOpened. render writes the title, sets the promotion's compose
 * content, and once the state is loaded places one child fragment in the content container. The
 * child is chosen once per container: while a fragment sits there, later states do not swap it.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zendemex.features.cookbook.CookbookWebFragment
import com.zendemex.features.legacy.databinding.FExploreBinding
import com.zendemex.features.legacy.ui.flows.main.recipe.experiment.RecipeArchiveBlockedFragment
import com.zendemex.features.legacy.ui.flows.main.recipe.tabs.all.RecipeArchiveFragment
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreCommand
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreEvent
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model.ExploreState
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The explore tab: its title, the sustainability promotion, and the recipes: the web cookbook, the
 * blocked archive for guests where the archive is for customers, or the recipe archive.
 */
@AndroidEntryPoint(Fragment::class)
class ExploreFragment : Hilt_ExploreFragment(), TeaDelegate<ExploreEvent, ExploreState> {

    @Inject
    internal lateinit var reducer: ExploreReducer

    @Inject
    internal lateinit var middlewareDelegate: ExploreMiddlewareDelegate

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * Set in onCreateView and never cleared; render reads it unchecked, so render must not run
     * before the view exists.
     */
    lateinit var binding: FExploreBinding

    override val initEvent: ExploreEvent = ExploreEvent.Ui.Init

    /**
     * createStore reads the lateinit reducer and middlewareDelegate, so the store can only be
     * built after Hilt has injected them.
     */
    override val storeHolder: StoreHolder<ExploreEvent, ExploreState> = LifecycleAwareStoreHolder(lifecycle, ::createStore)

    private val screen = TeaScreen(this, lifecycle)

    /** Shown as a tab of the main screen (else on its own, with a way back). */
    private val isTab: Boolean get() = arguments?.getBoolean(ARG_IS_TAB) ?: true

    private fun createStore(): BaseStore<ExploreEvent, ExploreState, ExploreCommand> = BaseStore(
        initialState = ExploreState.EMPTY,
        reducer = reducer,
        middlewareDelegate = middlewareDelegate,
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FExploreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Sent on every start, not only the first, so each return to the foreground emits it
        // again.
        storeHolder.store.accept(ExploreEvent.Ui.OnScreenOpened)
    }

    override fun render(state: ExploreState) {
        binding.textViewExploreTitle.text = state.screenModel.toolbarTitle
        // The compose content is replaced on every render, so the promotion always draws from the
        // newest state.
        binding.explorePromotionContainer.setContent { ExploreRenderContent(state, this)() }
        // isLoaded stays false until the screen model differs from EMPTY. The findFragmentById
        // check makes the child a one-time choice: a later state with showCookbookWebview turned
        // true leaves an existing RecipeArchiveFragment in place.
        if (state.isLoaded && childFragmentManager.findFragmentById(binding.exploreContentContainer.id) == null) {
            val content = when {
                // The cookbook wins when both flags are true; its back button shows only when the
                // fragment is not a tab.
                state.showCookbookWebview -> CookbookWebFragment.newInstance(showBackButton = !isTab)
                state.shouldShowBlockedRecipesList -> RecipeArchiveBlockedFragment.newInstance()
                else -> RecipeArchiveFragment.newInstance()
            }
            // commitNow adds the child synchronously, so the next render's findFragmentById
            // already finds it and does not replace it.
            childFragmentManager.beginTransaction().replace(binding.exploreContentContainer.id, content).commitNow()
        }
    }

    companion object {
        private const val ARG_IS_TAB = "IS_TAB"

        /**
         * The flag is kept in the arguments so that it survives re-creation of the fragment.
         */
        fun newInstance(isTab: Boolean) = ExploreFragment().apply { arguments = bundleOf(ARG_IS_TAB to isTab) }
    }
}
