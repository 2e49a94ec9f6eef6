/*
 * Shows a bottom sheet whose content is driven by the state of HelloShareSliderViewModel. The
 * companion show packs the ui model and subscription id into the fragment's arguments, and
 * onViewCreated passes both to the view model. BottomSheetContent then draws each new state and
 * reacts to its navigation and dismiss flags with one-shot effects. Cancellation is reported to
 * the view model, and each dismissal is reported to the injected dismiss producer.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.ui.view

import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.zendemex.core.hellofriends.mealchoiceslider.ui.model.HelloShareSliderState
import com.zendemex.core.hellofriends.mealchoiceslider.ui.model.HelloShareSliderUiModel
import com.zendemex.core.hellofriends.mealchoiceslider.ui.view.composables.HelloShareBottomSheet
import com.zendemex.core.hellofriends.mealchoiceslider.ui.viewmodel.HelloShareSliderViewModel
import com.zendemex.core.shoppingx.postselection.api.PostSelectionDrawerDismissProducer
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.route.deeplink.model.DeepLink
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.reflect.KFunction

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
internal class HelloShareBottomSheetFragment : Hilt_HelloShareBottomSheetFragment() {

    @Inject
    lateinit var deeplinkIntentFactory: DeeplinkIntentFactory

    @Inject
    lateinit var dismissProducer: PostSelectionDrawerDismissProducer

    private val viewModel: HelloShareSliderViewModel by viewModels()

    private val uiModel: HelloShareSliderUiModel by lazy {
        // requireNotNull throws if the arguments are missing or hold no HelloShareSliderUiModel,
        // so the fragment must be created through show; the lazy read happens first in
        // onViewCreated.
        requireNotNull(arguments?.get(ARG_UI_MODEL) as? HelloShareSliderUiModel)
    }

    private val subscriptionId: String by lazy {
        requireNotNull(arguments?.getString(ARG_SUBSCRIPTION_ID))
    }

    /**
     * The unchecked cast in BottomSheetContent treats this reference as () -> Unit, which only
     * holds while onCtaClick takes no parameters.
     */
    private val onCtaClick: KFunction<Unit> by lazy { viewModel::onCtaClick }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initWith(
            subscriptionId = subscriptionId,
            uiModel = uiModel,
        )
    }

    @Composable
    override fun BottomSheetContent() {
        val state by viewModel.state.collectAsState()

        // Nothing is drawn while the state equals EMPTY.
        if (state == HelloShareSliderState.EMPTY) return

        @Suppress("UNCHECKED_CAST")
        HelloShareBottomSheet(
            uiModel = state.uiModel,
            onCtaClick = onCtaClick as () -> Unit,
        )

        (state.navigationAction as? HelloShareSliderState.NavigationAction.NavigateToHelloFriends)
            ?.let { action -> LaunchedEffect(action) { openHelloFriends(action.deeplinkData) } }
        // Keying on Unit runs dismiss once while the flag stays true across recompositions,
        // whereas the navigation effect above is keyed on its action, so a different action opens
        // the deeplink again.
        if (state.dismiss) LaunchedEffect(Unit) { dismiss() }
    }

    override fun onCancel(dialog: DialogInterface) {
        // A cancel from a back press or an outside tap reaches the view model before the default
        // handling, which then leads on to onDismiss.
        viewModel.onCancel()
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The producer gets the class's simple name to identify which drawer closed.
        dismissProducer.onDismiss(HelloShareBottomSheetFragment::class.java.simpleName)
    }

    private fun openHelloFriends(deeplinkData: Map<String, String>) {
        val deeplink = DeepLink.RafTab.OpenFreebies(deeplinkData)
        // requireContext throws if the fragment is no longer attached when the navigation effect
        // runs.
        startActivity(
            deeplinkIntentFactory.createMainIntent(
                deeplink,
                requireContext(),
            ),
        )
    }

    companion object {

        private const val ARG_UI_MODEL = "UI_MODEL"
        private const val ARG_SUBSCRIPTION_ID = "SUBSCRIPTION_ID"

        fun show(
            fragmentManager: FragmentManager,
            subscriptionId: String,
            uiModel: HelloShareSliderUiModel,
        ) {
            HelloShareBottomSheetFragment()
                .apply { arguments = bundleOf(ARG_UI_MODEL to uiModel, ARG_SUBSCRIPTION_ID to subscriptionId) }
                .show(fragmentManager, "HelloShareFreebieBottomSheet")
        }
    }
}
