/*
 * select() reads the stored settings anew on each call, so a change applies to the next call.
 */
package data

import miband8.watch.faces.models.WatchFaceItem

/**
 * Applies the stored filter (langList, typeList, selectedTags, selectedCategory) and sorting to
 * the catalogue.
 */
class FaceRepository(private val preferences: Preferences, private val categories: Array<String>) {

    fun select(faces: List<WatchFaceItem>): List<WatchFaceItem> {
        val langs = preferences.getList("langList")
        val types = preferences.getList("typeList")
        val tags = preferences.getList("selectedTags")
        // 0 is the spinner's first entry, meaning every category.
        val category = preferences.sharedPreferences.getInt("selectedCategory", 0)
        // An empty language or type list lets every face through; otherwise those values must
        // match exactly. Every selected tag must appear among the face's tags, ignoring case, so a
        // selected Date passes a face tagged date. With no tags selected, all() is true.
        val matching = faces.filter { face ->
            (langs.isEmpty() || face.language in langs) &&
                (types.isEmpty() || face.type in types) &&
                tags.all { tag -> face.tagsList.any { it.equals(tag, ignoreCase = true) } } &&
                (category == 0 || face.category == categories.getOrNull(category))
        }
        // Sorting 1 puts the most downloads first. Any other value, including the default 0, puts
        // the newest createdAt first.
        return when (preferences.sharedPreferences.getInt("sorting", 0)) {
            1 -> matching.sortedByDescending { it.downloads }
            else -> matching.sortedByDescending { it.createdAt }
        }
    }
}
