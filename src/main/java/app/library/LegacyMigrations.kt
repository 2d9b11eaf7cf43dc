/*
 * Room migration from schema 23 to 24 that drops the LyricsEntity and BlackListStoreEntity tables;
 * it fails if either table is absent.
 */
package app.library

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object LegacyMigrations {
    val MIGRATION_23_24: Migration = object : Migration(23, 24) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "DROP TABLE LyricsEntity"
            )

            database.execSQL(
                "DROP TABLE BlackListStoreEntity"
            )
        }
    }
}
