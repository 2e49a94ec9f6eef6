/*
 * Renders each country as a plain TextView built in code, reusing convertView when it is already a
 * TextView. In the closed spinner the text colour follows uiType.darkText; in the open list it is
 * always black. Touches on the closed view call onSelectorClicked when the finger lifts.
 */
package com.zendemex.country.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * The adapter of a country spinner. The closed spinner shows the selected country's code (or
 * name), the open list each country's name with its code; [onSelectorClicked] is told when the
 * user opens the list.
 */
class CountryAdapter(
    private val context: Context,
    private val countryList: List<CountryAdapterUiModel>,
    private val uiType: CountrySelectorUiType,
    private val onSelectorClicked: () -> Unit,
) : BaseAdapter() {

    override fun getCount(): Int = countryList.size

    override fun getItem(position: Int): CountryAdapterUiModel = countryList[position]

    /**
     * Uses the position as the id, so an id follows the list index, not the country.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val country = getItem(position)
        // With showCountryCode the closed spinner shows only the locale code; otherwise it shows
        // the name.
        val label = if (uiType.showCountryCode) country.countryCodeByLocale else country.name
        return textView(convertView, label, if (uiType.darkText) Color.BLACK else Color.WHITE).apply {
            // A new listener replaces the old one each time a view is reused. Returning false
            // leaves the event to the view's own handling, so the spinner still opens.
            setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_UP) onSelectorClicked()
                view.performClick()
                false
            }
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val country = getItem(position)
        // With codes on, a country named Germany with code DE is shown as "Germany (DE)".
        val label = if (uiType.showCountryCode) "${country.name} (${country.countryCodeByLocale})" else country.name
        return textView(convertView, label, Color.BLACK)
    }

    private fun textView(convertView: View?, label: String, color: Int): TextView =
        ((convertView as? TextView) ?: TextView(context)).apply {
            text = label
            setTextColor(color)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP)
            // Converts 12dp to pixels and truncates: density 2.0 gives 24, and density 2.625 gives
            // 31.5, which becomes 31.
            val padding = (PADDING_DP * context.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }

    private companion object {
        const val TEXT_SIZE_SP = 16f
        const val PADDING_DP = 12
    }
}
