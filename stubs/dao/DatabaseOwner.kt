// Stands in for an SDK class that owns a database manager.
package dao

import database.DatabaseManager

interface DatabaseOwner {
    val manager: DatabaseManager
}
