package se.galriria.discgolf.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A disc of the user's bag, as its JSON. */
@Entity(tableName = "disc")
data class DiscEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val json: String,
)
