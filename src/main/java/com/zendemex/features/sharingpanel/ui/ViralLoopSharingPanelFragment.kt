/*
 * Shows the viral loop sharing panel as a bottom sheet driven by a BaseStore. The companion show
 * method packs the route values into the fragment arguments, which are read lazily into the
 * store's Init event. Taps on the composable panel become SharingOptionClicked events. The state's
 * launchData is turned by a LaunchedEffect into a clipboard copy, a direct app intent or a system
 * chooser. The chosen chooser target is reported back as a SocialSheetTarget event before the
 * sheet is dismissed.
 */
package com.zendemex.features.sharingpanel.ui

import android.app.Activity.RESULT_OK
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.zendemex.features.sharingpanel.domain.model.SharingOptionType
import com.zendemex.features.sharingpanel.ui.model.viralloop.ViralLoopSharingOptionLaunchData
import com.zendemex.features.sharingpanel.ui.mvi.ViralLoopSharingPanelReducer
import com.zendemex.features.sharingpanel.ui.mvi.middleware.viralloop.ViralLoopSharingPanelMiddlewareDelegate
import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelEvent
import com.zendemex.features.sharingpanel.ui.mvi.model.viralloop.ViralLoopSharingPanelState
import com.zendemex.features.sharingpanel.ui.screen.ViralLoopSharingPanel
import com.zendemex.hellofriends.sharingoptions.ui.utils.AppLauncher
import com.zendemex.hellofriends.sharingoptions.ui.utils.HelloFriendsSocialShareLauncher
import com.zendemex.route.SharingPanelRoute
import com.zendemex.route.ViralLoopSharingPanelRoute
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(TeaBottomSheetDialogFragment::class)
class ViralLoopSharingPanelFragment :
    Hilt_ViralLoopSharingPanelFragment(),
    TeaDelegate<ViralLoopSharingPanelEvent, ViralLoopSharingPanelState> {
    companion object {
        /**
         * These keys are shared by show and the lazy argument readers, so a mismatch makes the
         * lookup fail silently and fall back to EMPTY values.
         */
        private const val ENTRY_POINT_KEY = "EntryPoint"
        private const val SHARE_DETAILS_KEY = "ShareDetails"
        private const val CDP_TRANSLATION_KEY = "CDPTranslation"

        /**
         * Arguments are used so the values survive fragment recreation. translation may be null,
         * in which case the reader substitutes the EMPTY translation.
         */
        fun show(
            fragmentManager: FragmentManager,
            entryPoint: ViralLoopSharingPanelRoute.EntryPointSource,
            shareDetails: ViralLoopSharingPanelRoute.ViralLoopSharingDetails,
            translation: SharingPanelRoute.CDPDiscountSchemeTranslation?
        ) {
            ViralLoopSharingPanelFragment()
                .apply {
                    arguments =
                        bundleOf(
                            ENTRY_POINT_KEY to entryPoint,
                            SHARE_DETAILS_KEY to shareDetails,
                            CDP_TRANSLATION_KEY to translation
                        )
                }.show(fragmentManager, "ViralLoopSharingPanelFragment")
        }
    }

    @Inject
    lateinit var middlewareDelegate: ViralLoopSharingPanelMiddlewareDelegate

    @Inject
    lateinit var reducer: ViralLoopSharingPanelReducer

    private val screen = TeaScreen(this, lifecycle)
    /**
     * This is lazy because context is null until the fragment is attached.
     */
    private val appLauncher by lazy { AppLauncher(context) }
    private val helloFriendsSocialShareLauncher = HelloFriendsSocialShareLauncher()
    /**
     * Registration happens during construction, because registerForActivityResult throws if a
     * fragment calls it after being created.
     */
    private val socialSheetLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onActivityResult
        )

    /**
     * The as? cast yields null when the key is missing or holds another type, and
     * sharingPanelSource then substitutes EMPTY.
     */
    private val currentEntryPoint: ViralLoopSharingPanelRoute.EntryPointSource? by lazy {
        arguments?.get(
            ENTRY_POINT_KEY
        ) as? ViralLoopSharingPanelRoute.EntryPointSource
    }

    private val currentShareDetails: ViralLoopSharingPanelRoute.ViralLoopSharingDetails? by lazy {
        arguments?.get(SHARE_DETAILS_KEY) as? ViralLoopSharingPanelRoute.ViralLoopSharingDetails
    }

    private val currentTranslation: SharingPanelRoute.CDPDiscountSchemeTranslation? by lazy {
        arguments?.get(CDP_TRANSLATION_KEY) as? SharingPanelRoute.CDPDiscountSchemeTranslation
    }

    private val sharingPanelSource: ViralLoopSharingPanelRoute.EntryPointSource
        get() = currentEntryPoint ?: ViralLoopSharingPanelRoute.EntryPointSource.EMPTY
    private val shareDetails: ViralLoopSharingPanelRoute.ViralLoopSharingDetails
        get() = currentShareDetails ?: ViralLoopSharingPanelRoute.ViralLoopSharingDetails.EMPTY

    private val dynamicTranslation: SharingPanelRoute.CDPDiscountSchemeTranslation
        get() = currentTranslation ?: SharingPanelRoute.CDPDiscountSchemeTranslation.EMPTY

    /**
     * This is lazy so the arguments are read on first access, not at construction before show has
     * set them. For example, a fragment built without show starts with EMPTY source, details and
     * translation.
     */
    override val initEvent: ViralLoopSharingPanelEvent.Ui.Init by lazy {
        ViralLoopSharingPanelEvent.Ui.Init(
            source = sharingPanelSource,
            shareDetails = shareDetails,
            translation = dynamicTranslation
        )
    }

    override val storeHolder: StoreHolder<ViralLoopSharingPanelEvent, ViralLoopSharingPanelState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    /**
     * These are kept as fields so that every recomposition passes the same lambda instances to
     * ViralLoopSharingPanel.
     */
    private val onCopyLinkClicked: () -> Unit = {
        storeHolder.store.accept(ViralLoopSharingPanelEvent.Ui.SharingOptionClicked(SharingOptionType.COPY_LINK))
    }

    private val onWhatsAppClicked: () -> Unit = {
        storeHolder.store.accept(ViralLoopSharingPanelEvent.Ui.SharingOptionClicked(SharingOptionType.WHATSAPP))
    }

    private val onOtherOptionClicked: () -> Unit = {
        storeHolder.store.accept(ViralLoopSharingPanelEvent.Ui.SharingOptionClicked(SharingOptionType.OTHER))
    }

    /**
     * This reads the lateinit injected fields, so it must run after Hilt injection, or it throws
     * UninitializedPropertyAccessException.
     */
    fun createStore(): BaseStore<ViralLoopSharingPanelEvent, ViralLoopSharingPanelState, ViralLoopSharingPanelCommand> =
        BaseStore(ViralLoopSharingPanelState.EMPTY, reducer, middlewareDelegate)

    /**
     * Seeding with currentState means the first composition shows the current state instead of
     * waiting for the next emission.
     */
    @Composable
    fun state(): State<ViralLoopSharingPanelState> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    @Composable
    override fun BottomSheetContent() {
        val state = state()

        ViralLoopSharingPanel(
            model = state.value.uiModel,
            onCopyLinkShare = onCopyLinkClicked,
            onWhatsAppShare = onWhatsAppClicked,
            onOtherMethodsShare = onOtherOptionClicked
        )

        // Keying the effect on launchData runs each launch once per distinct value, so
        // recompositions that keep the same value do not relaunch it.
        state.value.launchData?.let {
            LaunchedEffect(it) {
                launchSharingOption(it)
                // This is sent once launchSharingOption returns, so for the chooser it marks that
                // the sheet was opened, not that a target was picked.
                storeHolder.store.accept(ViralLoopSharingPanelEvent.Ui.SharingOptionLaunched)
            }
        }
    }

    /**
     * DialogFragment calls onCancel for back presses or outside touches, not for this class's
     * dismiss() calls, so SharingPanelClosed marks only a user close.
     */
    override fun onCancel(dialog: DialogInterface) {
        storeHolder.store.accept(ViralLoopSharingPanelEvent.Ui.SharingPanelClosed)
        super.onCancel(dialog)
    }

    override fun render(state: ViralLoopSharingPanelState) {
        // Do nothing. State is handled in the composable.
    }

    override fun onDestroy() {
        super.onDestroy()
        helloFriendsSocialShareLauncher.onDestroy(context)
    }

    /**
     * Clipboard and direct app launches dismiss at once. The chooser branch leaves the sheet open
     * until onSocialSheetTarget or a RESULT_OK result dismisses it.
     */
    private fun launchSharingOption(data: ViralLoopSharingOptionLaunchData) {
        when (data) {
            is ViralLoopSharingOptionLaunchData.CopyToClipboard -> {
                appLauncher.copyToClipboard(data.message)
                dismiss()
            }
            is ViralLoopSharingOptionLaunchData.App -> {
                appLauncher.launchIntent(data.message, data.packageName)
                dismiss()
            }
            is ViralLoopSharingOptionLaunchData.Chooser ->
                helloFriendsSocialShareLauncher.openSharingSheet(
                    context = context,
                    sharingMessage = data.message,
                    onSocialSheetTarget = ::onSocialSheetTarget,
                    onSocialSheetLaunch = ::onSocialSheetLaunch
                )
        }
    }

    internal fun onSocialSheetLaunch(
        shareIntent: Intent,
        pendingIntent: PendingIntent
    ) {
        // The system uses the pending intent's IntentSender to report the chosen component.
        // Launching through socialSheetLauncher routes the chooser's result to onActivityResult.
        socialSheetLauncher.launch(Intent.createChooser(shareIntent, null, pendingIntent.intentSender))
    }

    internal fun onSocialSheetTarget(target: String) {
        storeHolder.store.accept(ViralLoopSharingPanelEvent.Ui.SocialSheetTarget(target))
        dismiss()
    }

    private fun onActivityResult(activityResult: ActivityResult) {
        // Any other result code leaves the sheet open and sends nothing. RESULT_OK is reported as
        // the fixed target copyToClipboard.
        if (activityResult.resultCode == RESULT_OK) {
            storeHolder.store.accept(
                ViralLoopSharingPanelEvent.Ui.SocialSheetTarget(
                    "copyToClipboard"
                )
            )
            dismiss()
        }
    }
}
