/*
 * Keeps the watch faces in a mutable list that starts empty for each instance.
 */
package com.elrorel.miband.feature.main.activity

import androidx.appcompat.app.AppCompatActivity
import miband8.watch.faces.models.WatchFaceItem

class MainActivity : AppCompatActivity() {
    val watchFaces = ArrayList<WatchFaceItem>()
}
