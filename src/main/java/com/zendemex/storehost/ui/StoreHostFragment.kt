/*
 * Hosts the store screen as a Compose view that wraps a single fragment container, and swaps child
 * fragments into that container as the view model emits screens. Once the view exists, collection
 * runs only while the view lifecycle is at least STARTED and restarts on each start. The
 * shownScreen field outlives those restarts, so a replayed emission does not replace the child
 * again. Emissions with an empty subscriptionId are ignored and leave the current child in place.
 * Showing the fragment again after it was hidden reports a screen-seen event, and a back press
 * goes to the topmost child only if that child handles store back keys.
 */
package com.zendemex.storehost.ui

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zendemex.core.food.store.api.ui.StoreBackKeyHandler
import com.zendemex.navigation.FragmentProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.support.presentation.BackKeyHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
internal class StoreHostFragment : Hilt_StoreHostFragment(), BackKeyHandler {

    @Inject
    lateinit var fragmentProvider: FragmentProvider

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var storeHostViewModel: StoreHostViewModel

    /**
     * This id is generated once per fragment instance, so the container rebuilt by each
     * onCreateView reuses the id that the child transactions target.
     */
    private val fragmentContainerId = View.generateViewId()

    /**
     * The emission whose fragment was last placed in the container. Compared by identity: the
     * replay on each restart hands back this same instance, while a new emission (such as a deep
     * link to the same week) is a new instance and still replaces the child.
     */
    private var shownScreen: Any? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        setContent {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AndroidView(
                    factory = { context ->
                        FragmentContainerView(context).apply {
                            id = fragmentContainerId
                        }
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                storeHostViewModel.screenState
                    .filterNotNull()
                    .collect { screen ->
                        if (screen.subscriptionId.isNotEmpty() && screen !== shownScreen) {
                            // commitAllowingStateLoss lets the replace go through even after state
                            // was saved; the change is then lost if the activity is recreated from
                            // that saved state.
                            childFragmentManager.beginTransaction()
                                .replace(fragmentContainerId, fragmentProvider.getFragment(screen))
                                .commitAllowingStateLoss()
                            shownScreen = screen
                        }
                    }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the change to visible sends the event, and hiding sends nothing.
        if (!hidden) {
            storeHostViewModel.sendScreenSeenEvent()
        }
    }

    /**
     * Returns false, leaving the back press unhandled, when there is no child or the last child in
     * the list is not a StoreBackKeyHandler.
     */
    override fun onBackPressed() = when (val subScreen = childFragmentManager.fragments.lastOrNull()) {
        is StoreBackKeyHandler -> subScreen.onBackPressed()
        else -> false
    }

    companion object {
        fun newInstance() = StoreHostFragment()
    }
}
