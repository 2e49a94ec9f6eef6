/*
 * Shows a centered progress spinner while it finishes a passwordless login from magic-link
 * parameters stored in the fragment arguments. newInstance puts the map into the arguments, and
 * onCreate builds the navigator from the host activity. onViewCreated binds the view model, reads
 * the map back, and then either sends a LoginWithMagicLinkParams intent or navigates straight to
 * the error screen. State is ignored, so the screen never changes; only effects arriving in
 * handleEffect move the user on.
 */
package com.zendemex.features.legacy.ui.flows.login.passwordless.finish

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.features.passwordlesslogin.finish.FinishPasswordlessLoginNavigationIntents
import com.zendemex.features.passwordlesslogin.finish.FinishPasswordlessLoginNavigator
import com.zendemex.features.passwordlesslogin.finish.ui.FinishPasswordlessLoginEffect
import com.zendemex.features.passwordlesslogin.finish.ui.FinishPasswordlessLoginIntent
import com.zendemex.features.passwordlesslogin.finish.ui.FinishPasswordlessLoginState
import com.zendemex.support.mvi.MviView
import com.zendemex.tracking.firebase.errors.FirebaseCrashlyticsUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(Fragment::class)
class FinishPasswordlessLoginFragment : Hilt_FinishPasswordlessLoginFragment(),
    MviView<FinishPasswordlessLoginState, FinishPasswordlessLoginEffect> {

    @Inject
    lateinit var viewModel: FinishPasswordlessLoginViewModel

    /**
     * Built in onCreate, because requireActivity needs an attached fragment; onViewCreated and
     * handleEffect both use it, so it must exist before either runs.
     */
    private lateinit var navigator: FinishPasswordlessLoginNavigator

    /**
     * Null until onViewCreated stores the result of bind; onDestroyView disposes it, and each new
     * view creates a fresh one.
     */
    private var disposable: Disposable? = null

    /**
     * Passed to throwInDebug along with the block that builds the missing-params exception.
     */
    @Inject
    @JvmField
    @Named("isDebug")
    var isDebug: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator = FinishPasswordlessLoginNavigator(
            requireActivity()
        )
    }

    /**
     * The view holds only a static spinner, since render draws nothing from state.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    ZestProgressIndicator(
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding comes before the intent below is sent, so the subscription already exists when
        // the view model gets the intent.
        disposable = bind(viewModel)

        // The safe cast gives null when the arguments or the key are missing or hold something
        // that isn't a Map; the key and value types are not checked.
        val magicLinkParams = arguments?.getSerializable(BUNDLE_MAGIC_LINK_PARAMS) as? Map<String, String>

        // A null map and an empty map both take the error path.
        if (magicLinkParams.isNullOrEmpty()) {
            FirebaseCrashlyticsUtils.throwInDebug(isDebug) {
                throw IllegalArgumentException("Can't finish passwordless login without magic link params")
            }
            // Navigation to the error screen runs whenever the throwInDebug call returns.
            navigator.navigate(FinishPasswordlessLoginNavigationIntents.OpenErrorScreen)
        } else {
            viewModel.userIntent(FinishPasswordlessLoginIntent.LoginWithMagicLinkParams(magicLinkParams))
        }
    }

    override fun onDestroyView() {
        // Disposed before super so no effect reaches the navigator once the view is gone.
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun render(state: FinishPasswordlessLoginState) = Unit
    /**
     * Only OpenNextScreen carries a route, and it is passed to the navigator unchanged.
     */
    override fun handleEffect(effect: FinishPasswordlessLoginEffect) {
        when (effect) {
            is FinishPasswordlessLoginEffect.OpenNextScreen -> navigator.navigate(
                FinishPasswordlessLoginNavigationIntents.OpenNextScreen(effect.route)
            )

            is FinishPasswordlessLoginEffect.OpenErrorScreen -> navigator.navigate(
                FinishPasswordlessLoginNavigationIntents.OpenErrorScreen
            )
        }
    }

    companion object {
        private const val BUNDLE_MAGIC_LINK_PARAMS = "bundle_magic_link_params"

        /**
         * bundleOf stores the map under the same key that onViewCreated reads back.
         */
        fun newInstance(magicLinkParams: Map<String, String>) = FinishPasswordlessLoginFragment().apply {
            arguments = bundleOf(BUNDLE_MAGIC_LINK_PARAMS to magicLinkParams)
        }
    }
}
