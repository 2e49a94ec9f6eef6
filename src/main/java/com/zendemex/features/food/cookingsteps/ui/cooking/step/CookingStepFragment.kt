/*
 * Shows one step of the loaded recipe, chosen by the index in its arguments. It reads the recipe
 * from the hosting activity through RecipeCallback and draws it as soon as the view exists. It
 * redraws when the recipe-loaded event fires, so a page created before the load finished still
 * fills in. The subscription lasts only as long as the view.
 */
package com.zendemex.features.food.cookingsteps.ui.cooking.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import coil.load
import com.zendemex.features.food.cookingsteps.ui.RecipeCallback
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.rx.extensions.withDefaultSchedulers
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * One page of the cooking steps: the step's picture, what to do and its timers, read from the
 * recipe the screen loaded.
 */
@AndroidEntryPoint(Fragment::class)
class CookingStepFragment : Hilt_CookingStepFragment() {

    @Inject
    lateinit var stringProvider: StringProvider

    private val disposables = CompositeDisposable()
    private lateinit var image: ImageView
    private lateinit var instructions: TextView
    private lateinit var timers: TextView

    /**
     * Looked up on each use, so it follows the current activity; it throws when the fragment is
     * detached or the activity is not a RecipeCallback.
     */
    private val callback: RecipeCallback get() = requireActivity() as RecipeCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        instructions = TextView(context)
        timers = TextView(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(instructions)
            addView(timers)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showStep()
        // Drawing first covers a recipe that is already loaded; the subscription covers one that
        // arrives later.
        disposables.add(callback.eventRecipeLoaded.withDefaultSchedulers().subscribe { showStep() })
    }

    override fun onDestroyView() {
        // clear, not dispose, so the same CompositeDisposable accepts a new subscription when the
        // view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    private fun showStep() {
        // Nothing happens while no recipe is loaded or the index is past the last step.
        val step = callback.recipe?.steps?.getOrNull(requireArguments().getInt(KEY_INDEX)) ?: return
        instructions.text = step.instructions
        step.imageLink?.let(image::load)
        // One line per timer with its whole minutes; for example, 150 seconds shows 2.
        timers.text = step.timers.joinToString("\n") {
            stringProvider.getString("cookingStep.timer", it.name, it.durationSeconds / SECONDS_PER_MINUTE)
        }
    }

    companion object {
        private const val KEY_INDEX = "step_index"
        private const val SECONDS_PER_MINUTE = 60

        fun newInstance(index: Int) = CookingStepFragment().apply { arguments = bundleOf(KEY_INDEX to index) }
    }
}
