/*
 * Activity shell that places a MailSubscriptionConfirmationFragment in the content view, passing
 * on the url and title it received through createIntent.
 */
package com.zendemex.features.legacy.features.mailsubscriptionconfirmation.ui.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the newsletter confirmation page of a mail-settings link.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MailSubscriptionConfirmationActivity : Hilt_MailSubscriptionConfirmationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it again would reset it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    android.R.id.content,
                    MailSubscriptionConfirmationFragment.newInstance(
                        url = intent.getStringExtra(EXTRA_URL).orEmpty(),
                        title = intent.getStringExtra(EXTRA_TITLE).orEmpty(),
                    ),
                )
                .commit()
        }
    }

    companion object {
        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * Builds the launching intent with both extras. onCreate reads the same keys and turns a
         * missing extra into an empty string.
         */
        fun createIntent(context: Context, url: String, title: String): Intent =
            Intent(context, MailSubscriptionConfirmationActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
    }
}
