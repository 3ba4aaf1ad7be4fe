package app.sync

/**
 * The requests and replies between the watch and the phone. A message carries the ordinal, so the
 * order is part of the protocol.
 */
enum class Action {
    Init, ReloadGames, ListGames, CreateNewGame, SaveGame
}
