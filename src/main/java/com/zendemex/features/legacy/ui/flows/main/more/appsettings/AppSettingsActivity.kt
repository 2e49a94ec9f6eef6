/*
 * Hosts AppSettingsFragment in the activity's content view and is started through createIntent.
 */
package com.zendemex.features.legacy.ui.flows.main.more.appsettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the app info screen.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class AppSettingsActivity : Hilt_AppSettingsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the fragment only on first creation. After recreation, the fragment manager
        // restores the fragment itself, and replacing it again would discard that restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, AppSettingsFragment.newInstance())
                .commit()
        }
    }

    companion object {
        /**
         * An explicit intent with no extras.
         */
        fun createIntent(context: Context): Intent = Intent(context, AppSettingsActivity::class.java)
    }
}
