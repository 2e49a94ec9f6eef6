/*
 * Shows a bottom sheet describing a pre-selected meals disclaimer. The disclaimer info travels as
 * a serialized fragment argument: show() puts it in the bundle, and onCreate reads it back into
 * Compose state. BottomSheetContent renders that state with two buttons. Each button logs an
 * analytics event tagged with the info's week id and then closes the sheet. The secondary button
 * also opens plan settings on the My Menu tab.
 */
package com.zendemex.features.menuviewinterface.ui.view

import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.menuviewinterface.analytics.MenuViewInterfaceAnalyticsProcessor
import com.zendemex.features.menuviewinterface.analytics.MenuViewInterfaceSelectMealsChangePreferenceCTAClickEvent
import com.zendemex.features.menuviewinterface.analytics.MenuViewInterfaceSelectMealsPreferencesInfoExitCTAClickEvent
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceDisclaimerInfo
import com.zendemex.features.menuviewinterface.ui.composable.MenuViewInterfacePreSelectedDisclaimerBottomSheet
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.DeepLinkInternalRoute
import com.zendemex.route.deeplink.model.DeepLink
import javax.inject.Inject

/**
 * Hilt generates the Hilt_ superclass, which extends ZestBottomSheetDialogFragment, so the
 * injected fields below are set before onCreate runs.
 */
@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class MenuViewInterfacePreSelectedDisclaimerBottomSheetDialogFragment : Hilt_MenuViewInterfacePreSelectedDisclaimerBottomSheetDialogFragment() {

    @Inject
    lateinit var analyticsProcessor: MenuViewInterfaceAnalyticsProcessor

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * Compose state, so assigning it recomposes BottomSheetContent; the empty value is only a
     * placeholder until onCreate replaces it.
     */
    private var state by mutableStateOf(MenuViewInterfaceDisclaimerInfo.empty)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle, a missing key or a value of another type all reach the elvis operator and
        // throw, so the sheet must be created through show(); after recreation the same argument
        // is read again.
        state = arguments?.getSerializable(KEY_MENU_VIEW_INTERFACE_DISCLAIMER_INFO)
            .let { it as? MenuViewInterfaceDisclaimerInfo }
            ?: throw IllegalArgumentException("Should receive a valid MenuViewInterfaceDisclaimerInfo as argument")
    }

    @Composable
    override fun BottomSheetContent() {
        val modifier = Modifier.padding(
            start = ZestSpacing.small_2,
            top = ZestSpacing.medium_3 + ZestSpacing.extraExtraSmall,
            end = ZestSpacing.small_2,
            bottom = ZestSpacing.medium_2
        )

        MenuViewInterfacePreSelectedDisclaimerBottomSheet(
            model = state,
            modifier = modifier,
            primaryAction = {
                analyticsProcessor.track(
                    MenuViewInterfaceSelectMealsPreferencesInfoExitCTAClickEvent(
                        weekId = state.weekId()
                    )
                )
                dismiss()
            },
            secondaryAction = {
                analyticsProcessor.track(
                    event = MenuViewInterfaceSelectMealsChangePreferenceCTAClickEvent(
                        weekId = state.weekId()
                    )
                )
                dismiss()
                routeCoordinator.navigateTo(
                    route = DeepLinkInternalRoute(
                        deepLink = DeepLink.ProfileTab.OpenPlanSettings(
                            navigationTabId = MainRoute.NavigationTabId.MY_MENU
                        )
                    )
                )
            }
        )
    }

    companion object {
        /**
         * Tag under which show() adds the sheet to the FragmentManager.
         */
        private const val TAG = "menu_view_interface_disclaimer_pre_selected_bottom_sheet"
        private const val KEY_MENU_VIEW_INTERFACE_DISCLAIMER_INFO = "disclaimer-info"

        fun show(
            fragmentManager: FragmentManager,
            state: MenuViewInterfaceDisclaimerInfo
        ) {
            MenuViewInterfacePreSelectedDisclaimerBottomSheetDialogFragment()
                .apply {
                    // The info is stored as a Serializable, which is the form onCreate reads back
                    // with getSerializable.
                    arguments = bundleOf(KEY_MENU_VIEW_INTERFACE_DISCLAIMER_INFO to state)
                }
                .show(fragmentManager, TAG)
        }
    }
}
