/*
 * Carries the slider's poster, texts and freebie flag, and implements Parcelable by hand. The
 * order in which writeToParcel writes the fields must match the order in which CREATOR reads them,
 * or the values land in the wrong fields.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.ui.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Stable
import com.zendemex.core.hellofriends.mealchoiceslider.R

@Stable
data class HelloShareSliderUiModel(
    @DrawableRes val poster: Int,
    val description: String,
    val buttonText: String,
    val isFreebieIntoHelloShare: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(poster)
            writeString(description)
            writeString(buttonText)
            // The Boolean is stored as an Int, 1 for true and 0 for false, because Parcel is
            // written here only with writeInt and writeString.
            writeInt(if (isFreebieIntoHelloShare) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HelloShareSliderUiModel> = object : Parcelable.Creator<HelloShareSliderUiModel> {
            // Reads the fields in the same order as writeToParcel, and any nonzero int restores
            // true. The !! throws if a string slot held null, which writeToParcel never writes
            // because both fields are non-null.
            override fun createFromParcel(source: Parcel): HelloShareSliderUiModel {
                return HelloShareSliderUiModel(
                    poster = source.readInt(),
                    description = source.readString()!!,
                    buttonText = source.readString()!!,
                    isFreebieIntoHelloShare = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<HelloShareSliderUiModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Placeholder with the default poster and empty texts, used by
         * HelloShareSliderState.EMPTY.
         */
        val EMPTY = HelloShareSliderUiModel(
            poster = R.drawable.ic_learn_hello_share,
            description = "",
            buttonText = "",
            isFreebieIntoHelloShare = false
        )
    }
}
