package com.zendemex.features.notificationcenter.ui.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zendemex.features.notificationcenter.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The notification inbox as a screen of its own (from the home's bell, the profile's and the reactivation home's
 * banners): [InboxFragment] under the inbox's title.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class InboxActivity : Hilt_InboxActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inbox)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.inboxFragmentContainer, InboxFragment.newInstance())
                .commit()
        }
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, InboxActivity::class.java)
    }
}
