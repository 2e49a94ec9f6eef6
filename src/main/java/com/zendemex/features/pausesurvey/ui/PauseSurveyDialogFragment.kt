/*
 * Runs the survey as a bottom sheet whose single layout holds three views: the reason list, the
 * free-text step and the thanks. render shows only the one that matches the model. The reasons
 * chosen so far live in path, and each step rebuilds the screen from path and options through the
 * mapper, so going back only removes the last choice. options is built once in onViewCreated from
 * the configuration's level switches. The route that tracking needs is rebuilt from the arguments
 * stored by show, and sendAnswer always ends on the confirmation.
 */
package com.zendemex.features.pausesurvey.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.features.pausesurvey.R
import com.zendemex.features.pausesurvey.domain.PauseSurveyTrackingHelper
import com.zendemex.features.pausesurvey.ui.mapper.PauseSurveyUiModelMapper
import com.zendemex.features.pausesurvey.ui.models.PauseSurveyOptionUiModel
import com.zendemex.features.pausesurvey.ui.models.PauseSurveyUiModel
import com.zendemex.features.pausesurvey.ui.views.PauseSurveyConfirmationView
import com.zendemex.features.pausesurvey.ui.views.PauseSurveyOptionWithTextView
import com.zendemex.features.pausesurvey.ui.views.PauseSurveyOptionsListView
import com.zendemex.route.PauseSurveyRoute
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The survey after a week is paused: the customer picks why, level by level (or in their own
 * words), and the answer is recorded for the paused week; then it thanks them.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class PauseSurveyDialogFragment : Hilt_PauseSurveyDialogFragment() {

    @Inject
    lateinit var configurationRepository: ConfigurationRepository

    @Inject
    lateinit var uiModelMapper: PauseSurveyUiModelMapper

    @Inject
    lateinit var trackingHelper: PauseSurveyTrackingHelper

    /** The reasons chosen so far, one a level. */
    private val path = mutableListOf<PauseSurveyOptionUiModel>()
    /**
     * Empty until onViewCreated replaces it.
     */
    private var options = emptyList<PauseSurveyOptionUiModel>()

    private lateinit var optionsListView: PauseSurveyOptionsListView
    private lateinit var optionWithTextView: PauseSurveyOptionWithTextView
    private lateinit var confirmationView: PauseSurveyConfirmationView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.d_pause_survey, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        optionsListView = view.findViewById(R.id.pauseSurveyOptionsListView)
        optionWithTextView = view.findViewById(R.id.pauseSurveyOptionWithTextView)
        confirmationView = view.findViewById(R.id.pauseSurveyConfirmationView)

        val features = configurationRepository.getConfiguration().features
        // A level counts as on only when its switch is present and enabled; a missing switch means
        // off.
        options = uiModelMapper.options(
            isLevel2Enabled = features.pauseSurveyOptionsLevel2?.enabled == true,
            isLevel3Enabled = features.pauseSurveyOptionsLevel3?.enabled == true,
        )
        optionsListView.onOptionClick = ::onOptionClick
        optionsListView.onBackButtonClick = ::onBackClick
        optionWithTextView.onBackButtonClick = ::onBackClick
        optionWithTextView.onSendButtonClick = ::sendAnswer
        // Renders with an empty path, so the first screen is whatever the mapper gives when
        // nothing has been chosen yet.
        render(uiModelMapper.apply(path, options))
    }

    private fun onOptionClick(option: PauseSurveyOptionUiModel) {
        // The option is added before the check, so a final choice is included in the reason ids
        // that are sent.
        path += option
        // An option with neither sub-options nor free text ends the survey at once. For example,
        // path [A, B], where B has no children and no text field, sends the reason "A|B" with null
        // free text.
        if (option.options.isEmpty() && !option.hasFreeText) {
            sendAnswer(null)
        } else {
            render(uiModelMapper.apply(path, options))
        }
    }

    private fun onBackClick() {
        // removeLastOrNull leaves an empty path unchanged, so back on the first level just renders
        // it again.
        path.removeLastOrNull()
        render(uiModelMapper.apply(path, options))
    }

    private fun sendAnswer(freeText: String?) {
        // Reason ids are sent in the order they were chosen, top level first. A final choice from
        // the list passes null as the free text.
        trackingHelper.sendAnswer(route(), path.map { it.id }, freeText)
        // The confirmation replaces whichever step was shown; path is left as it is.
        render(uiModelMapper.toConfirmation())
    }

    private fun render(model: PauseSurveyUiModel) {
        // Visibility is set by type before rendering, so a model of any other type would hide all
        // three views.
        optionsListView.isVisible = model is PauseSurveyUiModel.OptionsList
        optionWithTextView.isVisible = model is PauseSurveyUiModel.OptionWithFreeText
        confirmationView.isVisible = model is PauseSurveyUiModel.Confirmation
        when (model) {
            is PauseSurveyUiModel.OptionsList -> optionsListView.renderModel(model)
            is PauseSurveyUiModel.OptionWithFreeText -> optionWithTextView.renderModel(model)
            is PauseSurveyUiModel.Confirmation -> confirmationView.renderModel(model)
        }
    }

    /**
     * Missing string arguments become empty strings, and a missing loyalty becomes 0, the default
     * of Bundle.getInt. requireArguments throws if the fragment has no arguments.
     */
    private fun route(): PauseSurveyRoute = with(requireArguments()) {
        PauseSurveyRoute(
            source = getString(ARG_SOURCE).orEmpty(),
            subscriptionId = getString(ARG_SUBSCRIPTION_ID).orEmpty(),
            weekId = getString(ARG_WEEK_ID).orEmpty(),
            loyalty = getInt(ARG_LOYALTY),
            customerId = getString(ARG_CUSTOMER_ID).orEmpty(),
            productFamilyHandle = getString(ARG_PRODUCT_FAMILY_HANDLE).orEmpty(),
        )
    }

    companion object {
        const val TAG = "PauseSurveyDialogFragment"
        private const val ARG_SOURCE = "ARG_SOURCE"
        private const val ARG_SUBSCRIPTION_ID = "ARG_SUBSCRIPTION_ID"
        private const val ARG_WEEK_ID = "ARG_WEEK_ID"
        private const val ARG_LOYALTY = "ARG_LOYALTY"
        private const val ARG_CUSTOMER_ID = "ARG_CUSTOMER_ID"
        private const val ARG_PRODUCT_FAMILY_HANDLE = "ARG_PRODUCT_FAMILY_HANDLE"

        /**
         * The route is stored field by field in the arguments bundle, from which route() reads it
         * back each time an answer is sent. TAG identifies the dialog in the fragment manager.
         */
        fun show(fragmentManager: FragmentManager, route: PauseSurveyRoute) {
            PauseSurveyDialogFragment().apply {
                arguments = bundleOf(
                    ARG_SOURCE to route.source,
                    ARG_SUBSCRIPTION_ID to route.subscriptionId,
                    ARG_WEEK_ID to route.weekId,
                    ARG_LOYALTY to route.loyalty,
                    ARG_CUSTOMER_ID to route.customerId,
                    ARG_PRODUCT_FAMILY_HANDLE to route.productFamilyHandle,
                )
            }.show(fragmentManager, TAG)
        }
    }
}
