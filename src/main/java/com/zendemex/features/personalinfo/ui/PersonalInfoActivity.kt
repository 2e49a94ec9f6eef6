/*
 * Hosts the personal info screen as a single fragment in a container below a toolbar, and does no
 * screen logic itself, so it returns no presenter. The fragment is added only on first creation;
 * after recreation the fragment manager restores the existing one. Back presses and the toolbar
 * home button share one path: pop the fragment back stack if it has entries, otherwise finish the
 * activity.
 */
package com.zendemex.features.personalinfo.ui

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.zendemex.features.personalinfo.R
import com.zendemex.features.personalinfo.databinding.APersonalInfoBinding
import com.zendemex.legacy.mvp.BaseActivity
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.presentation.extensions.addFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class PersonalInfoActivity : Hilt_PersonalInfoActivity() {

    private val binding: APersonalInfoBinding by lazy(LazyThreadSafetyMode.NONE) {
        APersonalInfoBinding.inflate(layoutInflater)
    }

    override fun getPresenter(): MvpPresenter<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // During a monkey test run finish() is requested, but onCreate still continues to set the
        // content and add the fragment before the activity closes.
        if (ActivityManager.isUserAMonkey()) {
            finish()
        }
        setContentView(binding.root)
        setupToolbar(true)
        // A non-null bundle means the fragment was restored, so adding another would stack a
        // duplicate in the container.
        if (savedInstanceState == null) {
            addFragment(container = R.id.container, fragment = PersonalInfoFragment.newInstance())
        }
    }

    override fun onBackPressed() {
        // For example, a count of 0 finishes the activity, while a count of 2 pops one entry and
        // leaves 1.
        val shouldFinishActivity = supportFragmentManager.backStackEntryCount <= 0
        if (shouldFinishActivity) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow is routed through the same back logic, so it also pops fragments
        // before closing.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun createDefaultIntent(context: Context): Intent {
            return Intent(context, PersonalInfoActivity::class.java)
        }
    }
}
