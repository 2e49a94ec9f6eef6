/*
 * Shows a toolbar, a description and one switch for optional tracking. The switch is fully
 * controlled by DataTrackingViewModel: it displays isTrackingEnabled from the view model's flow
 * and sends every toggle to onTrackingChanged. So it moves only when the view model emits a new
 * value.
 */
package com.zendemex.features.legacy.ui.flows.main.settings.datatracking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Data tracking settings (where consent is not managed through Usercentrics): optional tracking on or
 * off.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class DataTrackingActivity : Hilt_DataTrackingActivity() {

    @Inject
    lateinit var stringProvider: StringProvider

    private val viewModel: DataTrackingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Collected with the lifecycle, so collection pauses while the activity is not at
            // least started.
            val isTrackingEnabled by viewModel.isTrackingEnabled.collectAsStateWithLifecycle()
            Column(modifier = Modifier.fillMaxSize()) {
                // Back goes through the dispatcher, so any registered back callbacks handle it
                // first.
                ZestToolbar(
                    title = stringProvider.getString("settings.dataTracking"),
                    onBackPressed = { onBackPressedDispatcher.onBackPressed() },
                )
                Text(
                    text = stringProvider.getString("dataTracking.description"),
                    modifier = Modifier.padding(ZestSpacing.small_2),
                    style = ZestTextStyle.bodyMediumRegular,
                )
                Row(
                    modifier = Modifier.fillMaxWidth().padding(ZestSpacing.small_2),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(stringProvider.getString("dataTracking.optionalTracking"), style = ZestTextStyle.bodyMediumBold)
                    // There is no local state: if the view model does not update its flow, the
                    // switch snaps back to the old value.
                    Switch(
                        checked = isTrackingEnabled,
                        onCheckedChange = viewModel::onTrackingChanged,
                        modifier = Modifier.testTag(TAG_SWITCH),
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Test tag for the switch.
         */
        const val TAG_SWITCH = "data_tracking_switch"

        /**
         * Needs no extras, because all state comes from the view model.
         */
        fun createIntent(context: Context): Intent = Intent(context, DataTrackingActivity::class.java)
    }
}
