package app.error

/** The phone could not be reached. */
class NetworkException : Exception()

/** The first load of the games failed. */
class InitException : Exception()

/** Reloading the games failed. */
class ReloadGamesException : Exception()

/** Restarting a game on the phone failed. */
class CreateGameException : Exception()
