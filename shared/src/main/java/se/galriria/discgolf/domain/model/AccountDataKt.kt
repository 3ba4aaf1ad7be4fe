/*
 * A player or course counts as starred only if it has a server id found in the matching id set.
 */
package se.galriria.discgolf.domain.model

import se.galriria.discgolf.domain.model.player.Player

fun AccountData.isStarred(player: Player) = player.hasServerId() && playerIds.contains(player.serverId)
fun AccountData.isStarred(course: Course) = course.hasServerId() && courseIds.contains(course.serverId)
