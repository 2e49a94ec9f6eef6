/*
 * Lists the timers from its arguments as a dialog of their duration texts. Tapping one enqueues a
 * WorkManager request built by TimerNotificationWorkService.defaultRequest with the timer's name,
 * the recipe id and its duration in milliseconds, then confirms with a short toast. The list and
 * recipe id come only from newInstance's arguments, so they survive recreation.
 */
package com.zendemex.features.food.cookingsteps.ui.timers.ui.view

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.work.WorkManager
import com.zendemex.features.food.cookingsteps.ui.timers.ui.model.TimerUiModel
import com.zendemex.features.food.cookingsteps.ui.timers.worker.TimerNotificationWorkService
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The timers of a recipe's steps: a tapped one starts, and [TimerNotificationWorkService] notifies
 * when it ends, even if the app is closed by then.
 */
@AndroidEntryPoint(DialogFragment::class)
class TimersDialogFragment : Hilt_TimersDialogFragment() {

    @Inject
    lateinit var stringProvider: StringProvider

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val timers: List<TimerUiModel>
        get() = requireArguments().getSerializable(KEY_TIMERS) as List<TimerUiModel>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(stringProvider.getString("cookingMode.timers.title"))
            .setItems(timers.map { it.durationText }.toTypedArray()) { _, which -> startTimer(timers[which]) }
            .create()

    private fun startTimer(timer: TimerUiModel) {
        val recipeId = requireArguments().getString(KEY_RECIPE_ID).orEmpty()
        WorkManager.getInstance(requireContext())
            .enqueue(TimerNotificationWorkService.defaultRequest(timer.name, recipeId, timer.durationMillis))
        Toast.makeText(requireContext(), stringProvider.getString("cookingMode.timers.started", timer.name), Toast.LENGTH_SHORT)
            .show()
    }

    companion object {
        const val TAG = "TimersDialogFragment"
        private const val KEY_RECIPE_ID = "recipe_id"
        private const val KEY_TIMERS = "timers"

        fun newInstance(recipeId: String, timers: List<TimerUiModel>) = TimersDialogFragment().apply {
            // Copied into an ArrayList because a Bundle needs a Serializable value; TimerUiModel
            // is Serializable as well.
            arguments = bundleOf(KEY_RECIPE_ID to recipeId, KEY_TIMERS to ArrayList(timers))
        }
    }
}
