/*
 * A thin host for the standalone wallet. The caller builds the Intent with getIntent, which stores
 * the entry point as a serializable extra. onCreate reads it back and places a
 * StandaloneWalletFragment, made for that entry point, in the content root.
 */
package com.zendemex.features.standalonewallet.landing.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.zendemex.route.StandaloneWalletRoute
import dagger.hilt.android.AndroidEntryPoint

/**
 * The standalone wallet (benefits): hosts [StandaloneWalletFragment] full screen; the fragment draws
 * its own toolbar and closes the activity through the back dispatcher.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class StandaloneWalletActivity : Hilt_StandaloneWalletActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment; replacing it again
        // would discard the restored one and its state.
        if (savedInstanceState == null) {
            // as? yields null when the extra is missing or of another type, and the entry point
            // then falls back to SETTINGS. For example, an Intent built without getIntent opens as
            // if from settings.
            val entryPoint = intent.getSerializableExtra(KEY_ENTRY_POINT) as? StandaloneWalletRoute.EntryPoint
                ?: StandaloneWalletRoute.EntryPoint.SETTINGS
            supportFragmentManager.commit {
                // android.R.id.content is the window's content root, so the fragment fills the
                // screen.
                replace(android.R.id.content, StandaloneWalletFragment.newInstance(entryPoint))
            }
        }
    }

    companion object {
        private const val KEY_ENTRY_POINT = "KEY_ENTRY_POINT"

        /**
         * Writes the entry point under KEY_ENTRY_POINT, the same key onCreate reads.
         */
        fun getIntent(context: Context, entryPoint: StandaloneWalletRoute.EntryPoint): Intent =
            Intent(context, StandaloneWalletActivity::class.java).putExtra(KEY_ENTRY_POINT, entryPoint)
    }
}
