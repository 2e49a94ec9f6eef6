/*
 * Runs a bottom-sheet dialog for inviting people by email or through share channels, with a store
 * built from the injected reducer and middleware delegate. User actions become
 * `SharingPanelEvent.Ui` events passed to `accept`, and the store's states are collected into
 * Compose state that picks the screen to draw. One-off effects such as hiding the keyboard,
 * posting a fragment result, launching WhatsApp, clipboard or SMS, or opening the share sheet run
 * in `LaunchedEffect` blocks keyed on state fields, and most of them report back with an
 * acknowledgement event. `show` packs the entry point, challenge, translation and share details
 * into the arguments, which lazy properties read back. Results reach the caller under
 * "SHARING_PANEL_ON_INVITE_REQUEST_KEY" as `InviteSuccess` or `Dismiss`.
 */
package com.zendemex.features.sharingpanel.ui

import android.app.Activity
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.zendemex.core.hellofriends.ui.model.ShareDetails
import com.zendemex.features.sharingpanel.ui.model.SharingPanelAction
import com.zendemex.features.sharingpanel.ui.model.SharingPanelFooterUiModel
import com.zendemex.features.sharingpanel.ui.model.SharingPanelVariationUiModel
import com.zendemex.features.sharingpanel.ui.mvi.SharingPanelReducer
import com.zendemex.features.sharingpanel.ui.mvi.middleware.SharingPanelMiddlewareDelegate
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelState
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelState.Screen
import com.zendemex.features.sharingpanel.ui.screen.SharingPanel
import com.zendemex.features.sharingpanel.ui.screen.SharingPanelSuccess
import com.zendemex.features.sharingpanel.ui.screen.SharingPanelVariation
import com.zendemex.features.sharingpanel.ui.view.FooterContent
import com.zendemex.features.sharingpanel.ui.view.SharingPanelHeader
import com.zendemex.hellofriends.sharingoptions.ui.utils.AppLauncher
import com.zendemex.hellofriends.sharingoptions.ui.utils.HelloFriendsSocialShareLauncher
import com.zendemex.presentation.extensions.hideSoftInput
import com.zendemex.route.SharingPanelRoute
import com.zendemex.route.SharingPanelRoute.CDPDiscountSchemeTranslation
import com.zendemex.route.SharingPanelRoute.SharingChallenge
import com.zendemex.route.SharingPanelRoute.SharingChallenge.EmptyChallenge
import com.zendemex.route.SharingPanelRoute.SharingPanelEntryPoint
import com.zendemex.route.SharingPanelRoute.SharingPanelResult
import com.zendemex.route.SharingPanelRoute.SharingPanelResult.Dismiss
import com.zendemex.route.SharingPanelRoute.SharingPanelResult.InviteSuccess
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@Suppress("Unused", "LongMethod", "TooManyFunctions")
@AndroidEntryPoint(TeaBottomSheetDialogFragment::class)
class SharingPanelFragment :
    Hilt_SharingPanelFragment(),
    TeaDelegate<SharingPanelEvent, SharingPanelState> {


    /**
     * Passed to `BaseStore` in `createStore`, so it must be injected before the store is created.
     */
    @Inject
    lateinit var middlewareDelegate: SharingPanelMiddlewareDelegate

    /**
     * Turns events into new `SharingPanelState` values inside the store from `createStore`.
     */
    @Inject
    lateinit var reducer: SharingPanelReducer

    private val screen = TeaScreen(this, lifecycle)

    /**
     * Registered as a field initializer because AndroidX requires activity-result registration
     * before the fragment is created. `onSocialSheetLaunch` launches the chooser through it, and
     * the result comes back to `onActivityResult`.
     */
    private val socialSheetLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onActivityResult(it)
    }

    /**
     * Opens the system share sheet and is released in `onDestroy` with the same context.
     */
    private val helloFriendsSocialShareLauncher = HelloFriendsSocialShareLauncher()
    /**
     * Lazy because the fragment's `context` is not available until it is attached. The first use
     * happens inside composition effects, after attachment.
     */
    private val appLauncher by lazy { AppLauncher(context) }
    /**
     * Chosen from the entry point in the arguments. Freebie gets `FreebieInit`, and HelloShare
     * gets `HelloShareInit` with share details, translation and challenge, each falling back to
     * its EMPTY or `EmptyChallenge` default. Any other entry point, including null when the
     * argument is missing or of another type, throws `IllegalAccessException`.
     */
    override val initEvent: SharingPanelEvent.Ui by lazy {
        when (val source = currentEntryPoint) {
            is SharingPanelRoute.SharingPanelEntryPoint.Freebie -> {
                SharingPanelEvent.Ui.FreebieInit(entryPointSource = source.source)
            }

            is SharingPanelRoute.SharingPanelEntryPoint.HelloShare -> {
                SharingPanelEvent.Ui.HelloShareInit(
                    entryPointSource = source.source,
                    shareDetails = getShareDetails(),
                    translation = getCDPTranslation(),
                    challenge = currentChallenge
                )
            }

            else -> throw IllegalAccessException("Illegal Entry Point $source")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps the sheet content above the soft keyboard by padding its bottom edge.
        addMarginOnImeChange(view)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Reports the cancel together with the number of email fields currently shown, for example
        // 3 for three fields. This happens before `super.onCancel` runs.
        with(storeHolder.store) {
            accept(
                SharingPanelEvent.Ui.CloseSharingPanel(currentState.uiModel.bodyUiModel.emailInputModels.size)
            )
        }
        super.onCancel(dialog)
    }

    @Composable
    override fun BottomSheetContent() {
        // Re-emits on every store state, so all effects and branches below see the latest value.
        val state by state()

        // Keyed on the flag's value, so it fires only when `closeKeyboard` changes.
        // `KeyboardClosed` tells the store the keyboard was hidden.
        LaunchedEffect(state.closeKeyboard) {
            if (state.closeKeyboard) {
                this@SharingPanelFragment.hideSoftInput()
                storeHolder.store.accept(SharingPanelEvent.Ui.KeyboardClosed)
            }
        }

        LaunchedEffect(state.numberOfInvitesSent) {
            // Negative counts mean no result is pending, while 0 or more is posted as success. For
            // example, 2 becomes `InviteSuccess(2)`, and `FragmentResultSet` then acknowledges it
            // to the store.
            if (state.numberOfInvitesSent >= 0) {
                setFragmentResult(
                    "SHARING_PANEL_ON_INVITE_REQUEST_KEY",
                    bundleOf(
                        "EXTRA_RESULT" to InviteSuccess(state.numberOfInvitesSent)
                    )
                )
                storeHolder.store.accept(SharingPanelEvent.Ui.FragmentResultSet)
            }
        }

        LaunchedEffect(state.whatsappLaunchData) {
            // The store is told first, then the app is launched with the message and package name,
            // and the panel closes.
            state.whatsappLaunchData?.let { whatsAppLaunch ->
                storeHolder.store.accept(SharingPanelEvent.Ui.WhatsAppLaunched)
                appLauncher.launchIntent(whatsAppLaunch.message, whatsAppLaunch.packageName)
                dismiss()
            }
        }

        LaunchedEffect(state.copyToClipboardMessage) {
            // Copies the message and closes the panel without sending an acknowledgement event.
            state.copyToClipboardMessage?.let { message ->
                appLauncher.copyToClipboard(message)
                dismiss()
            }
        }

        LaunchedEffect(state.shareViaSMSText) {
            // Hands the message to the SMS app and closes the panel without sending an
            // acknowledgement event.
            state.shareViaSMSText?.let { message ->
                appLauncher.sendSMS(message)
                dismiss()
            }
        }

        // Both success screens share one composable, and any other screen draws nothing.
        when (state.screen) {
            Screen.FREEBIE -> FreebieSharingPanel(state)
            Screen.HELLO_SHARE -> HelloShareSharingPanel(state)
            Screen.FREEBIE_SUCCESS,
            Screen.HELLO_SHARE_SUCCESS -> FreebieSuccessSharingPanel(state)
            else -> Unit
        }
    }

    @Composable
    private fun FreebieSharingPanel(state: SharingPanelState) {
        // The header's other-option button sends `LaunchSocialShare` here, while the disabled
        // HelloShare variant sends `OtherOptionClicked`.
        SharingPanel(
            model = state.uiModel.bodyUiModel,
            isInProgress = state.uiModel.isInProgress,
            onAddEmail = onAddEmailListener,
            onRemoveEmail = onRemoveEmailListener,
            onChangeEmail = onChangeEmailListener,
            onClearEmail = onClearEmailListener,
            onUnfocusEmail = onUnfocusEmailListener,
            onPrimaryClick = onSendInviteListener,
            header = {
                SharingPanelHeader(
                    model = state.uiModel.headerUiModel,
                    onCopyLinkClicked = onCopyLinkClicked,
                    onOtherOptionClicked = onSocialSharingClicked,
                    onWhatsAppClicked = onWhatsAppClicked
                )
            }
        )
    }

    @Composable
    private fun HelloShareSharingPanel(state: SharingPanelState) {
        // A null footer leaves the footer slot out, which happens when the footer model equals
        // EMPTY.
        val footerContent: (@Composable () -> Unit)? =
            if (state.uiModel.footerUiModel != SharingPanelFooterUiModel.EMPTY) {
                {
                    FooterContent(
                        state.uiModel.footerUiModel,
                        onSocialSharingClicked
                    )
                }
            } else {
                null
            }

        // `openSocialShareSheet` with isViralLoop false reports the picked app as
        // `SocialSheetTarget`. `SocialSharingSheetOpened` acknowledges the flag.
        LaunchedEffect(state.openSocialSharingSheet) {
            if (state.openSocialSharingSheet) {
                openSocialShareSheet(state.shareDetails, false)
                storeHolder.store.accept(SharingPanelEvent.Ui.SocialSharingSheetOpened)
            }
        }

        // Same as the effect above, but targets are reported as `ViralLoopSocialSheetTarget`.
        LaunchedEffect(state.openViralLoopSocialSharingSheet) {
            if (state.openViralLoopSocialSharingSheet) {
                openSocialShareSheet(state.shareDetails, true)
                storeHolder.store.accept(SharingPanelEvent.Ui.ViralLoopSocialSharingSheetOpened)
            }
        }

        // Enabled shows message and copy cards plus a secondary button. Disabled shows the
        // standard panel with a header and an optional footer.
        when (val variation = state.variationUiModel) {
            is SharingPanelVariationUiModel.Enabled -> {
                SharingPanelVariation(
                    sharingPanelUiModel = state.uiModel.bodyUiModel,
                    isInProgress = state.uiModel.isInProgress,
                    variationUiModel = variation,
                    onMessageCardClick = onShareViaSMSCardClicked,
                    onCopyCardClick = onCopyLinkCardClicked,
                    onSecondaryCtaClick = onOtherOptionClicked,
                    onAddEmail = onAddEmailListener,
                    onRemoveEmail = onRemoveEmailListener,
                    onChangeEmail = onChangeEmailListener,
                    onClearEmail = onClearEmailListener,
                    onUnFocusEmail = onUnfocusEmailListener,
                    onPrimaryClick = onSendInviteListener
                )
            }
            SharingPanelVariationUiModel.Disabled -> {
                SharingPanel(
                    model = state.uiModel.bodyUiModel,
                    isInProgress = state.uiModel.isInProgress,
                    onAddEmail = onAddEmailListener,
                    onRemoveEmail = onRemoveEmailListener,
                    onChangeEmail = onChangeEmailListener,
                    onClearEmail = onClearEmailListener,
                    onUnfocusEmail = onUnfocusEmailListener,
                    onPrimaryClick = onSendInviteListener,
                    header = {
                        SharingPanelHeader(
                            model = state.uiModel.headerUiModel,
                            onCopyLinkClicked = onCopyLinkClicked,
                            onOtherOptionClicked = onOtherOptionClicked,
                            onWhatsAppClicked = onWhatsAppClicked
                        )
                    },
                    footer = footerContent
                )
            }
        }
    }

    /**
     * Reads the store's current state at click time rather than a captured state, so the lambda
     * can stay a stable field.
     */
    private val onSuccessPrimaryClickListener: () -> Unit = {
        getOnClickAction(currentState.successUiModel.primaryButtonAction)
    }

    /**
     * The secondary action is optional, and a null action makes the click do nothing.
     */
    private val onSuccessSecondaryClickListener: () -> Unit = {
        currentState.successUiModel.secondaryButtonAction?.let { action ->
            getOnClickAction(action)
        }
    }

    @Composable
    private fun FreebieSuccessSharingPanel(state: SharingPanelState) {
        SharingPanelSuccess(
            uiModel = state.successUiModel,
            onPrimaryClick = onSuccessPrimaryClickListener,
            onSecondaryClick = onSuccessSecondaryClickListener
        )

        // `LaunchedEffect(true)` runs once while this branch stays composed. It sends
        // `SuccessDismissed` and then closes the panel.
        if (state.shouldDismissSuccessPopup) {
            LaunchedEffect(true) {
                storeHolder.store.accept(SharingPanelEvent.Ui.SuccessDismissed)
                dismiss()
            }
        }
    }

    /**
     * Reads the store on every access, so callers always get the state current at that moment.
     */
    private val currentState: SharingPanelState
        get() = storeHolder.store.currentState

    private val onAddEmailListener = {
        onAddEmail()
    }

    private val onRemoveEmailListener = {
        index: Int ->
        onRemoveEmail(index)
    }

    private val onChangeEmailListener = {
        index: Int, email: TextFieldValue ->
        onChangeEmailInput(index, email)
    }

    private val onClearEmailListener = {
        index: Int ->
        onClearEmail(index)
    }

    private val onUnfocusEmailListener = {
        index: Int ->
        onUnfocusEmail(index)
    }

    /**
     * Sends the full list of email fields for validation.
     */
    private val onSendInviteListener = {
        storeHolder.store.accept(SharingPanelEvent.Ui.ValidateInput(currentState.uiModel.bodyUiModel.emailInputModels))
    }

    private fun onAddEmail() {
        // Sends the current field count and whether the Freebie screen is shown, for example (2,
        // true) on Freebie with two fields.
        storeHolder.store.accept(
            SharingPanelEvent.Ui.AddAnotherEmailInput(
                currentState.uiModel.bodyUiModel.emailInputModels.size,
                currentState.screen == Screen.FREEBIE
            )
        )
    }

    private fun onRemoveEmail(index: Int) {
        // Carries the index to remove, the current field count and the Freebie flag.
        storeHolder.store.accept(
            SharingPanelEvent.Ui.RemoveEmailInput(
                index,
                currentState.uiModel.bodyUiModel.emailInputModels.size,
                currentState.screen == Screen.FREEBIE
            )
        )
    }

    private fun onChangeEmailInput(index: Int, email: TextFieldValue) {
        storeHolder.store.accept(SharingPanelEvent.Ui.ChangeEmailInput(index, email))
    }

    private fun onClearEmail(index: Int) {
        storeHolder.store.accept(SharingPanelEvent.Ui.ClearEmailInput(index))
    }

    private fun onUnfocusEmail(index: Int) {
        storeHolder.store.accept(SharingPanelEvent.Ui.UnfocusEmailInput(index))
    }

    private fun getOnClickAction(action: SharingPanelAction) {
        // Routes a success-screen button action to navigation or store events. Each tracking event
        // gets the screen read right after any init event has been accepted.
        when (action) {
            is SharingPanelAction.SeeUpcomingMeals -> {
                // The panel is dismissed before the deep link opens, and the event is sent
                // afterwards.
                goToUpcomingMeals(action.deepLinkUrl)
                storeHolder.store.accept(SharingPanelEvent.Ui.GoToUpcomingMeal(storeHolder.store.currentState.screen))
            }

            is SharingPanelAction.SendDiscount -> {
                // Restarts the HelloShare flow with the shares left from the action, and the
                // arguments fill in the remaining fields.
                storeHolder.store.accept(
                    SharingPanelEvent.Ui.HelloShareInit(
                        entryPointSource = getSharingPanelSource(),
                        challenge = currentChallenge,
                        sharesLeft = action.sharesLeft,
                        shareDetails = getShareDetails(),
                        translation = getCDPTranslation()
                    )
                )
                storeHolder.store.accept(SharingPanelEvent.Ui.SendDiscount(storeHolder.store.currentState.screen))
            }

            is SharingPanelAction.SendFreebie -> {
                // Restarts the Freebie flow using the stored entry point source, or EMPTY if none.
                storeHolder.store.accept(SharingPanelEvent.Ui.FreebieInit(getSharingPanelSource()))
                storeHolder.store.accept(SharingPanelEvent.Ui.SendFreebie(storeHolder.store.currentState.screen))
            }

            is SharingPanelAction.Dismiss -> {
                // Only tracked here. Closing relies on state changes such as
                // `shouldDismissSuccessPopup`.
                storeHolder.store.accept(SharingPanelEvent.Ui.TrackSuccessDismissCta)
            }
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private val onSocialSharingClicked = {
        storeHolder.store.accept(SharingPanelEvent.Ui.LaunchSocialShare)
    }

    private val onCopyLinkClicked = {
        storeHolder.store.accept(SharingPanelEvent.Ui.CopyLinkClicked)
    }

    /**
     * Triggers the copy and also records "sharingPanelCopyLink" as the chosen target.
     */
    private val onCopyLinkCardClicked = {
        storeHolder.store.accept(SharingPanelEvent.Ui.CopyLinkClicked)
        storeHolder.store.accept(SharingPanelEvent.Ui.SocialSheetTarget("sharingPanelCopyLink"))
    }

    /**
     * Triggers the SMS share and also records "sharingPanelSMS" as the chosen target.
     */
    private val onShareViaSMSCardClicked = {
        storeHolder.store.accept(SharingPanelEvent.Ui.ShareViaSMSClicked)
        storeHolder.store.accept(SharingPanelEvent.Ui.SocialSheetTarget("sharingPanelSMS"))
    }

    private val onOtherOptionClicked = {
        storeHolder.store.accept(SharingPanelEvent.Ui.OtherOptionClicked)
    }

    private val onWhatsAppClicked = {
        storeHolder.store.accept(SharingPanelEvent.Ui.WhatsAppClicked)
    }

    @Composable
    fun state(): State<SharingPanelState> = storeHolder.store.states
        .subscribeAsState(storeHolder.store.currentState)

    /**
     * The holder creates the store through `createStore`, which reads the lateinit injected
     * fields.
     */
    override val storeHolder: StoreHolder<SharingPanelEvent, SharingPanelState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    /**
     * Every new store starts from `SharingPanelState.EMPTY`, whose screen matches no drawn branch
     * until an init event is handled.
     */
    fun createStore(): BaseStore<SharingPanelEvent, SharingPanelState, SharingPanelCommand> =
        BaseStore(SharingPanelState.EMPTY, reducer, middlewareDelegate)

    /**
     * Drawing is done by `BottomSheetContent` collecting states, so this callback is a no-op.
     */
    override fun render(state: SharingPanelState) = Unit

    override fun onDestroy() {
        super.onDestroy()
        // Releases the share launcher after the fragment's own teardown.
        helloFriendsSocialShareLauncher.onDestroy(context)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Posts `Dismiss` for every dismissal, including after a successful invite or a launch.
        // The listener set in `show` removes itself when it receives this result.
        setFragmentResult(
            "SHARING_PANEL_ON_INVITE_REQUEST_KEY",
            bundleOf("EXTRA_RESULT" to Dismiss)
        )
        super.onDismiss(dialog)
    }

    private fun goToUpcomingMeals(deepLinkUrl: String) {
        // Dismisses first, then opens the URL with an ACTION_VIEW intent.
        this.dismiss()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl)))
    }

    private fun addMarginOnImeChange(view: View) {
        // Listens on the root view and sets the bottom padding to the keyboard inset. For example,
        // a 900-pixel keyboard gives 900 of padding, and a hidden keyboard gives 0. The insets are
        // returned unchanged so they keep propagating.
        ViewCompat.setOnApplyWindowInsetsListener(view.rootView) { _, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            return@setOnApplyWindowInsetsListener insets
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            entryPoint: SharingPanelEntryPoint,
            shareDetails: SharingPanelRoute.ShareDetails,
            translation: CDPDiscountSchemeTranslation?,
            challenge: SharingChallenge?,
            onResult: ((SharingPanelResult) -> Unit)?
        ) {
            // Arguments use the keys the lazy readers below expect, so renaming one requires
            // changing both places.
            val fragment = SharingPanelFragment().apply {
                arguments = bundleOf(
                    "EntryPoint" to entryPoint,
                    "Challenge" to challenge,
                    "CDPTranslation" to translation,
                    "ShareDetails" to shareDetails
                )
            }

            // Fragment transactions are committed asynchronously, so this fragment may not be in
            // `fragmentManager.fragments` yet.
            fragment.show(fragmentManager, "FreebieSharingPanelFragment")

            // Bound to the view lifecycle of the last fragment in the list. With an empty list no
            // listener is registered and `onResult` is never called.
            fragmentManager.fragments.lastOrNull()?.also {
                fragmentManager.setFragmentResultListener(
                    "SHARING_PANEL_ON_INVITE_REQUEST_KEY",
                    it.viewLifecycleOwner
                ) { key, bundle ->
                    val sharingPanelResult: SharingPanelResult? =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // API 33 and newer use the typed lookup, and older versions cast. A
                            // missing or mismatched value becomes null and is ignored.
                            bundle.getSerializable(
                                "EXTRA_RESULT",
                                SharingPanelResult::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            bundle.getSerializable("EXTRA_RESULT") as? SharingPanelResult
                        }
                    sharingPanelResult?.let {
                        onResult?.invoke(it)
                        // `InviteSuccess` keeps the listener, so the later `Dismiss` still arrives
                        // and then clears it.
                        if (it is Dismiss) {
                            fragmentManager.clearFragmentResultListener(key)
                        }
                    }
                }
            }
        }
    }

    private val currentEntryPoint: SharingPanelEntryPoint? by lazy {
        // Null when the argument is missing or not a `SharingPanelEntryPoint`, and `initEvent`
        // then throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("EntryPoint", SharingPanelEntryPoint::class.java)
        } else {
            arguments?.getSerializable("EntryPoint") as? SharingPanelEntryPoint
        }
    }

    /**
     * Falls back to `EmptyChallenge`, so callers always get a non-null value.
     */
    private val currentChallenge: SharingChallenge by lazy {
        (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable("Challenge", SharingChallenge::class.java)
            } else {
                arguments?.getSerializable("Challenge") as? SharingChallenge
            }
            ) ?: EmptyChallenge
    }

    /**
     * Nullable, and `getShareDetails` substitutes `ShareDetails.EMPTY`.
     */
    private val currentShareDetails: SharingPanelRoute.ShareDetails? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("ShareDetails", SharingPanelRoute.ShareDetails::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable("ShareDetails") as? SharingPanelRoute.ShareDetails
        }
    }

    /**
     * Nullable, and `getCDPTranslation` substitutes `CDPDiscountSchemeTranslation.EMPTY`.
     */
    private val currentTranslation: CDPDiscountSchemeTranslation? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(
                "CDPTranslation",
                CDPDiscountSchemeTranslation::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable("CDPTranslation") as? CDPDiscountSchemeTranslation
        }
    }

    /**
     * Returns EMPTY when no entry point could be read.
     */
    private fun getSharingPanelSource() = currentEntryPoint?.source ?: SharingPanelRoute.EntryPointSource.EMPTY

    private fun getShareDetails() = currentShareDetails ?: SharingPanelRoute.ShareDetails.EMPTY

    private fun getCDPTranslation() = currentTranslation ?: CDPDiscountSchemeTranslation.EMPTY

    private fun onActivityResult(it: ActivityResult) {
        // Only an OK result records the "copyToClipboard" target and closes the panel, and any
        // other result leaves the panel open.
        if (it.resultCode == Activity.RESULT_OK) {
            storeHolder.store.accept(SharingPanelEvent.Ui.SocialSheetTarget("copyToClipboard"))
            dismiss()
        }
    }

    /**
     * Launches and opens the share sheet to share the [ShareDetails.message]
     */
    private fun openSocialShareSheet(shareDetails: ShareDetails, isViralLoop: Boolean) {
        // `isViralLoop` picks which target event is sent when the user chooses an app. The launch
        // is routed through `socialSheetLauncher`.
        helloFriendsSocialShareLauncher.openSharingSheet(
            context = context,
            sharingMessage = shareDetails.message,
            onSocialSheetTarget = {
                if (isViralLoop) {
                    onViralLoopSocialSheetTarget(it)
                } else {
                    onSocialSheetTarget(it)
                }
            },
            onSocialSheetLaunch = { intent: Intent, options: PendingIntent ->
                onSocialSheetLaunch(intent, options)
            }
        )
    }

    private fun onSocialSheetTarget(target: String) {
        // Records the chosen app, then closes the panel.
        storeHolder.store.accept(SharingPanelEvent.Ui.SocialSheetTarget(target))
        dismiss()
    }

    private fun onViralLoopSocialSheetTarget(target: String) {
        // Same as `onSocialSheetTarget`, but sends the viral-loop event.
        storeHolder.store.accept(SharingPanelEvent.Ui.ViralLoopSocialSheetTarget(target))
        dismiss()
    }

    private fun onSocialSheetLaunch(shareIntent: Intent, options: PendingIntent) {
        // Wraps the share intent in a chooser with no title whose chosen component is reported to
        // the `PendingIntent`'s sender. It is launched for a result so that `onActivityResult`
        // receives the outcome.
        socialSheetLauncher.launch(
            Intent.createChooser(
                shareIntent,
                null,
                options.intentSender
            )
        )
    }
}
