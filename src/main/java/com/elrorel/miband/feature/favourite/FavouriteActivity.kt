/*
 * Holds favourites in a mutable list that starts empty for each activity instance.
 */
package com.elrorel.miband.feature.favourite

import androidx.appcompat.app.AppCompatActivity
import miband8.watch.faces.models.WatchFaceItem

class FavouriteActivity : AppCompatActivity() {
    val favourites = ArrayList<WatchFaceItem>()
}
