/*
 * Room queries over the scan-history table.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.QrEntity

@Dao
interface QrDao {

    /**
     * REPLACE overwrites a row that has the same id. An id of 0 lets SQLite assign one, and the
     * new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: QrEntity): Long

    /** Newest first, as the history list shows it. */
    @Query("SELECT * FROM ScanHistoryEntity ORDER BY id DESC")
    fun getAll(): List<QrEntity>

    @Query("SELECT * FROM ScanHistoryEntity WHERE id = :id")
    fun findById(id: Long): QrEntity?

    @Query("DELETE FROM ScanHistoryEntity")
    fun clear()
}
