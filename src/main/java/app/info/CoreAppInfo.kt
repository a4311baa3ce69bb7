package app.info

import app.database.DatabaseManager
import app.platform.CoreApp

/** The app's local data: a session over the local database's manager. */
fun CoreApp.infoProvider(): InfoProvider = InfoProvider { LocalSession(DatabaseManager.getInstance()) }
