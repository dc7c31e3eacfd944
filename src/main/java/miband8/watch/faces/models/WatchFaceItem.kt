package miband8.watch.faces.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

import java.util.Date

@Keep
data class WatchFaceItem(
    @field:b_2("objectId")
    val objectId: String,
    @field:b_2("Date")
    val date: String? = null,
    @field:b_2("Time")
    val time: String? = null,
    @field:b_2("Battery")
    val battery: String? = null,
    @field:b_2("Day")
    val day: String? = null,
    @field:b_2("Steps")
    val steps: String? = null,
    @field:b_2("Pulse")
    val pulse: String? = null,
    @field:b_2("Calorie")
    val calorie: String? = null,
    @field:b_2("Distance")
    val distance: String? = null,
    @field:b_2("Alarm")
    val alarm: String? = null,
    @field:b_2("Weather")
    val weather: String? = null,
    @field:b_2("PAI")
    val pai: String? = null,
    @field:b_2("image")
    val image: String,
    @field:b_2("url")
    val url: String,
    @field:b_2("author")
    val author: String? = null,
    @field:b_2("downloads")
    val downloads: Int,
    @field:b_2("language")
    val language: String,
    @field:b_2("timeformat")
    val timeformat: String,
    @field:b_2("title")
    val title: String,
    @field:b_2("category")
    val category: String,
    @field:b_2("type")
    val type: String,
    @field:b_2("specification")
    val specification: String,
    @field:b_2("createdAt")
    val createdAt: Date
) : Parcelable {

    /**
     * Lists the feature flags set to exactly "true", in this fixed order; null or any other text,
     * "True" included, adds nothing. time is never listed, and no flags gives an empty list.
     */
    val tagsList: List<String>
        get() {
            val temp = ArrayList<String>()
            if (battery == "true") temp.add("Battery")
            if (date == "true") temp.add("Date")
            if (day == "true") temp.add("Day")
            if (distance == "true") temp.add("Distance")
            if (steps == "true") temp.add("Steps")
            if (calorie == "true") temp.add("Calorie")
            if (pulse == "true") temp.add("Pulse")
            if (weather == "true") temp.add("Weather")
            if (alarm == "true") temp.add("Alarm")
            // The tag is spelled "Pai", not the "PAI" key its field is bound to.
            if (pai == "true") temp.add("Pai")
            return temp
        }

    /**
     * Write order is the wire format: createFromParcel reads the same 23 values in this exact
     * sequence, so reordering either side shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeString(date)
        parcel.writeString(time)
        parcel.writeString(battery)
        parcel.writeString(day)
        parcel.writeString(steps)
        parcel.writeString(pulse)
        parcel.writeString(calorie)
        parcel.writeString(distance)
        parcel.writeString(alarm)
        parcel.writeString(weather)
        parcel.writeString(pai)
        parcel.writeString(image)
        parcel.writeString(url)
        parcel.writeString(author)
        parcel.writeInt(downloads)
        parcel.writeString(language)
        parcel.writeString(timeformat)
        parcel.writeString(title)
        parcel.writeString(category)
        parcel.writeString(type)
        parcel.writeString(specification)
        // Date goes through Serializable; the reader casts it back, so the types must stay in
        // step.
        parcel.writeSerializable(createdAt)
    }

    /**
     * Zero: nothing written holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WatchFaceItem> {
        /**
         * Each !! matches a non-null constructor parameter; a null there, or a parcel written in
         * another order, throws instead of building a bad item.
         */
        override fun createFromParcel(parcel: Parcel): WatchFaceItem {
            return WatchFaceItem(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<WatchFaceItem?> {
            return arrayOfNulls(size)
        }
    }
}
