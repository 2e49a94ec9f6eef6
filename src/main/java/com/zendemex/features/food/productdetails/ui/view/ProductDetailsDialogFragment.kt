/*
 * Hosts the recipe fragment inside a full-screen dialog. newInstance packs the arguments into a
 * Bundle. On first creation, onViewCreated unpacks them into a child ProductDetailsFragment and
 * listens for that child's result, and any result dismisses the dialog. The host setters only
 * store callbacks. Of these, only the dismiss callback is invoked, and only when the dialog is
 * cancelled.
 */
package com.zendemex.features.food.productdetails.ui.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zendemex.features.food.productdetails.R
import com.zendemex.features.food.productdetails.ui.model.footer.FooterType
import com.zendemex.route.ProductDetailsBottomSheetRoute
import com.zendemex.route.ProductDetailsFragmentRoute

/**
 * The full-screen sheet that holds the recipe's [ProductDetailsFragment]; it closes when the fragment reports a
 * close or "view cart" (which it hands on to [onViewCartClicked]).
 */
internal class ProductDetailsDialogFragment : DialogFragment(), ProductDetailsFragmentHost {

    /**
     * Stored by setOnDismiss. It runs only from onCancel (for example back or an outside tap), not
     * when the result listener dismisses the dialog.
     */
    private var onDismiss: (() -> Unit)? = null
    private var isCancellable: (() -> Boolean)? = null
    /**
     * It lives only on this instance, so it must be set after newInstance and is reset to the
     * no-op if the fragment is recreated.
     */
    var onViewCartClicked: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which happens after onCreate, so this is
        // the last safe place.
        setStyle(STYLE_NO_TITLE, R.style.Theme_ZendeMex)
    }

    /**
     * A bare container whose id the child transaction below targets.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.productDetailsContainer }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is tied to viewLifecycleOwner, so it is removed with the view. It fires
        // only if the child posts under RESULT_KEY on this childFragmentManager.
        childFragmentManager.setFragmentResultListener(RESULT_KEY, viewLifecycleOwner) { _, result ->
            if (result.getBoolean(ProductDetailsFragment.VIEW_CART_RESULT_KEY)) {
                // A true VIEW_CART_RESULT_KEY triggers the view-cart callback before the dialog
                // closes; a missing key reads as false.
                onViewCartClicked()
            }
            // Dismissing with state loss allowed avoids the exception that dismiss would throw if
            // a result arrives after state is saved.
            dismissAllowingStateLoss()
        }
        // Only on first creation: after recreation, the child FragmentManager restores the
        // existing fragment, and replacing it would discard that fragment's state.
        if (savedInstanceState == null) {
            val args = requireArguments()
            // Missing required strings fail fast through requireNotNull. Source is parsed from its
            // stored name, so an unknown name makes valueOf throw. courseParentIndex maps -1
            // (written for null) back to null, for example null to -1 to null while 2 stays 2.
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.productDetailsContainer,
                    ProductDetailsFragment.newInstance(
                        deliveryDateId = requireNotNull(args.getString(DELIVERY_DATE_ID)),
                        recipeId = requireNotNull(args.getString(RECIPE_ID)),
                        recipePosition = args.getInt(RECIPE_POSITION),
                        subscriptionId = requireNotNull(args.getString(SUBSCRIPTION_ID)),
                        previewFooterType = args.getParcelable(FOOTER_TYPE),
                        source = ProductDetailsFragmentRoute.Source.valueOf(requireNotNull(args.getString(SOURCE))),
                        fetchOnlyRecipeById = args.getBoolean(FETCH_ONLY_RECIPE_BY_ID),
                        courseParentIndex = args.getInt(COURSE_PARENT_INDEX, -1).takeIf { it >= 0 },
                        category = args.getString(CATEGORY),
                        subCategory = args.getString(SUB_CATEGORY)
                    )
                )
                .commitNow()
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to the full screen; the window exists by onStart.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Lets the host's owner react to a user cancel.
        onDismiss?.invoke()
    }

    override fun setOnDismiss(onDismiss: (() -> Unit)?) {
        this.onDismiss = onDismiss
    }

    override fun setCancellable(isCancellable: (() -> Boolean)?) {
        this.isCancellable = isCancellable
    }

    companion object {
        const val TAG = "ProductDetailsDialogFragment"
        /**
         * The key the child fragment must use for its fragment result so that the listener above
         * fires.
         */
        private const val RESULT_KEY = "recipe_preview_fragment"
        private const val DELIVERY_DATE_ID = "DELIVERY_DATE_ID"
        private const val RECIPE_ID = "RECIPE_ID"
        private const val RECIPE_POSITION = "RECIPE_POSITION"
        private const val SUBSCRIPTION_ID = "SUBSCRIPTION_ID"
        private const val FOOTER_TYPE = "FOOTER_TYPE"
        private const val SOURCE = "SOURCE"
        private const val FETCH_ONLY_RECIPE_BY_ID = "FETCH_ONLY_RECIPE_BY_ID"
        private const val COURSE_PARENT_INDEX = "COURSE_PARENT_INDEX"
        private const val CATEGORY = "CATEGORY"
        private const val SUB_CATEGORY = "SUB_CATEGORY"

        @Suppress("LongParameterList")
        fun newInstance(
            deliveryDateId: String,
            recipeId: String,
            recipePosition: Int,
            subscriptionId: String,
            fetchOnlyRecipeById: Boolean,
            source: ProductDetailsFragmentRoute.Source,
            footerType: FooterType,
            courseParentIndex: Int?,
            category: String?,
            subCategory: String?
        ) = ProductDetailsDialogFragment().apply {
            // The key names must match the reads in onViewCreated. Source is stored by its name,
            // FooterType as a Parcelable, and a null courseParentIndex as -1.
            arguments = bundleOf(
                DELIVERY_DATE_ID to deliveryDateId,
                RECIPE_ID to recipeId,
                RECIPE_POSITION to recipePosition,
                SUBSCRIPTION_ID to subscriptionId,
                FETCH_ONLY_RECIPE_BY_ID to fetchOnlyRecipeById,
                SOURCE to source.name,
                FOOTER_TYPE to footerType,
                COURSE_PARENT_INDEX to (courseParentIndex ?: -1),
                CATEGORY to category,
                SUB_CATEGORY to subCategory
            )
        }
    }
}
