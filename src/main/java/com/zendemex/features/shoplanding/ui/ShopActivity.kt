/*
 * Hosts the shop landing fragment in a container built in code, adding it only on first creation.
 */
package com.zendemex.features.shoplanding.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.zendemex.features.shoplanding.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The shop landing page on its own screen, for where the shop is not a bottom tab.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ShopActivity : Hilt_ShopActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container gets the id so that the fragment transaction below can target it.
        val container = FrameLayout(this).apply { id = R.id.shopLandingContainer }
        setContentView(container)
        // After a recreation the fragment manager restores the fragment itself; replacing it again
        // would throw away the restored one and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.shopLandingContainer, ShopLandingFragment.newInstance())
                .commit()
        }
    }

    companion object {
        /**
         * A plain intent with no extras; the fragment loads its own content.
         */
        fun createIntent(context: Context): Intent = Intent(context, ShopActivity::class.java)
    }
}
