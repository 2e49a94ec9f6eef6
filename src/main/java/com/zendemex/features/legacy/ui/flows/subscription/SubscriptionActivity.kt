/*
 * Hosts a subscription's deliveries screen in a single fragment container. The companion factories
 * build launch intents whose extras name the subscription and can add a specific week, a flag to
 * jump to the next editable week, and a dialog type. onCreate passes all of those extras to
 * MyDeliveriesFragment.newInstance, and the hosted fragment gets the first chance to handle back
 * presses.
 */
package com.zendemex.features.legacy.ui.flows.subscription

import com.zendemex.legacy.mvp.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendemex.features.legacy.databinding.ASubscriptionBinding
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesConstants.DialogType
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesFragment
import com.zendemex.legacy.mvp.BaseFragment
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.legacy.mvp.MvpView
import com.zendemex.presentation.extensions.replaceFragment

@AndroidEntryPoint(BaseActivity::class)
class SubscriptionActivity : Hilt_SubscriptionActivity(), MvpView {

    companion object {

        /**
         * Extra keys; the same extras bundle is passed whole to the fragment, which reads these
         * keys itself.
         */
        private const val BUNDLE_SUBSCRIPTION_ID_ARG = "BUNDLE_SUBSCRIPTION_ID_EXTRA"
        private const val BUNDLE_WEEK_ARG = "BUNDLE_WEEK_EXTRA"
        private const val BUNDLE_NEXT_EDITABLE_WEEK_ARG = "BUNDLE_NEXT_EDITABLE_WEEK"
        private const val BUNDLE_DIALOG_TYPE_ARG = "BUNDLE_DIALOG_TYPE"

        fun createIntent(context: Context, subscriptionId: String): Intent =
            Intent(context, SubscriptionActivity::class.java).apply {
                // Brings an existing instance of this activity in the task to the front rather
                // than stacking another one.
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                putExtra(BUNDLE_SUBSCRIPTION_ID_ARG, subscriptionId)
            }

        /**
         * The factories chain, so extras accumulate; the dialog variant carries the subscription
         * id, the next-editable-week flag set to true, and the dialog type.
         */
        fun createIntentForSpecificWeek(context: Context, subscriptionId: String, week: String): Intent =
            createIntent(context, subscriptionId).apply {
                putExtra(BUNDLE_WEEK_ARG, week)
            }

        fun createIntentForNextEditableWeek(context: Context, subscriptionId: String): Intent =
            createIntent(context, subscriptionId).apply {
                putExtra(BUNDLE_NEXT_EDITABLE_WEEK_ARG, true)
            }

        fun createIntentForNextEditableWeekWithDialog(context: Context, subscriptionId: String, dialogType: DialogType): Intent =
            createIntentForNextEditableWeek(context, subscriptionId).apply {
                putExtra(BUNDLE_DIALOG_TYPE_ARG, dialogType)
            }
    }

    /**
     * NONE is enough because the binding is only touched from lifecycle callbacks on the main
     * thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ASubscriptionBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // After a restore the fragment manager re-creates the fragment itself, so adding one here
        // again would produce a duplicate.
        if (savedInstanceState == null) {
            // The root view's id serves as the fragment container id.
            val container = binding.root.id
            // Throws if the activity was launched without extras, which is why it should be
            // started through the companion factories.
            val fragment = MyDeliveriesFragment.newInstance(requireNotNull(intent.extras))
            replaceFragment(container, fragment, false)
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(binding.root.id)
        // A missing fragment, or one that is not a BaseFragment, counts as unhandled.
        val handled = (fragment as? BaseFragment)?.onBackPressed() ?: false

        if (handled) return

        super.onBackPressed()
    }

    /**
     * No presenter is attached to this activity.
     */
    override fun getPresenter(): MvpPresenter<*>? = null
}
