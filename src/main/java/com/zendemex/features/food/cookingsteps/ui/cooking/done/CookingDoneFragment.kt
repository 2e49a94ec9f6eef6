/*
 * Hosts the done page as a passive view for CookingDonePresenter. Its views are built in code,
 * taps on the stars and the share button go to the presenter, and the presenter calls back through
 * the contract to set the image, stars, message, progress and rating dialog. Arguments from
 * newInstance reach the presenter in onCreate. The view is attached once its state is restored and
 * detached before it is destroyed, and onStart and onResume are forwarded as onStart and
 * onScreenVisible. The hosting activity must implement RecipeCallback.
 */
package com.zendemex.features.food.cookingsteps.ui.cooking.done

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import coil.load
import com.zendemex.core.productfooter.api.rating.ui.model.ProductRatingUiModel
import com.zendemex.features.food.cookingsteps.ui.RecipeCallback
import com.zendemex.features.food.recipefeedback.RateRecipeScreenData
import com.zendemex.features.food.recipefeedback.ui.view.RateRecipeDialogFragment
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.recipefeedback.api.domain.model.RecipeRatingOrigin
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The last page of the cooking steps: the finished recipe's picture, its stars to rate it (when the
 * screen was opened for a delivered week) and sharing the meal.
 */
@AndroidEntryPoint(Fragment::class)
class CookingDoneFragment : Hilt_CookingDoneFragment(), CookingDoneContract.View {

    @Inject
    lateinit var presenter: CookingDonePresenter

    @Inject
    lateinit var stringProvider: StringProvider

    private lateinit var image: ImageView
    private lateinit var stars: RatingBar
    private lateinit var rateBegMessage: TextView
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment has no arguments; a missing week id reads as
        // null.
        val arguments = requireArguments()
        presenter.initWith(arguments.getBoolean(KEY_SHOW_RATING), arguments.getString(KEY_WEEK_ID))
        // The cast throws ClassCastException if the hosting activity does not implement
        // RecipeCallback.
        presenter.setCallback(requireActivity() as RecipeCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        stars = RatingBar(context).apply {
            numStars = STARS
            stepSize = 1f
            // Only user touches reach onRateClick; ratings set from code, such as through
            // setStarsRating, report fromUser false and do not loop back. With stepSize 1 the
            // rating is a whole number, so toInt loses nothing: 4.0 becomes 4.
            setOnRatingBarChangeListener { _, rating, fromUser -> if (fromUser) presenter.onRateClick(rating.toInt()) }
        }
        rateBegMessage = TextView(context).apply { text = stringProvider.getString("cookingDone.rateBegMessage") }
        progress = ProgressBar(context).apply { visibility = View.GONE }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // Height 0 with weight 1 lets the picture take whatever height the other rows leave.
            addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(TextView(context).apply { text = stringProvider.getString("cookingDone.title") })
            addView(rateBegMessage)
            addView(stars, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(progress)
            addView(Button(context).apply {
                text = stringProvider.getString("cookingDone.sharePhoto")
                setOnClickListener { presenter.onSharePhotoClicked() }
            })
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Attaching after super means anything the presenter sets on attach lands after the views'
        // own restored state, not under it.
        presenter.attachView(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenter.onScreenVisible()
    }

    override fun onDestroyView() {
        // Detaching first stops the presenter from calling views that are being torn down.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun setRecipeImage(imageUrl: String) {
        image.load(imageUrl)
    }

    override fun setStarsRating(rating: Int) {
        stars.rating = rating.toFloat()
    }

    override fun hideStars() {
        stars.visibility = View.GONE
    }

    override fun showRateBegMessage() {
        rateBegMessage.visibility = View.VISIBLE
    }

    override fun hideRateBegMessage() {
        rateBegMessage.visibility = View.GONE
    }

    /** The meal's picture is shared with the recipe's link: the presenter hands on to [shareRecipe]. */
    override fun startSharePhotoFlow() {
        presenter.onPhotoDone()
    }

    override fun shareRecipe(recipeName: String, recipeUrl: String) {
        // Shares plain text, with the recipe name as the subject and its link as the body, through
        // a chooser titled with the name.
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, recipeName)
            .putExtra(Intent.EXTRA_TEXT, recipeUrl)
        startActivity(Intent.createChooser(send, recipeName))
    }

    override fun showRatingDialog(
        recipeId: String,
        recipeName: String,
        recipeRating: ProductRatingUiModel,
        imageUrl: String?,
        week: String,
        origin: RecipeRatingOrigin,
    ) {
        // showNow adds the dialog to the child fragment manager at once. The rating it reports
        // comes back through setStarsRating, which, as a change from code, does not fire
        // onRateClick again.
        RateRecipeDialogFragment.showNow(
            childFragmentManager,
            RateRecipeScreenData(
                recipeId = recipeId,
                recipeTitle = recipeName,
                recipeRating = recipeRating,
                recipeAuthor = null,
                openKeyboard = false,
                originName = origin.originName,
                menuId = null,
                subscriptionId = "",
                weekId = week,
            ),
        ) { setStarsRating(it) }
    }

    override fun showProgress(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showError(errorMessage: String) {
        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val STARS = 5
        private const val KEY_SHOW_RATING = "show_rating_in_cooking_done_screen"
        private const val KEY_WEEK_ID = "week_id"

        /**
         * The flag and week id travel in the arguments, so they survive the fragment being
         * recreated; onCreate reads them back with the same keys.
         */
        fun newInstance(showRatingInCookingDoneScreen: Boolean, weekId: String?) = CookingDoneFragment().apply {
            arguments = bundleOf(KEY_SHOW_RATING to showRatingInCookingDoneScreen, KEY_WEEK_ID to weekId)
        }
    }
}
