/*
 * Starts the change-password screen as its own activity, filled entirely by the change-password
 * fragment.
 */
package com.zendemex.features.legacy.ui.flows.main.settings.editpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the change-password form.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ChangePasswordActivity : Hilt_ChangePasswordActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is skipped after recreation, when the fragment manager has already restored the
        // fragment; adding it again would replace the restored one and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ChangePasswordFragment.newInstance())
                .commit()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, ChangePasswordActivity::class.java)
    }
}
