/*
 * Hosts the My Recipes screen: a view pager of tabs supplied by PastRecipesTabsProvider, linked to
 * a tab layout, under a toolbar with an up button and a localised title. onCreate sets the content
 * view before the toolbar and title are set up, then builds the pager. An intent flag can
 * preselect the second tab. A page change listener is attached there and cleared in onDestroy.
 */
package com.zendemex.food.myrecipes.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendemex.features.food.myrecipes.databinding.AMyRecipesBinding
import com.zendemex.food.myrecipes.ui.navigation.PastRecipesTabsProvider
import com.zendemex.legacy.mvp.BaseActivity
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.legacy.mvp.R
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.extensions.color
import com.zendemex.sharedui.adapter.StatelessViewPagerAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class MyRecipesActivity : Hilt_MyRecipesActivity() {

    @Inject internal lateinit var fragmentProvider: PastRecipesTabsProvider

    @Inject internal lateinit var stringProvider: StringProvider

    /**
     * The binding is created on first access without synchronisation, which holds because only
     * main thread lifecycle callbacks read it. setContentView in onCreate is its first use.
     */
    private val binding: AMyRecipesBinding by lazy(LazyThreadSafetyMode.NONE) {
        AMyRecipesBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupToolbar(showUpButton = true)
        window.statusBarColor = resources.color(R.color.brand_background_default)

        setTitle(stringProvider.getString(MY_RECIPES))

        init()
    }

    override fun getPresenter(): MvpPresenter<*>? = null

    private fun init() {
        // If the pager already has child views, init returns early and leaves the adapter and
        // listener as they are, so the pager is never built twice.
        if (binding.viewPagerMyRecipes.childCount != 0) return

        val pages = fragmentProvider.provide()
        val adapter = StatelessViewPagerAdapter(
            supportFragmentManager = supportFragmentManager,
            stringProvider = stringProvider
        ).apply { setItems(pages) }

        binding.viewPagerMyRecipes.adapter = adapter
        binding.tabLayoutMyRecipes.setupWithViewPager(binding.viewPagerMyRecipes)

        val openWithPreviousRecipes = intent
            .getBooleanExtra(IS_OPEN_WITH_PREVIOUS_RECIPES_KEY, false)
        if (openWithPreviousRecipes) {
            // Index 1 is the second page in the order returned by fragmentProvider.provide().
            binding.viewPagerMyRecipes.setCurrentItem(1)
        }

        binding.viewPagerMyRecipes.addOnPageChangeListener(
            MyRecipesPageChangeListener(adapter, this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.viewPagerMyRecipes.clearOnPageChangeListeners()
    }

    companion object {
        private const val IS_OPEN_WITH_PREVIOUS_RECIPES_KEY = "KEY_OPEN_WITH_PREVIOUS_RECIPES"
        private const val MY_RECIPES = "accountSettings.myRecipes"

        /**
         * newIntent always sets the flag to false, so intents it creates open on the first tab.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, MyRecipesActivity::class.java)
            .putExtra(IS_OPEN_WITH_PREVIOUS_RECIPES_KEY, false)
    }
}
