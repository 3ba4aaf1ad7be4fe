/*
 * Games are stored as Gson JSON, with id, serverId and update time in their own columns; on
 * reading back, the row's id wins.
 */
package mapping

import com.google.gson.Gson
import se.galriria.discgolf.db.room.entity.GameEntity
import se.galriria.discgolf.model.Game

fun GameEntity.toGame(): Game = Gson().fromJson(json, Game::class.java).copy(id = id)

fun Game.toEntity() = GameEntity(id = id, serverId = serverId, updated = updated.time, json = Gson().toJson(this))
