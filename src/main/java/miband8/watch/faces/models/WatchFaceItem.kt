/*
 * Models one watch face entry that Gson fills from JSON and Android passes between components as a
 * Parcelable. The JSON keys come from the SerializedName annotations, so properties can be renamed
 * in Kotlin but the keys cannot. The feature properties hold text flags that tagsList turns into
 * display labels. writeToParcel and CREATOR must handle the fields in the same order.
 */
package miband8.watch.faces.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Keep stops the build's shrinker from removing or renaming this class, since Gson fills its
 * fields by reflection.
 */
@Keep
data class WatchFaceItem(
    @field:SerializedName("objectId")
    val objectId: String,
    @field:SerializedName("Date")
    val date: String? = null,
    @field:SerializedName("Time")
    val time: String? = null,
    @field:SerializedName("Battery")
    val battery: String? = null,
    @field:SerializedName("Day")
    val day: String? = null,
    @field:SerializedName("Steps")
    val steps: String? = null,
    @field:SerializedName("Pulse")
    val pulse: String? = null,
    @field:SerializedName("Calorie")
    val calorie: String? = null,
    @field:SerializedName("Distance")
    val distance: String? = null,
    @field:SerializedName("Alarm")
    val alarm: String? = null,
    @field:SerializedName("Weather")
    val weather: String? = null,
    @field:SerializedName("PAI")
    val pai: String? = null,
    @field:SerializedName("image")
    val image: String,
    @field:SerializedName("url")
    val url: String,
    @field:SerializedName("author")
    val author: String? = null,
    @field:SerializedName("downloads")
    val downloads: Int,
    @field:SerializedName("language")
    val language: String,
    @field:SerializedName("timeformat")
    val timeformat: String,
    @field:SerializedName("title")
    val title: String,
    @field:SerializedName("category")
    val category: String,
    @field:SerializedName("type")
    val type: String,
    @field:SerializedName("specification")
    val specification: String,
    @field:SerializedName("createdAt")
    val createdAt: Date
) : Parcelable {

    // Recomputed on every access, so it always reflects the current fields. A flag counts only
    // when it is exactly "true", so null, "false" or "TRUE" add nothing. Labels come out in this
    // fixed order, not constructor order. For example, pulse = "true" and battery = "true" give
    // ["Battery", "Pulse"]. The PAI flag is labelled "Pai".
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
            if (pai == "true") temp.add("Pai")
            return temp
        }

    // Values are written in constructor order, and createFromParcel reads them back in that same
    // order. Adding, removing or reordering a field here without the same change there shifts
    // every later read onto the wrong field.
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
        // Date goes through Java serialization, so it must be read back with readSerializable and
        // cast.
        parcel.writeSerializable(createdAt)
    }

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WatchFaceItem> {
        /**
         * Each !! assumes the writer stored a non-null value, which the non-null constructor types
         * ensure. The optional fields are read without !!, so their nulls survive the round trip.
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

        /**
         * Required by the Creator contract so typed arrays of this class can be unparcelled.
         */
        override fun newArray(size: Int): Array<WatchFaceItem?> {
            return arrayOfNulls(size)
        }
    }
}
