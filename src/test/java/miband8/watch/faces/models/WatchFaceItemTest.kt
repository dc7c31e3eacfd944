/*
 * Checks that a WatchFaceItem written to a Parcel and read back equals the original, and that
 * tagsList follows from its true-valued date, battery and pai fields.
 */
package miband8.watch.faces.models

import android.os.Parcel
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WatchFaceItemTest {
    @Test
    fun parcelRoundTripKeepsEveryField() {
        val item = WatchFaceItem(
            objectId = "f1", date = "true", battery = "true", pai = "true", image = "img/f1.png",
            url = "faces/f1.bin", author = "Ann", downloads = 7, language = "English",
            timeformat = "24h", title = "One", category = "Sport", type = "Digital",
            specification = "Date;Battery", createdAt = Date(1_700_000_000_000)
        )
        val parcel = Parcel.obtain()
        item.writeToParcel(parcel, 0)
        // The read position must be rewound to the start after writing. Otherwise createFromParcel
        // would begin at the end of the data.
        parcel.setDataPosition(0)
        val back = WatchFaceItem.createFromParcel(parcel)
        assertEquals(item, back)
        // With date, battery and pai all "true", exactly these three tags come back, in this
        // order.
        assertEquals(listOf("Battery", "Date", "Pai"), back.tagsList)
    }
}
