/*
 * Shows the rate-recipe bottom sheet and relays it to RateRecipePresenter in both directions.
 * showNow puts the screen data in the arguments and keeps the result callback on the instance, and
 * onCreate hands the data to the presenter. onViewCreated wires the stars, the comment field and
 * the send button to the presenter, and the presenter drives the views through the contract
 * methods. Either end of the flow passes through finish, which reports the rating once; a
 * dismissal before that tells the presenter the dialog was closed.
 */
package com.zendemex.features.food.recipefeedback.ui.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.zendemex.core.productfooter.api.rating.ui.model.ProductRatingUiModel
import com.zendemex.features.food.recipefeedback.R
import com.zendemex.features.food.recipefeedback.RateRecipeScreenData
import com.zendemex.features.food.recipefeedback.databinding.DRateRecipeBinding
import com.zendemex.features.food.recipefeedback.ui.RateRecipeContract
import com.zendemex.features.food.recipefeedback.ui.RateRecipePresenter
import com.zendemex.legacy.mvp.BaseBottomSheetDialogFragment
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.delegates.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The rate-recipe dialog: the recipe's stars and comment, sent with the send button. Closing it
 * hands the last saved rating back to the screen that opened it.
 */
@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
internal class RateRecipeDialogFragment :
    Hilt_RateRecipeDialogFragment(R.layout.d_rate_recipe),
    RateRecipeContract.View {

    private val binding: DRateRecipeBinding by viewBinding(DRateRecipeBinding::bind)

    /**
     * The JVM getter is renamed because this property's default getter would have the same JVM
     * signature as getPresenter() below.
     */
    @Inject
    @get:JvmName("getRateRecipePresenter")
    internal lateinit var presenter: RateRecipePresenter

    @Inject
    lateinit var stringProvider: StringProvider

    /** A plain field, not saved: after the fragment is recreated no one is told the result. */
    private var onResult: ((Int) -> Unit)? = null

    /** Set once the flow has ended, so closing the dialog after a save does not report it again. */
    private var finished = false

    override fun getPresenter(): MvpPresenter<*> = presenter

    /**
     * The data is read from the arguments, so it survives recreation, and it is handed over before
     * the view exists. requireArguments and the cast throw if the dialog was created without it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        presenter.setParams(requireArguments().getSerializable(KEY_DATA) as RateRecipeScreenData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textViewComments.text = stringProvider.getString("ratePopup.comment.title")
        binding.buttonSendComment.setText(stringProvider.getString("ratePopup.comment.send"))
        // The send button starts disabled and is enabled only through setRatingButtonEnable; the
        // progress view starts hidden.
        binding.buttonSendComment.isEnabled = false
        binding.progressViewRate.hide()
        binding.ratingBar.setOnRatingChangedListener(presenter::onRatingChange)
        binding.editTextRecipeComment.doAfterTextChanged { presenter.onCommentTextChange(it?.toString().orEmpty()) }
        // Sending reads the field's text at the moment of the click. doAfterTextChanged above
        // reports every edit, and it passes a null text on as empty.
        binding.buttonSendComment.setOnClick { presenter.onSendCommentClick(binding.editTextRecipeComment.text.toString()) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismissal after finish is not reported: finishFlowSuccess finishes before it
        // dismisses, so its own dismissal skips onDialogClosed.
        if (!finished) presenter.onDialogClosed()
    }

    override fun showTitle(title: String) {
        binding.textViewTitle.text = title
    }

    override fun showRating(rating: Int) {
        binding.ratingBar.rating = rating
    }

    override fun showEditableComment(ratingText: String) {
        binding.editTextRecipeComment.setText(ratingText)
    }

    override fun showError(text: String) {
        Snackbar.make(binding.layoutForSnackbar, text, Snackbar.LENGTH_LONG).show()
    }

    override fun focusOnComment() {
        binding.editTextRecipeComment.requestFocus()
    }

    override fun showSelectedRatingMessage(comment: String) {
        binding.textViewStars.text = comment
    }

    override fun setRatingButtonEnable(enable: Boolean) {
        binding.buttonSendComment.isEnabled = enable
    }

    override fun finishFlowSuccess(recipeId: String, rating: ProductRatingUiModel) {
        // finish must run before the dismissal, so that finished is already true when onDismiss
        // runs; dismissAllowingStateLoss also works after the state has been saved.
        finish(rating)
        dismissAllowingStateLoss()
    }

    /**
     * Reports the rating without dismissing the dialog.
     */
    override fun finishFlowCancelled(recipeId: String, rating: ProductRatingUiModel) {
        finish(rating)
    }

    private fun finish(rating: ProductRatingUiModel) {
        // Only the first call gets through, and later success or cancel calls return here. When
        // onResult is null, the rating goes nowhere.
        if (finished) return
        finished = true
        onResult?.invoke(rating.rating)
    }

    override fun hideSoftKeyboard() {
        // Does nothing once the view is gone; otherwise it hides the keyboard through the window
        // of the fragment's root view.
        view?.let { requireContext().getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    override fun showProgress(show: Boolean) {
        if (show) binding.progressViewRate.show() else binding.progressViewRate.hide()
    }

    companion object {
        const val TAG = "RateRecipeDialogFragment"
        private const val KEY_DATA = "rate_recipe_data"

        /** Shows the dialog for [data] at once; [onResult] gets the rating it ends with. */
        fun showNow(fragmentManager: FragmentManager, data: RateRecipeScreenData, onResult: (Int) -> Unit) {
            // The callback is set on the instance only, not in the bundle, and showNow adds the
            // fragment at once under TAG.
            RateRecipeDialogFragment().apply {
                arguments = bundleOf(KEY_DATA to data)
                this.onResult = onResult
            }.showNow(fragmentManager, TAG)
        }
    }
}
