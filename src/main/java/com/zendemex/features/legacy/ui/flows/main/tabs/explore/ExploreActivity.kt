/*
 * Shows the explore screen as a standalone activity, filled with an ExploreFragment created with
 * isTab = false.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.ExploreFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * The explore tab on its own (opened from outside the main screen).
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ExploreActivity : Hilt_ExploreActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on first creation. On recreation the fragment manager brings back the
        // existing fragment, so a new one must not replace it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ExploreFragment.newInstance(isTab = false))
                .commit()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, ExploreActivity::class.java)
    }
}
