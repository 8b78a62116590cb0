/*
 * Room database at schema version 2 holding the PriraRixEntity and QrEntity tables; Room generates
 * the code behind the PriraRixDao and QrDao accessors.
 */
package ru.pritario.qr.domain.persistance

import androidx.room.Database
import androidx.room.RoomDatabase
import app.catalog.PriraRixEntity
import app.catalog.dao.PriraRixDao
import app.dao.QrDao
import app.entity.QrEntity

@Database(
    entities = [PriraRixEntity::class, QrEntity::class],
    version = 2,
    exportSchema = false
)
abstract class RoomDB : RoomDatabase() {

    abstract fun qrCodeDao() : PriraRixDao

    abstract fun scanHistoryDao(): QrDao
}
