package com.zendemex.features.legacy.ui.flows.main.rafweb.hellofriendstab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import com.zendemex.features.hellofriends.ui.HelloFriendsFragment
import com.zendemex.features.legacy.ui.flows.main.deeplink.MainDeeplinkHandler
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.navigation.FragmentProvider
import com.zendemex.navigation.NavigationItem
import com.zendemex.route.screen.HelloFriendsScreen
import com.zendemex.route.screen.HelloFriendsScreen.EntryPointSource
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

/**
 * The referral (RAF) tab of the main screen: hosts the referral hub and hands it the tab's entry
 * point, or the origin, type and reward of a referral link opened on the tab (the reward's claim
 * popup then shows). The hub reloads each time the tab is shown again.
 */
@AndroidEntryPoint(Fragment::class)
class HelloFriendsTabFragment : Hilt_HelloFriendsTabFragment() {

    @Inject
    lateinit var fragmentProvider: FragmentProvider

    @Inject
    lateinit var mainDeeplinkHandler: MainDeeplinkHandler

    private var entryPointSource: EntryPointSource = TAB_ENTRY_POINT

    private var rewardUUID: String? = null

    private var deeplinkDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Also on a recreated hub, so it always reads this tab's entry point and reward.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? HelloFriendsFragment)?.apply {
                setGetEntryPointSource { entryPointSource }
                setGetRewardUUID { rewardUUID }
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R_ID_CONTAINER }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentByTag(HUB_TAG) == null) showHub()
        deeplinkDisposable = mainDeeplinkHandler.subscribe(NavigationItem.RAF, ::onDeepLink, Timber::e)
    }

    override fun onDestroyView() {
        deeplinkDisposable?.dispose()
        super.onDestroyView()
    }

    /**
     * The tab is shown or hidden as a whole; the hub follows, so it reloads when shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val hub = childFragmentManager.findFragmentByTag(HUB_TAG) ?: return
        childFragmentManager.commitNow { if (hidden) hide(hub) else show(hub) }
    }

    private fun onDeepLink(deepLink: ProcessedDeepLink) {
        if (deepLink !is ProcessedDeepLink.RafTab.OpenFreebies) return
        val data = deepLink.deeplinkData
        entryPointSource = EntryPointSource(
            origin = data[KEY_ORIGIN] ?: TAB_ENTRY_POINT.origin,
            type = data[KEY_TYPE] ?: TAB_ENTRY_POINT.type,
        )
        rewardUUID = data[KEY_REWARD_UUID]
        // A new hub starts from the link's entry point and reward.
        showHub()
    }

    private fun showHub() {
        childFragmentManager.commitNow {
            replace(R_ID_CONTAINER, fragmentProvider.getFragment(HelloFriendsScreen), HUB_TAG)
        }
    }

    private companion object {
        const val HUB_TAG = "HelloFriendsHub"
        const val KEY_ORIGIN = "origin"
        const val KEY_TYPE = "type"
        const val KEY_REWARD_UUID = "rewardUUID"
        val R_ID_CONTAINER = View.generateViewId()
        val TAB_ENTRY_POINT = EntryPointSource(origin = "raf-tab", type = "navigation-bar")
    }
}
