/*
 * Shows one subscription's cancellation web page in a fragment below a toolbar. The subscription
 * id arrives in the launch intent. Every back press, from the system key or the up button, is
 * first offered to the fragment if it is a BackKeyHandler.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.web.CancellationWebFragment
import com.zendemex.legacy.mvp.BaseActivity
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.presentation.BackKeyHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The cancellation funnel of one subscription: its web page, where back asks the page's presenter
 * whether the app's data must be read again before leaving.
 */
@AndroidEntryPoint(BaseActivity::class)
class CancellationFunnelActivity : Hilt_CancellationFunnelActivity() {

    @Inject
    lateinit var stringProvider: StringProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_cancellation_funnel)
        setupToolbar(showUpButton = true)
        title = stringProvider.getString("cancellation.title")
        if (savedInstanceState == null) {
            // A missing extra becomes an empty id rather than null. The fragment is created only
            // on a first start; after recreation the restored fragment is kept.
            val subscriptionId = intent.getStringExtra(EXTRA_SUBSCRIPTION_ID).orEmpty()
            supportFragmentManager.beginTransaction()
                .replace(R.id.cancellationContainer, CancellationWebFragment.newInstance(subscriptionId))
                .commit()
        }
        // doBack returns true only when the fragment in the container is a BackKeyHandler and its
        // onBackPressed returns true. It returns false when there is no fragment, when the
        // fragment is not a BackKeyHandler, or when the fragment declines.
        setOnBackPressedListener(object : OnBackPressedListener {
            override fun doBack(): Boolean =
                (supportFragmentManager.findFragmentById(R.id.cancellationContainer) as? BackKeyHandler)?.onBackPressed() == true
        })
    }

    /**
     * Up is sent through onBackPressed, so it takes the same path as system back, including the
     * fragment check above.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Returns null because the activity has no presenter of its own.
     */
    override fun getPresenter(): MvpPresenter<*>? = null

    companion object {
        private const val EXTRA_SUBSCRIPTION_ID = "EXTRA_SUBSCRIPTION_ID"

        /**
         * Writes the same EXTRA_SUBSCRIPTION_ID key that onCreate reads.
         */
        @JvmStatic
        fun createIntent(context: Context, subscriptionId: String): Intent =
            Intent(context, CancellationFunnelActivity::class.java).putExtra(EXTRA_SUBSCRIPTION_ID, subscriptionId)
    }
}
