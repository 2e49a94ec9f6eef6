/*
 * Shows the reactivation web page inside a toolbar screen titled from the string provider.
 * createIntent puts the params into the intent as a Serializable extra; onCreate reads them back
 * and passes them to ReactivationWebFragment. The fragment is added only on first creation: after
 * recreation the fragment manager restores it with its own arguments, so adding it again would
 * stack a second page. Up simply finishes the activity.
 */
package com.zendemex.features.reactivationwebview.ui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendemex.features.legacy.R
import com.zendemex.features.reactivationwebview.ui.model.ReactivationWebViewParams
import com.zendemex.legacy.mvp.BaseActivity
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The reactivation of a subscription: its web page.
 */
@AndroidEntryPoint(BaseActivity::class)
class SubscriptionReactivationActivity : Hilt_SubscriptionReactivationActivity() {

    @Inject
    lateinit var stringProvider: StringProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_subscription_reactivation)
        setupToolbar(showUpButton = true)
        title = stringProvider.getString("reactivation.web.title")
        if (savedInstanceState == null) {
            val params = intent.getSerializableExtra(EXTRA_PARAMS) as ReactivationWebViewParams
            supportFragmentManager.beginTransaction()
                .replace(R.id.reactivationContainer, ReactivationWebFragment.newInstance(params))
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * The activity has no presenter of its own; the page's logic lives in the fragment's
     * presenter.
     */
    override fun getPresenter(): MvpPresenter<*>? = null

    companion object {
        private const val EXTRA_PARAMS = "EXTRA_REACTIVATION_WEB_VIEW_PARAMS"

        @JvmStatic
        fun createIntent(context: Context, params: ReactivationWebViewParams): Intent =
            Intent(context, SubscriptionReactivationActivity::class.java).putExtra(EXTRA_PARAMS, params)
    }
}
