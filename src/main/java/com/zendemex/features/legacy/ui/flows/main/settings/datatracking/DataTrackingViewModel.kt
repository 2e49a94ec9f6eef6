package com.zendemex.features.legacy.ui.flows.main.settings.datatracking

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zendemex.tracking.datatracking.DataTrackingManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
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
    @ApplicationContext context: Context,
    private val dataTrackingManager: DataTrackingManager,
) : ViewModel() {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private val _isTrackingEnabled = MutableStateFlow(preferences.getBoolean(KEY_TRACKING_ENABLED, true))
    val isTrackingEnabled: StateFlow<Boolean> = _isTrackingEnabled.asStateFlow()

    fun onTrackingChanged(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_TRACKING_ENABLED, enabled).apply()
        dataTrackingManager.toggleTracking(enabled)
        _isTrackingEnabled.value = enabled
    }

    companion object {
        const val PREFERENCES = "data_tracking"
        const val KEY_TRACKING_ENABLED = "optional_tracking_enabled"
    }
}
