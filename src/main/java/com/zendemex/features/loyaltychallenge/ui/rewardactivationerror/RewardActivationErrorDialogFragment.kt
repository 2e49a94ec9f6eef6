/*
 * Shows an AlertDialog built from a RewardActivationErrorUiModel, which newInstance stores in the
 * fragment's arguments. Because onCreateDialog reads the model back from the arguments, the texts
 * survive the fragment being recreated. The fragment must be made through newInstance, since
 * requireArguments throws when no arguments were set.
 */
package com.zendemex.features.loyaltychallenge.ui.rewardactivationerror

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zendemex.features.loyaltychallenge.ui.rewardactivationerror.model.RewardActivationErrorUiModel

/**
 * Tells the customer that a reward could not be activated; its one button closes it.
 */
class RewardActivationErrorDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The single-argument getSerializable is deprecated on newer Android versions; the
        // suppression keeps that form for every version.
        @Suppress("DEPRECATION")
        val model = requireArguments().getSerializable(MODEL) as RewardActivationErrorUiModel
        return AlertDialog.Builder(requireContext())
            .setTitle(model.title)
            .setMessage(model.message)
            .setPositiveButton(model.ctaText) { _, _ -> dismiss() }
            .create()
    }

    companion object {
        private const val MODEL = "REWARD_ACTIVATION_ERROR_MODEL"

        fun newInstance(model: RewardActivationErrorUiModel) = RewardActivationErrorDialogFragment().apply {
            arguments = bundleOf(MODEL to model)
        }
    }
}
