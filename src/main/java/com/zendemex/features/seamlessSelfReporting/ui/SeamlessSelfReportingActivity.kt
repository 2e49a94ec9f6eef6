package com.zendemex.features.seamlessSelfReporting.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.zendemex.route.SeamlessSelfReportingRoute
import dagger.hilt.android.AndroidEntryPoint

/**
 * Self reporting of a problem with a delivered box: hosts [SeamlessSelfReportingFragment] full
 * screen, on the route's week, or with none to let the customer choose the box. The issue detail
 * screen opens over it in the same container.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class SeamlessSelfReportingActivity : Hilt_SeamlessSelfReportingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val week = intent.getStringExtra(KEY_WEEK_ID)
            supportFragmentManager.commit {
                replace(
                    android.R.id.content,
                    if (week != null) SeamlessSelfReportingFragment.newInstance(week)
                    else SeamlessSelfReportingFragment().apply { arguments = Bundle() }
                )
            }
        }
    }

    companion object {
        private const val KEY_WEEK_ID = "KEY_WEEK_ID"

        fun getIntent(context: Context, route: SeamlessSelfReportingRoute): Intent =
            Intent(context, SeamlessSelfReportingActivity::class.java)
                .putExtra(KEY_WEEK_ID, route.selectedDeliveryDate)
    }
}
