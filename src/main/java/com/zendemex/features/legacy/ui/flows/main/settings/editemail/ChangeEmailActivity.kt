/*
 * Starts the change-email screen as its own activity, whose whole content is the change-email
 * fragment.
 */
package com.zendemex.features.legacy.ui.flows.main.settings.editemail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the change-email form.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ChangeEmailActivity : Hilt_ChangeEmailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment itself, and adding it again would replace the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ChangeEmailFragment.newInstance())
                .commit()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, ChangeEmailActivity::class.java)
    }
}
