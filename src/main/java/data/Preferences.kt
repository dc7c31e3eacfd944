/*
 * Uses the file name the platform gives default preferences, so these settings share that file.
 * Writes use apply(), which updates memory at once and writes to disk later.
 */
package data

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

/**
 * The app's stored settings; a list is kept as one JSON array string under its key.
 */
open class Preferences(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getList(key: String): ArrayList<String> {
        // A missing key reads as an empty list; a stored string that is not a JSON array throws
        // JSONException.
        val array = JSONArray(sharedPreferences.getString(key, null) ?: "[]")
        return ArrayList((0 until array.length()).map { array.getString(it) })
    }

    fun putList(key: String, list: List<String>) {
        sharedPreferences.edit().putString(key, JSONArray(list).toString()).apply()
    }

    fun fillList(key: String, list: ArrayList<String>) = putList(key, list)

    fun putInt(value: Int, key: String) {
        sharedPreferences.edit().putInt(key, value).apply()
    }
}
