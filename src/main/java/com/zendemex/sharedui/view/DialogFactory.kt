/*
 * Builds and shows modal dialogs, each call configuring a MaterialAlertDialogBuilder and showing
 * the result right away. Most entry points start from getTextStyledMaterialDialog so they share
 * one theme, while showDialogWithView and showFeatureIntroPopUpDialog use the builder's default
 * theme. Button clicks are routed to caller lambdas, and in several methods the dialog dismisses
 * itself when a lambda is absent. Titles, messages and content strings are parsed as legacy HTML
 * in most methods before display.
 */
package com.zendemex.sharedui.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendemex.androidapp.image.loader.ImageLoader
import com.zendemex.design.component.button.legacy.LegacyZestButtonView
import com.zendemex.sharedui.R

@Deprecated("")
object DialogFactory {

    /**
     * The selection is read from the list view's checked position only when the positive button is
     * pressed, because tapping an item just moves the check mark. With defaultSelection 2 and no
     * change by the user, the callback receives 2. Returns the shown dialog.
     */
    fun showSingleChoiceDialog(
        context: Context,
        title: String,
        positiveButtonText: String,
        negativeButtonText: String,
        options: List<String>,
        defaultSelection: Int,
        onDialogOptionClickListener: (index: Int) -> Unit,
        onNegativeClicked: (() -> Unit)?
    ) = getTextStyledMaterialDialog(context)
        .setTitle(title)
        .setSingleChoiceItems(options.toTypedArray(), defaultSelection) { _, _ ->
            // Do nothing
        }
        .setPositiveButton(positiveButtonText) { dialog, _ ->
            onDialogOptionClickListener.invoke((dialog as AlertDialog).listView.checkedItemPosition)
        }
        .setNegativeButton(negativeButtonText) { _, _ ->
            onNegativeClicked?.invoke()
        }
        .show()

    fun showDialogWithTwoButtons(
        context: Context,
        title: String? = null,
        view: View? = null,
        content: String? = null,
        positiveButtonText: String,
        onPositiveClicked: () -> Unit,
        negativeButtonText: String,
        onNegativeClicked: (() -> Unit)? = null,
        isCancelable: Boolean = true,
        onCancelListener: (() -> Unit)? = null
    ): AlertDialog {
        val materialAlertDialog = getTextStyledMaterialDialog(context)
        // A custom view takes precedence over content, and content is used as an HTML message only
        // when view is null. setView returns the builder, which is non-null, so the elvis branch
        // never runs when a view is given.
        view?.let {
            materialAlertDialog.setView(view)
        } ?: content?.let {
            materialAlertDialog.setMessage(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY))
        }
        materialAlertDialog.setPositiveButton(positiveButtonText) { _, _ ->
            onPositiveClicked.invoke()
        }
        // invoke() returns Unit, which is non-null, so the explicit dismiss runs only when no
        // negative callback was supplied.
        materialAlertDialog.setNegativeButton(negativeButtonText) { dialog, _ ->
            onNegativeClicked?.invoke() ?: dialog.dismiss()
        }
        materialAlertDialog.setCancelable(isCancelable)
        if (!title.isNullOrEmpty()) {
            materialAlertDialog.setTitle(title)
        }
        // The cancel listener is attached to the shown dialog. When isCancelable is false, back
        // presses and outside touches do not cancel the dialog, so they never reach this listener.
        val dialog = materialAlertDialog.show()
        dialog.setOnCancelListener {
            onCancelListener?.invoke()
        }
        // getButton is read after show(), because the buttons only exist once the dialog has been
        // built.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
        return dialog
    }

    fun showDialogWithOneButton(
        context: Context,
        title: String?,
        content: String,
        positiveButtonText: String,
        onPositiveClicked: (() -> Unit)?
    ): AlertDialog {
        val materialAlertDialog = getTextStyledMaterialDialog(context)
        materialAlertDialog.setMessage(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setPositiveButton(positiveButtonText) { dialog, _ -> onPositiveClicked?.invoke() ?: dialog.dismiss() }
            .setCancelable(false)
        if (!title.isNullOrEmpty()) {
            materialAlertDialog.setTitle(title)
        }
        return materialAlertDialog.show()
    }

    /**
     * Uses the default builder theme rather than the shared style, and sets no buttons, so the
     * passed view must supply its own controls.
     */
    fun showDialogWithView(context: Context, view: View, cancelable: Boolean): AlertDialog {
        return MaterialAlertDialogBuilder(context)
            .setView(view)
            .setCancelable(cancelable)
            .show()
    }

    fun showForceUpdateDialog(
        activity: Activity,
        finishActivity: Boolean,
        title: String,
        subtitle: String,
        iconId: Int,
        onCancelListener: ((DialogInterface) -> Unit)?
    ): AlertDialog {
        // Back presses and outside touches do not cancel this dialog, so onCancelListener is not
        // reached through them.
        return getTextStyledMaterialDialog(activity)
            .setTitle(title)
            .setMessage(subtitle)
            .setIcon(iconId)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activity.startActivity(StoreUtils.getPlayStoreIntent(activity))
                // The intent is started from the still-running activity before it is optionally
                // finished.
                if (finishActivity) activity.finish()
            }
            .setOnCancelListener(onCancelListener?.let { callback -> DialogInterface.OnCancelListener { callback(it) } })
            .show()
    }

    /**
     * Uses a custom layout instead of AlertDialog buttons, so each button is wired by hand and
     * dismisses the dialog itself. Returns nothing.
     */
    fun showFeatureIntroPopUpDialog(
        context: Context,
        @DrawableRes imageResId: Int,
        imageUrl: String? = null,
        title: String,
        message: String,
        subMessage: String? = null,
        positiveButtonText: String,
        onPositiveClicked: (() -> Unit)?,
        negativeButtonText: String? = null,
        onNegativeClicked: (() -> Unit)? = null,
        imageLoader: ImageLoader,
        scaleType: ScaleType = ScaleType.CENTER_CROP,
        isCancelable: Boolean = false
    ) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The horizontal layout is used only when the positive text has at most 15 characters and
        // the negative text has 1 to 15. A null negative text gives a null length, and null in
        // 1..15 is false. For example, "Try it" with "Later" is horizontal, but "OK" with no
        // negative text is vertical.
        val dialogView = if (positiveButtonText.length <= 15 && negativeButtonText?.length in 1..15) {
            layoutInflater.inflate(R.layout.d_feature_intro_pop_up, null)
        } else {
            layoutInflater.inflate(R.layout.d_feature_intro_pop_up_vertical_buttons, null)
        }
        // The dialog is created without being shown, so the click listeners below can capture it.
        // It is shown at the end, after every view is filled.
        val dialog = MaterialAlertDialogBuilder(context).setView(dialogView).setCancelable(isCancelable).create()
        val imageView: ImageView = dialogView.findViewById(R.id.imageView)
        val titleTextView: TextView = dialogView.findViewById(R.id.textViewTitle)
        val messageTextView: TextView = dialogView.findViewById(R.id.textViewMessage)
        val subMessageTextView: TextView = dialogView.findViewById(R.id.textViewSubMessage)
        val positiveButton: LegacyZestButtonView = dialogView.findViewById(R.id.buttonPositive)
        val negativeButton: LegacyZestButtonView = dialogView.findViewById(R.id.buttonNegative)

        imageView.scaleType = scaleType
        // A non-empty URL wins over imageResId, and the class's simple name is passed as the load
        // tag.
        if (!imageUrl.isNullOrEmpty()) {
            val tag = DialogFactory::class.java.simpleName
            imageLoader.loadImageByViewSize(imageView, imageUrl, tag)
        } else {
            imageView.setImageResource(imageResId)
        }
        titleTextView.text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY)
        messageTextView.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
        if (!subMessage.isNullOrEmpty()) {
            subMessageTextView.text = HtmlCompat.fromHtml(subMessage, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            // GONE removes the view from layout, so an empty sub-message leaves no gap.
            subMessageTextView.visibility = View.GONE
        }
        positiveButton.text = positiveButtonText
        if (!negativeButtonText.isNullOrEmpty()) {
            negativeButton.text = negativeButtonText
        } else {
            negativeButton.visibility = View.GONE
        }
        // Both buttons always dismiss after running their callback, even when the callback is
        // null.
        positiveButton.setOnClickListener {
            onPositiveClicked?.invoke()
            dialog.dismiss()
        }
        negativeButton.setOnClickListener {
            onNegativeClicked?.invoke()
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun getTextStyledMaterialDialog(context: Context): MaterialAlertDialogBuilder {
        return MaterialAlertDialogBuilder(context, R.style.Theme_ZendeMex_MaterialAlertDialog)
    }
}
