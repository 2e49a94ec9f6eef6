/*
 * Hosts SocialRecipeFragment, passing along the url it gets through the intent. newIntent adds the
 * extra only when url is non-null, so getStringExtra later returns null for a missing url. The
 * fragment is added only when savedInstanceState is null. After recreation the fragment manager
 * restores the existing fragment, and replacing it again would build a fresh one.
 */
package com.zendemex.features.cookbookreact.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendemex.features.cookbook.react.R
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class SocialRecipeActivity : Hilt_SocialRecipeActivity() {

    companion object {

        private const val EXTRA_URL = "extra_url"

        fun newIntent(
            context: Context,
            url: String?,
        ): Intent {
            return Intent(context, SocialRecipeActivity::class.java).apply {
                url?.let { putExtra(EXTRA_URL, it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_social_recipe)
        if (savedInstanceState == null) {
            val url = intent.getStringExtra(EXTRA_URL)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, SocialRecipeFragment.newInstance(url = url))
                .commit()
        }
    }
}
