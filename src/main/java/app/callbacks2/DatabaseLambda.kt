/*
 * Dispatches on caseIndex to one of five actions on an untyped target: two return Unit, and the
 * others return a wrapped writable database, a new Session or a new RequestBuilder.
 */
package app.callbacks2

import android.database.sqlite.SQLiteDatabase

import androidx.activity.OnBackPressedDispatcher

import dao.DatabaseOwner
import database.DatabaseManager
import requests.RequestBuilder
import requests.RequestSettings
import sessions.Session
import sessions.SessionConfig

import miband8.watch.faces.views.FaceDetail

class DatabaseLambda(val target: Any, val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        var db: SQLiteDatabase? = null
        return when (caseIndex) {
            0 -> {
                (target as FaceDetail).showActionSheet()
                Unit
            }
            1 -> {
                val manager: DatabaseManager = (target as DatabaseOwner).manager
                val holder = manager.holder
                // Opens the writable database and records the calling thread as a user of it
                synchronized(holder) {
                    // Under the holder's lock these updates happen together for each caller, so
                    // two calls in a row raise openCount by two (for example from 0 to 2) and add
                    // the current thread each time.
                    holder.database = holder.helper.writableDatabase
                    holder.openCount = holder.openCount + 1
                    holder.threads.add(Thread.currentThread())
                    db = holder.database
                }
                // The !! relies on holder.database being non-null when it was read back inside the
                // lock, and the wrapper receives that same instance.
                manager.wrap(db!!)
            }
            2 -> {
                (target as OnBackPressedDispatcher).onBackPressed()
                Unit
            }
            3 -> Session((target as SessionConfig).params)
            else -> RequestBuilder((target as RequestSettings).options)
        }
    }
}
