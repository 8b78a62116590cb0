/*
 * Room DAO for PriraRixEntity rows keyed by id: single lookup, listing newest id first, deletion
 * and insert.
 */
package app.catalog.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.catalog.PriraRixEntity

@Dao
interface PriraRixDao {

    @Query("SELECT * FROM PriraRixEntity WHERE id=:id")
    fun findById(id: Long): PriraRixEntity?

    @Query("SELECT * FROM  PriraRixEntity ORDER BY id DESC")
    fun getAll(): List<PriraRixEntity>

    @Query("DELETE FROM PriraRixEntity WHERE id=:id")
    fun deleteById(id: Long)

    /**
     * REPLACE overwrites any row with the same key, and the returned Long is that row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(priraRixEntity: PriraRixEntity): Long


}
