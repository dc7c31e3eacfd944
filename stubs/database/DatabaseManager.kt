// Stands in for an SDK's SQLite helper wrapper: the open database, its users and its handle.
package database

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseManager(helper: SQLiteOpenHelper) {
    val holder = Holder(helper)

    fun wrap(database: SQLiteDatabase) = Handle(database)

    class Holder(val helper: SQLiteOpenHelper) {
        var database: SQLiteDatabase? = null
        var openCount = 0
        val threads = mutableListOf<Thread>()
    }

    class Handle(val database: SQLiteDatabase)
}
