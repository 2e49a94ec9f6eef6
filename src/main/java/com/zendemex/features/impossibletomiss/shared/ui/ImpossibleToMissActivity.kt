/*
 * A full-screen host for the check-in flow. getIntent copies the route's entry point, subscription
 * id and delivery date id into extras, and onCreate reads them back into a new
 * ImpossibleToMissFragment placed in the content view.
 */
package com.zendemex.features.impossibletomiss.shared.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.zendemex.route.ImpossibleToMissRoute
import dagger.hilt.android.AndroidEntryPoint

/**
 * The impossible-to-miss delivery check-in: hosts [ImpossibleToMissFragment] full screen on the
 * delivery of the route it was opened with.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ImpossibleToMissActivity : Hilt_ImpossibleToMissActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the existing fragment with its arguments.
        // Replacing it again would discard that fragment and its navigation state.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                // orEmpty turns any missing extra into an empty string.
                replace(
                    android.R.id.content,
                    ImpossibleToMissFragment.newInstance(
                        entryPoint = intent.getStringExtra(KEY_ENTRY_POINT).orEmpty(),
                        subscriptionId = intent.getStringExtra(KEY_SUBSCRIPTION_ID).orEmpty(),
                        weekId = intent.getStringExtra(KEY_WEEK_ID).orEmpty(),
                    )
                )
            }
        }
    }

    companion object {
        private const val KEY_ENTRY_POINT = "KEY_ENTRY_POINT"
        private const val KEY_SUBSCRIPTION_ID = "KEY_SUBSCRIPTION_ID"
        private const val KEY_WEEK_ID = "KEY_WEEK_ID"

        /**
         * The delivery date id is stored under the week key, and the screens downstream call it
         * weekId.
         */
        fun getIntent(context: Context, route: ImpossibleToMissRoute): Intent =
            Intent(context, ImpossibleToMissActivity::class.java)
                .putExtra(KEY_ENTRY_POINT, route.entryPoint)
                .putExtra(KEY_SUBSCRIPTION_ID, route.subscriptionId)
                .putExtra(KEY_WEEK_ID, route.deliveryDateId)
    }
}
