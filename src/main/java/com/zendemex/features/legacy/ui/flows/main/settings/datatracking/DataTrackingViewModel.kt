/*
 * Holds the customer's tracking choice as observable state. On each change it saves the choice,
 * applies it to the tracking manager, then publishes it to observers.
 */
package com.zendemex.features.legacy.ui.flows.main.settings.datatracking

import androidx.lifecycle.ViewModel
import com.zendemex.storage.SharedPrefsHelper
import com.zendemex.tracking.datatracking.DataTrackingManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The customer's choice about optional (analytics and marketing) tracking, kept on the device; a change
 * is applied to the trackers at once.
 */
@HiltViewModel
class DataTrackingViewModel @Inject constructor(
    private val preferences: SharedPrefsHelper,
    private val dataTrackingManager: DataTrackingManager,
) : ViewModel() {

    /**
     * Read once, when the view model is built. If nothing is stored yet, the choice defaults to
     * enabled, so tracking stays on until the customer turns it off.
     */
    private val _isTrackingEnabled = MutableStateFlow(preferences.getBoolean(KEY_TRACKING_ENABLED, true))
    val isTrackingEnabled: StateFlow<Boolean> = _isTrackingEnabled.asStateFlow()

    /**
     * Storage is written before the flow changes, so a view model built later reads back the new
     * value.
     */
    fun onTrackingChanged(enabled: Boolean) {
        preferences.putBoolean(KEY_TRACKING_ENABLED, enabled)
        dataTrackingManager.toggleTracking(enabled)
        _isTrackingEnabled.value = enabled
    }

    companion object {
        const val KEY_TRACKING_ENABLED = "user:data:tracking"
    }
}
