/*
 * Builds the initial props for the React Native account settings screen: a root bundle with a
 * nested profile bundle whose one entry is the endpoint index to preselect, read from the endpoint
 * selection helper.
 */
package com.zendemex.features.account.settings.ui.reactnative.model

import android.os.Bundle
import com.zendemex.endpoint.EndpointSelectionHelper

class AccountSettingsReactNativeInitialPropsFactory(
    private val endpointSelectionHelper: EndpointSelectionHelper,
) {
    fun create(): Bundle {
        val profileBundle = createProfileBundle()
        val rootBundle = Bundle()
        rootBundle.putBundle(ARG_PROFILE_KEY, profileBundle)
        return rootBundle
    }

    private fun createProfileBundle(): Bundle {
        val initialSelectedIndexEndpoint = calculateInitialSelectedEndpointIndex()

        return Bundle().apply {
            // The index is stored as a double, the same form in which the view model reads
            // endpoint indexes from events.
            putDouble(ARG_PROFILE_BUNDLE_INITIAL_SELECTED_ENDPOINT, initialSelectedIndexEndpoint.toDouble())
        }
    }

    /**
     * For example, with three known endpoints and a current index of -1, the result is 3.
     */
    private fun calculateInitialSelectedEndpointIndex(): Int {
        val currentEndpointIndex = endpointSelectionHelper.currentEndpointIndex
        if (currentEndpointIndex >= 0) {
            return currentEndpointIndex
        }
        // If the current endpoint index is not found, use the index right after the known endpoints
        return endpointSelectionHelper.endpoints.size
    }

    private companion object {
        const val ARG_PROFILE_KEY = "Profile"
        const val ARG_PROFILE_BUNDLE_INITIAL_SELECTED_ENDPOINT = "initialSelectedEndpointIndex"
    }
}
