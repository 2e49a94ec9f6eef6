/*
 * Hosts plan settings in an activity whose views are built in code. A Compose toolbar sits above a
 * frame that holds PlanSettingsFragment. The toolbar's back arrow is routed through the back
 * dispatcher.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import com.zendemex.features.legacy.R
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.features.plansettings.presentation.PlanSettingsFragment
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Plan settings as a screen of its own (from the account tab or a plan-settings link).
 */
@AndroidEntryPoint(AppCompatActivity::class)
class PlanSettingsActivity : Hilt_PlanSettingsActivity() {

    @Inject
    lateinit var stringProvider: StringProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back arrow goes through onBackPressedDispatcher, so callbacks registered there get
        // the tap just as they would from the system back key.
        val toolbar = ComposeView(this).apply {
            setContent {
                ZestToolbar(
                    title = stringProvider.getString("accountSettings.planSettings"),
                    onBackPressed = { onBackPressedDispatcher.onBackPressed() },
                )
            }
        }
        // The frame gets R.id.planSettingsContainer so that the transaction below, and a fragment
        // restored after recreation, can find it by id.
        val content = FrameLayout(this).apply { id = R.id.planSettingsContainer }
        setContentView(
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                addView(toolbar)
                // A height of 0 with weight 1 makes the frame fill all the height left below the
                // toolbar.
                addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            },
        )
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it into the container, and replacing it would discard the restored fragment's
        // state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.planSettingsContainer, PlanSettingsFragment.newInstance()).commit()
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, PlanSettingsActivity::class.java)
    }
}
