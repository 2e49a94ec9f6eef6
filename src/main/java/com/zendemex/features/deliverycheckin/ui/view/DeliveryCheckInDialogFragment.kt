/*
 * Shows the delivery check-in flow as a bottom sheet whose panels are chosen by the presenter. The
 * presenter pushes a DeliveryCheckInUiModel into renderModel, which either swaps a panel in place,
 * slides one in while sliding the previous panel out, or navigates elsewhere and closes the sheet.
 * Each panel's buttons are wired back to presenter methods when the panel is bound, so every user
 * choice reaches the presenter. Arguments written by newInstance are handed to the presenter in
 * onCreate and read again in close and when follow-up screens are launched. Hosts get results only
 * through the two listener lambdas they set.
 */
package com.zendemex.features.deliverycheckin.ui.view

import com.zendemex.legacy.mvp.BaseBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.compose.ui.graphics.toArgb
import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInAgentsOfflineSource
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.deliverycheckin.R
import com.zendemex.features.deliverycheckin.databinding.DDeliveryCheckInBinding
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.PositiveReinforcementFragment
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInUiModel
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.route.BrowserUrl
import com.zendemex.route.SeamlessSelfReportingRoute
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute
import com.zendemex.sharedui.utils.TranslateAnimationBuilder
import com.zendemex.system.services.implementation.InAppReviewManagerImpl
import javax.inject.Inject

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class DeliveryCheckInDialogFragment :
    Hilt_DeliveryCheckInDialogFragment(R.layout.d_delivery_check_in),
    DeliveryCheckInContract.View {
    private val binding: DDeliveryCheckInBinding by viewBinding(DDeliveryCheckInBinding::bind)

    @Inject
    lateinit var inAppReviewManager: InAppReviewManagerImpl

    /**
     * Receives the access flow string from close. It is held only in memory and not in arguments,
     * so a recreated fragment has no listener until the host sets it again.
     */
    private var onDeliveryCheckInDismissListener: ((String) -> Unit)? = null
    /**
     * Receives the target delivery date id when the presenter reports an early check-in CTA click.
     * Nothing happens if no host has set it.
     */
    private var onDeliverySuccessfulDialogCtaClickListener: ((String) -> Unit)? = null

    // The getter is renamed on the JVM so it does not clash with getPresenter() below.
    @Inject
    @get:JvmName("getDeliveryCheckInPresenter")
    lateinit var presenter: DeliveryCheckInDialogPresenter

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * Returns the same injected instance the fragment uses directly, so base-class calls and this
     * fragment's own calls reach one presenter.
     */
    override fun getPresenter(): MvpPresenter<*> = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so that setParams reaches the presenter before onViewCreated
        // and any rendering.
        parseBundle(arguments)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The behaviour is configured only once the dialog is shown. If the Material bottom sheet
        // container is not found, the sheet keeps its default behaviour.
        requireDialog().setOnShowListener {
            val dialog =
                (it as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val behaviour = BottomSheetBehavior.from(dialog)
            // Opening expanded with skipCollapsed means a downward drag goes straight to hidden,
            // which dismisses the sheet, rather than stopping at a peek height. isHideable must be
            // true for that drag to hide it at all.
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            behaviour.isHideable = true
            behaviour.skipCollapsed = true
        }

        // Back press and outside touches cancel the sheet. That runs onCancel and then onDismiss.
        isCancelable = true
        view.setBackgroundColor(ZestAliasColor.pageBackgroundAlternative.toArgb())
    }

    /**
     * On a cancel, Android calls onCancel and then onDismiss, so the presenter receives both
     * notifications in that order. A plain dismiss() from close triggers only the dismissed
     * callback.
     */
    override fun onCancel(dialog: DialogInterface) {
        presenter.onDeliveryCheckInDialogCanceled()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        presenter.onDeliveryCheckInDialogDismissed()
    }

    /**
     * Each branch handles one model subtype. Chat, ContactSupport, Cert, CallSupport and
     * CertEligibility.Success send the user elsewhere first and then call close, so navigation
     * starts while the sheet is still attached and the host's dismiss listener fires afterward.
     */
    override fun renderModel(model: DeliveryCheckInUiModel) {
        when (model) {
            is DeliveryCheckInUiModel.Main -> showOptions(model)
            is DeliveryCheckInUiModel.Success -> showSuccess(model)
            is DeliveryCheckInUiModel.BeginChat -> {
                // The animated path slides agentsOfflineView out and hides it. The instant path
                // only hides optionsListView, so the flag must match whichever panel is currently
                // on screen.
                if (model.shouldShowWithAnimation) {
                    showBeginChatViewWithAnimation(model)
                } else {
                    showBeginChatView(model)
                }
            }

            is DeliveryCheckInUiModel.AgentsOffline -> showAgentsOfflineViewWithAnimation(model)
            is DeliveryCheckInUiModel.Chat -> {
                // The chat opens in a web browser route built from the model, and then the sheet
                // closes.
                showChat(model)
                close()
            }
            is DeliveryCheckInUiModel.ContactSupport -> {
                showContactCustomerCare(model)
                close()
            }
            is DeliveryCheckInUiModel.SupportedWeeks.Main -> {
                // The instant path hides the error view directly. The animated path slides the
                // weeks list in from the left while the error view slides out to the right.
                if (model.shouldShowWithAnimation) {
                    showSupportedWeeksWithAnimation(model)
                } else {
                    showSupportedWeeks(model)
                }
            }
            is DeliveryCheckInUiModel.SupportedWeeks.Error -> {
                // The error and empty states are always animated, entering from the right.
                showSupportedWeeksErrorWithAnimation(model)
            }
            is DeliveryCheckInUiModel.SupportedWeeks.Empty -> {
                showSupportedWeeksEmptyWithAnimation(model)
            }
            is DeliveryCheckInUiModel.IngredientsIssues -> showIngredientsIssuesView(model)
            is DeliveryCheckInUiModel.OtherIssues -> showOtherIssuesView(model)
            is DeliveryCheckInUiModel.Cert -> {
                // The cert flow opens as a web page carrying a request key, and then the sheet
                // closes.
                showCertWebView(model)
                close()
            }

            is DeliveryCheckInUiModel.ConceptOfChoiceIngredientsIssues -> {
                // Same choice as BeginChat: the animated path also slides agentsOfflineView away,
                // while the instant path replaces the options list.
                if (model.shouldShowWithAnimation) {
                    showConceptOfChoiceIngredientsIssuesViewWithAnimation(model)
                } else {
                    showConceptOfChoiceIngredientsIssuesView(model)
                }
            }
            is DeliveryCheckInUiModel.ConceptOfChoiceDeliveryIssues -> {
                if (model.shouldShowWithAnimation) {
                    showConceptOfChoiceDeliveryIssuesViewWithAnimation(model)
                } else {
                    showConceptOfChoiceDeliveryIssuesView(model)
                }
            }
            is DeliveryCheckInUiModel.CallSupport -> {
                // The sheet closes even when no dialer app is found, because openDialView then
                // returns without doing anything.
                openDialView(model)
                close()
            }
            is DeliveryCheckInUiModel.CertEligibility.Failed -> showSeamlessSelfReportEligibilityFailedView(
                model,
            )

            is DeliveryCheckInUiModel.CertEligibility.Success -> {
                // The native cert route takes its delivery date id from the arguments, not from
                // the model.
                showCertNative()
                close()
            }
        }
    }

    /**
     * Does not close the sheet; only the host listener decides what follows.
     */
    override fun handleEarlyCheckInCtaClick(targetDeliveryDateId: String) {
        onDeliverySuccessfulDialogCtaClickListener?.invoke(targetDeliveryDateId)
    }

    override fun handlePositiveReinforcementClick() {
        // Shown on the parent fragment manager before close dismisses this sheet, so the new
        // fragment does not belong to this one and stays on screen after it goes away. Missing
        // argument values become empty strings.
        PositiveReinforcementFragment
            .newInstance(
                deliveryDateId = arguments?.getString(DELIVERY_DATE_ID_KEY) ?: "",
                accessFlow = arguments?.getString(DELIVERY_CHECK_IN_ACCESS_FLOW_KEY) ?: "",
            ).show(parentFragmentManager, null)
        close()
    }

    override fun close() {
        // requireArguments throws if no arguments were set, but both newInstance factories set
        // them. If the access flow key is absent, the listener receives an empty string.
        val accessFlow = requireArguments().getString(DELIVERY_CHECK_IN_ACCESS_FLOW_KEY, "")
        onDeliveryCheckInDismissListener?.invoke(accessFlow)
        // dismiss leads to onDismiss, which notifies the presenter, so the host listener runs
        // before the presenter's dismissal callback.
        dismiss()
    }

    /**
     * The progress view is toggled on the presenter's request and is independent of which panel is
     * visible.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            binding.progressViewDeliveryCheckInDialog.show()
        } else {
            binding.progressViewDeliveryCheckInDialog.hide()
        }
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setOnDeliverySuccessDialogCtaClickListener(listener: (targetDeliveryDateId: String) -> Unit) {
        onDeliverySuccessfulDialogCtaClickListener = listener
    }

    /**
     * Replaces any earlier listener; close passes it the access flow from arguments.
     */
    fun setOnDeliveryCheckInDismissListener(listener: (accessFlow: String) -> Unit) {
        onDeliveryCheckInDismissListener = listener
    }

    /**
     * The chosen option model goes to the presenter unchanged, and the presenter decides which
     * model to render next.
     */
    private fun showOptions(model: DeliveryCheckInUiModel.Main) {
        // Binding again installs a fresh click listener, replacing the one from a previous render.
        binding.optionsListView.bind(model)
        binding.optionsListView.setOnOptionClickListener { optionModel ->
            presenter.onOptionClicked(optionModel)
        }
        binding.rootLayoutDeliveryCheckIn.isVisible = true
        binding.supportedWeeksView.isVisible = false
        binding.successView.isVisible = false
        binding.optionsListView.isVisible = true
    }

    /**
     * Used when weeks appear without animation. Hiding the error view covers the case where the
     * error panel was the one showing.
     */
    private fun showSupportedWeeks(model: DeliveryCheckInUiModel.SupportedWeeks.Main) {
        binding.supportedWeeksView.bind(model)
        binding.rootLayoutDeliveryCheckIn.isVisible = true
        binding.supportedWeeksErrorView.isVisible = false
        binding.supportedWeeksView.isVisible = true
        // The continue button reports the delivery date id selected in the panel.
        binding.supportedWeeksView.setOnButtonClickListener { selectedDeliveryDateId ->
            presenter.onSupportedWeeksContinueButtonClicked(
                selectedDeliveryDateId,
            )
        }
    }

    /**
     * With a panel 1080 px wide, weeks slides from x = -1080 to 0 while the error view slides from
     * 0 to 1080, so both move right together. If the panel is not laid out yet, its width is 0 and
     * the swap looks instant.
     */
    private fun showSupportedWeeksWithAnimation(model: DeliveryCheckInUiModel.SupportedWeeks.Main) {
        binding.rootLayoutDeliveryCheckIn.isVisible = true
        TranslateAnimationBuilder(
            fromXValue = -binding.supportedWeeksView.width.toFloat(),
            toXValue = 0f,
        ).setStartListener {
            // Binding and showing happen in the start listener, so the panel's content changes
            // only when its slide begins.
            binding.supportedWeeksView.bind(model)
            binding.supportedWeeksView.setOnButtonClickListener { selectedDeliveryDateId ->
                presenter.onSupportedWeeksContinueButtonClicked(
                    selectedDeliveryDateId,
                )
            }
            binding.supportedWeeksView.isVisible = true
            binding.supportedWeeksView.bringToFront()
        }.build().also {
            binding.supportedWeeksView.startAnimation(it)
        }
        TranslateAnimationBuilder(
            fromXValue = 0f,
            toXValue = binding.supportedWeeksView.width.toFloat(),
        ).setEndListener {
            // The outgoing error view is hidden only after its slide ends, so it stays visible
            // while it moves out.
            binding.supportedWeeksErrorView.isVisible = false
        }.build().also { binding.supportedWeeksErrorView.startAnimation(it) }
    }

    /**
     * This mirrors showSupportedWeeksWithAnimation: the error view enters from the right while
     * weeks leaves to the left. Both offsets use supportedWeeksView's width.
     */
    private fun showSupportedWeeksErrorWithAnimation(model: DeliveryCheckInUiModel.SupportedWeeks.Error) {
        TranslateAnimationBuilder(
            fromXValue = binding.supportedWeeksView.width.toFloat(),
            toXValue = 0f,
        ).setStartListener {
            // The retry button asks the presenter to load the supported weeks again.
            binding.supportedWeeksErrorView.bind(model) {
                presenter.onSupportedWeeksRetryButtonClicked()
            }
            binding.supportedWeeksErrorView.isVisible = true
            binding.supportedWeeksErrorView.bringToFront()
        }.build().also {
            binding.supportedWeeksErrorView.startAnimation(it)
        }
        TranslateAnimationBuilder(
            fromXValue = 0f,
            toXValue = -binding.supportedWeeksView.width.toFloat(),
        ).setEndListener {
            // The empty view is hidden at the same moment, so only the error panel remains.
            binding.supportedWeeksView.isVisible = false
            binding.supportedWeeksEmptyView.isVisible = false
        }.build().also { binding.supportedWeeksView.startAnimation(it) }
    }

    /**
     * Same slide pattern as the error state, but it brings in the empty-state panel and hides the
     * error view when weeks has slid out.
     */
    private fun showSupportedWeeksEmptyWithAnimation(model: DeliveryCheckInUiModel.SupportedWeeks.Empty) {
        TranslateAnimationBuilder(
            fromXValue = binding.supportedWeeksView.width.toFloat(),
            toXValue = 0f,
        ).setStartListener {
            binding.supportedWeeksEmptyView.bind(model) {
                // The empty panel's button hands off to the presenter's find-support handling.
                presenter.onSupportedWeeksFindSupportButtonClicked()
            }
            binding.supportedWeeksEmptyView.isVisible = true
            binding.supportedWeeksEmptyView.bringToFront()
        }.build().also { binding.supportedWeeksEmptyView.startAnimation(it) }
        TranslateAnimationBuilder(
            fromXValue = 0f,
            toXValue = -binding.supportedWeeksView.width.toFloat(),
        ).setEndListener {
            binding.supportedWeeksView.isVisible = false
            binding.supportedWeeksErrorView.isVisible = false
        }.build().also { binding.supportedWeeksView.startAnimation(it) }
    }

    /**
     * Swaps the options list for the success panel without animation. Its button goes through the
     * shared confirmation handler.
     */
    private fun showSuccess(model: DeliveryCheckInUiModel.Success) {
        binding.successView.bind(model) {
            presenter.onDialogConfirmationButtonClicked()
        }
        binding.optionsListView.isVisible = false
        binding.successView.isVisible = true
    }

    /**
     * Maybe-later shares the confirmation handler with other panels, while begin-chat has its own
     * presenter call.
     */
    private fun showBeginChatView(model: DeliveryCheckInUiModel.BeginChat) {
        binding.beginChatView.bind(
            model = model,
            onMaybeLaterButtonClickListener = { presenter.onDialogConfirmationButtonClicked() },
            onBeginChatButtonClickListener = { presenter.onBeginChatButtonClicked() },
        )
        binding.optionsListView.isVisible = false
        binding.beginChatView.isVisible = true
    }

    /**
     * Slides in from the left and pushes agentsOfflineView out to the right. This is the reverse
     * of showAgentsOfflineViewWithAnimation, so going back from agents-offline mirrors going
     * forward.
     */
    private fun showBeginChatViewWithAnimation(model: DeliveryCheckInUiModel.BeginChat) {
        TranslateAnimationBuilder(
            fromXValue = -binding.beginChatView.width.toFloat(),
            toXValue = 0F,
        ).setStartListener {
            binding.beginChatView.bind(
                model = model,
                onMaybeLaterButtonClickListener = { presenter.onDialogConfirmationButtonClicked() },
                onBeginChatButtonClickListener = { presenter.onBeginChatButtonClicked() },
            )
            binding.beginChatView.isVisible = true
            binding.beginChatView.bringToFront()
        }.setFillAfterAnim(false).build().also { binding.beginChatView.startAnimation(it) }
        TranslateAnimationBuilder(
            fromXValue = 0F,
            toXValue = binding.agentsOfflineView.width.toFloat(),
        ).setEndListener {
            binding.agentsOfflineView.isVisible = false
        }.build().also { binding.agentsOfflineView.startAnimation(it) }
    }

    /**
     * The source screen names the panel that agents-offline replaces. Because this when is used as
     * a value with no else branch, a new source needs its own branch here.
     */
    private fun showAgentsOfflineViewWithAnimation(model: DeliveryCheckInUiModel.AgentsOffline) {
        val previousAnimatedView = when (model.sourceScreen) {
            DeliveryCheckInAgentsOfflineSource.PROBLEM_DELIVERY -> binding.beginChatView
            DeliveryCheckInAgentsOfflineSource.PROBLEM_DELIVERY_CONCEPT_OF_CHOICE -> binding.conceptOfChoiceDeliveryIssuesView
            DeliveryCheckInAgentsOfflineSource.PROBLEM_INGREDIENTS_CONCEPT_OF_CHOICE -> binding.conceptOfChoiceIngredientsIssuesView
            DeliveryCheckInAgentsOfflineSource.PROBLEM_DELIVERY_CERT -> binding.certEligibilityView
        }
        // With a previous panel 1000 px wide, agents-offline enters from x = 1000 to 0 while the
        // previous panel leaves from 0 to -1000. Both move left, and the previous panel is hidden
        // when its slide ends.
        TranslateAnimationBuilder(
            fromXValue = previousAnimatedView.width.toFloat(),
            toXValue = 0F,
        ).setStartListener {
            binding.agentsOfflineView.bind(
                model = model,
                onOkayActionButtonClickListener = { presenter.onDialogConfirmationButtonClicked() },
                onGoBackActionButtonClickListener = { presenter.onGoBackToChatOptions() },
            )
            binding.agentsOfflineView.isVisible = true
            binding.agentsOfflineView.bringToFront()
        }.setFillAfterAnim(false).build().also { binding.agentsOfflineView.startAnimation(it) }
        TranslateAnimationBuilder(
            fromXValue = 0F,
            toXValue = -previousAnimatedView.width.toFloat(),
        ).setEndListener {
            previousAnimatedView.isVisible = false
        }.build().also { previousAnimatedView.startAnimation(it) }
    }

    /**
     * Opens the chat page using the model's full URL, title and screen name.
     */
    private fun showChat(model: DeliveryCheckInUiModel.Chat) {
        routeCoordinator.navigateTo(
            WebBrowserRoute(
                url = BrowserUrl.Full(model.chatWebPageUrl),
                title = Title.Text(model.screenTitle),
                screenName = model.screenName,
            ),
        )
    }

    /**
     * Same route shape as showChat, but pointed at the customer care URL.
     */
    private fun showContactCustomerCare(model: DeliveryCheckInUiModel.ContactSupport) {
        routeCoordinator.navigateTo(
            WebBrowserRoute(
                url = BrowserUrl.Full(model.customerCareUrl),
                title = Title.Text(model.screenTitle),
                screenName = model.screenName,
            ),
        )
    }

    /**
     * The date id is null when the sheet was created with the factory that takes only an access
     * flow.
     */
    private fun showCertNative() {
        routeCoordinator.navigateTo(
            SeamlessSelfReportingRoute(
                selectedDeliveryDate = arguments?.getString(DELIVERY_DATE_ID_KEY),
            ),
        )
    }

    /**
     * The request key tags this web route so that a result can be matched to the check-in cert
     * flow.
     */
    private fun showCertWebView(model: DeliveryCheckInUiModel.Cert) {
        routeCoordinator.navigateTo(
            WebBrowserRoute(
                url = BrowserUrl.Full(model.certUrl),
                title = Title.Text(model.screenTitle),
                screenName = model.screenName,
                requestKey = DELIVERY_CHECK_IN_CERT_WEB_ACTION_KEY,
            ),
        )
    }

    /**
     * Shown without animation in place of the options list. Dismiss goes through the shared
     * confirmation handler, and the cert button asks the presenter to open cert.
     */
    private fun showIngredientsIssuesView(model: DeliveryCheckInUiModel.IngredientsIssues) {
        binding.ingredientsIssuesView.bind(
            model = model,
            onDismissClick = { presenter.onDialogConfirmationButtonClicked() },
            onOpenCertClick = {
                presenter.onOpenCertButtonClicked()
            },
        )
        binding.optionsListView.isVisible = false
        binding.ingredientsIssuesView.isVisible = true
    }

    /**
     * The begin-chat slot is wired to onContactUsButtonClicked, so this panel's main action
     * reaches the presenter as a contact-us request.
     */
    private fun showOtherIssuesView(model: DeliveryCheckInUiModel.OtherIssues) {
        binding.otherIssuesView.bind(
            model = model,
            onMaybeLaterButtonClickListener = { presenter.onDialogConfirmationButtonClicked() },
            onBeginChatButtonClickListener = { presenter.onContactUsButtonClicked() },
        )
        binding.optionsListView.isVisible = false
        binding.otherIssuesView.isVisible = true
    }

    /**
     * The instant variant replaces the options list and offers chat and phone support.
     */
    private fun showConceptOfChoiceDeliveryIssuesView(
        model: DeliveryCheckInUiModel.ConceptOfChoiceDeliveryIssues
    ) {
        binding.conceptOfChoiceDeliveryIssuesView.bind(
            model = model,
            onBeginChatClick = { presenter.onBeginChatButtonClicked() },
            onCallSupportClick = { presenter.onCallSupportButtonClicked() },
        )
        binding.optionsListView.isVisible = false
        binding.conceptOfChoiceDeliveryIssuesView.isVisible = true
    }

    /**
     * Enters from the left while agentsOfflineView leaves to the right, matching the go-back
     * direction used for BeginChat.
     */
    private fun showConceptOfChoiceDeliveryIssuesViewWithAnimation(
        model: DeliveryCheckInUiModel.ConceptOfChoiceDeliveryIssues
    ) {
        TranslateAnimationBuilder(
            fromXValue = -binding.conceptOfChoiceDeliveryIssuesView.width.toFloat(),
            toXValue = 0F,
        ).setStartListener {
            binding.conceptOfChoiceDeliveryIssuesView.bind(
                model = model,
                onBeginChatClick = { presenter.onBeginChatButtonClicked() },
                onCallSupportClick = { presenter.onCallSupportButtonClicked() },
            )
            binding.conceptOfChoiceDeliveryIssuesView.isVisible = true
            binding.conceptOfChoiceDeliveryIssuesView.bringToFront()
        }.setFillAfterAnim(false).build().also {
            binding.conceptOfChoiceDeliveryIssuesView.startAnimation(it)
        }
        TranslateAnimationBuilder(
            fromXValue = 0F,
            toXValue = binding.agentsOfflineView.width.toFloat(),
        ).setEndListener {
            binding.agentsOfflineView.isVisible = false
        }.build().also { binding.agentsOfflineView.startAnimation(it) }
    }

    /**
     * The instant variant adds a cert button next to the chat and phone actions, replacing the
     * options list.
     */
    private fun showConceptOfChoiceIngredientsIssuesView(
        model: DeliveryCheckInUiModel.ConceptOfChoiceIngredientsIssues
    ) {
        binding.conceptOfChoiceIngredientsIssuesView.bind(
            model = model,
            onOpenCertClick = {
                presenter.onOpenCertButtonClicked()
            },
            onBeginChatClick = { presenter.onBeginChatButtonClicked() },
            onCallSupportClick = { presenter.onCallSupportButtonClicked() },
        )
        binding.optionsListView.isVisible = false
        binding.conceptOfChoiceIngredientsIssuesView.isVisible = true
    }

    /**
     * Same slide pairing as the delivery-issues variant, with the cert action bound as well.
     */
    private fun showConceptOfChoiceIngredientsIssuesViewWithAnimation(
        model: DeliveryCheckInUiModel.ConceptOfChoiceIngredientsIssues
    ) {
        TranslateAnimationBuilder(
            fromXValue = -binding.conceptOfChoiceIngredientsIssuesView.width.toFloat(),
            toXValue = 0F,
        ).setStartListener {
            binding.conceptOfChoiceIngredientsIssuesView.bind(
                model = model,
                onOpenCertClick = {
                    presenter.onOpenCertButtonClicked()
                },
                onBeginChatClick = { presenter.onBeginChatButtonClicked() },
                onCallSupportClick = { presenter.onCallSupportButtonClicked() },
            )
            binding.conceptOfChoiceIngredientsIssuesView.isVisible = true
            binding.conceptOfChoiceIngredientsIssuesView.bringToFront()
        }.setFillAfterAnim(false).build().also {
            binding.conceptOfChoiceIngredientsIssuesView.startAnimation(it)
        }
        TranslateAnimationBuilder(
            fromXValue = 0F,
            toXValue = binding.agentsOfflineView.width.toFloat(),
        ).setEndListener {
            binding.agentsOfflineView.isVisible = false
        }.build().also { binding.agentsOfflineView.startAnimation(it) }
    }

    /**
     * Slides the eligibility panel in from the left while the options list slides out to the
     * right. The positive button starts the chat path, and the negative button reports the same
     * event as a dialog cancel.
     */
    private fun showSeamlessSelfReportEligibilityFailedView(model: DeliveryCheckInUiModel.CertEligibility.Failed) {
        TranslateAnimationBuilder(
            fromXValue = -binding.certEligibilityView.width.toFloat(),
            toXValue = 0F,
        ).setStartListener {
            binding.certEligibilityView.bind(
                model = model,
                onInvokePositiveActionButton = { presenter.onBeginChatButtonClicked() },
                onInvokeNegativeActionButton = { presenter.onDeliveryCheckInDialogCanceled() },
            )
            binding.certEligibilityView.isVisible = true
            binding.certEligibilityView.bringToFront()
        }.setFillAfterAnim(false).build().also {
            binding.certEligibilityView.startAnimation(it)
        }
        TranslateAnimationBuilder(
            fromXValue = 0F,
            toXValue = binding.optionsListView.width.toFloat(),
        ).setEndListener {
            binding.optionsListView.isVisible = false
        }.build().also { binding.optionsListView.startAnimation(it) }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. It places no call and needs no
     * call permission.
     */
    private fun openDialView(model: DeliveryCheckInUiModel.CallSupport) {
        val intent =
            Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:${model.contactPhoneNumber}"),
            )

        // Starting the intent only if an activity resolves avoids ActivityNotFoundException on
        // devices without a dialer.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun parseBundle(bundle: Bundle?) {
        // Without arguments the presenter never receives setParams.
        if (bundle == null || bundle.isEmpty) {
            return
        }

        val deliveryDateId = bundle.getString(DELIVERY_DATE_ID_KEY)
        // Without an access flow the presenter gets no params at all, even if a date id is
        // present.
        val accessFlow = bundle.getString(DELIVERY_CHECK_IN_ACCESS_FLOW_KEY) ?: return
        val deliveryTimestamp = bundle.getLongOrNull(DELIVERY_CHECK_IN_DELIVERY_TIMESTAMP)
        // A missing date id is sent as an empty string, and a missing timestamp as null.
        presenter.setParams(deliveryDateId ?: "", accessFlow, deliveryTimestamp)
    }

    /**
     * A missing key returns -1, and only positive values are kept. For example, 1234 stays 1234,
     * while both 0 and the -1 sentinel written by newInstance become null.
     */
    private fun Bundle.getLongOrNull(key: String): Long? =
        getLong(key, -1L).takeIf { it > 0L }

    companion object {
        /**
         * Stores only the access flow, so parseBundle passes an empty date id and a null
         * timestamp.
         */
        fun newInstance(accessFlow: String): DeliveryCheckInDialogFragment =
            DeliveryCheckInDialogFragment().apply {
                arguments =
                    bundleOf(
                        DELIVERY_CHECK_IN_ACCESS_FLOW_KEY to accessFlow,
                    )
            }

        fun newInstance(
            deliveryDateId: String,
            accessFlow: String,
            deliveryTimestamp: Long? = null,
        ): DeliveryCheckInDialogFragment =
            DeliveryCheckInDialogFragment().apply {
                arguments =
                    bundleOf(
                        DELIVERY_DATE_ID_KEY to deliveryDateId,
                        DELIVERY_CHECK_IN_ACCESS_FLOW_KEY to accessFlow,
                        DELIVERY_CHECK_IN_DELIVERY_TIMESTAMP to (deliveryTimestamp ?: -1L),
                    )
            }
    }
}
