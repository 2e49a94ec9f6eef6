/*
 * Hosts the React STORE module as a fragment and ties its native wiring to the fragment lifecycle.
 * The view loader supplies the view, observes the lifecycle from onViewCreated and stops in
 * onDestroyView. While the fragment is started, one fixed list of native navigation events is
 * registered with the navigation handler, and the same list is unregistered in onStop. Back
 * presses always return true.
 */
package com.zendemex.store.react.ui

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zendemex.react.api.ReactModules
import com.zendemex.react.api.ReactNavigationHandler
import com.zendemex.react.api.ReactViewLoader
import com.zendemex.react.api.routes.NativeNavigationEvent
import com.zendemex.support.presentation.BackKeyHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ReactStoreFragment : Hilt_ReactStoreFragment(), BackKeyHandler {
    @Inject
    lateinit var viewLoader: ReactViewLoader

    @Inject
    lateinit var navigationManager: ReactNavigationHandler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return viewLoader.getView(requireActivity(), ReactModules.STORE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLoader.startObservingLifecycle(this, requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched once in onCreate, so a single coroutine lives for the fragment;
        // repeatOnLifecycle restarts the block each time the state reaches STARTED and cancels it
        // when the state drops below.
        lifecycleScope.launch {
            // Events are registered while started and unregistered again in onStop
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                registerStorefrontEvents(navigationManager)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregisters from the same EVENTS list used when registering, so both steps always touch
        // the same set of events.
        unRegisterStorefrontEvents(navigationManager)
    }

    override fun onDestroyView() {
        // Stopping comes before super.onDestroyView and pairs with the start in onViewCreated, so
        // there is one observation per view.
        viewLoader.stopObservingLifecycle(this)
        super.onDestroyView()
    }

    /**
     * Always returns true, whatever the state of the React view.
     */
    override fun onBackPressed(): Boolean = true

    /**
     * Takes the handler as a parameter instead of reading the injected field, so it can be called
     * with any ReactNavigationHandler.
     */
    internal suspend fun registerStorefrontEvents(navigationHandler: ReactNavigationHandler) {
        navigationHandler.register(EVENTS)
    }

    private fun unRegisterStorefrontEvents(navigationHandler: ReactNavigationHandler) {
        navigationHandler.unRegister(EVENTS)
    }


    companion object {
        /**
         * The single shared list for register and unRegister; adding an event here enables it for
         * the store and also removes it on stop.
         */
        private val EVENTS = listOf(
            NativeNavigationEvent.OPEN_EDIT_DELIVERY_DRAWER,
            NativeNavigationEvent.OPEN_COOKING_STEPS_SCREEN,
            NativeNavigationEvent.OPEN_PAST_DELIVERIES_SCREEN,
            NativeNavigationEvent.OPEN_BENEFITS_DRAWER,
            NativeNavigationEvent.OPEN_FACTOR_FORM_WEBVIEW,
            NativeNavigationEvent.OPEN_POST_MEAL_SELECTION_FLOW,
            NativeNavigationEvent.UNSKIP_DELIVERY,
        )

        fun newInstance() = ReactStoreFragment()
    }
}
