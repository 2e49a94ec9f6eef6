/*
 * Sets a bare fragment container, created in code, as its only view. On first creation it places a
 * LandingFragment built from the voucher extra into that container.
 */
package com.zendemex.features.seasonalbox.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import com.zendemex.features.seasonalbox.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the seasonal box landing ([LandingFragment]) for the voucher it is started with.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class LandingActivity : Hilt_LandingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container is built in code, with no layout file. It gets the resource id that the
        // transaction below targets.
        setContentView(FragmentContainerView(this).apply { id = R.id.seasonalBoxLandingContainer })
        // Runs only on first creation. After recreation the FragmentManager restores the fragment,
        // and replacing it here would start a new one with a fresh store.
        if (savedInstanceState == null) {
            // A missing extra becomes an empty voucher code instead of null.
            supportFragmentManager.beginTransaction()
                .replace(R.id.seasonalBoxLandingContainer, LandingFragment.newInstance(intent.getStringExtra(EXTRA_VOUCHER_CODE).orEmpty()))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_VOUCHER_CODE = "voucher_code"

        /**
         * The only place the extra is written. Use it so the key matches what onCreate reads.
         */
        fun createIntent(context: Context, voucherCode: String): Intent =
            Intent(context, LandingActivity::class.java).putExtra(EXTRA_VOUCHER_CODE, voucherCode)
    }
}
