/*
 * A Room table row whose Long id the database generates on insert.
 */
package app.catalog

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PriraRixEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val body: String,
    val name: String,
    val createDate: String,
    val expireData: String
)
