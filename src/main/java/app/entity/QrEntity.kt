package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One scan-history row; table and columns as Migrations.migration1To2 creates them. */
@Entity(tableName = "ScanHistoryEntity")
data class QrEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val body: String,
    @ColumnInfo(name = "date") val time: String
)
