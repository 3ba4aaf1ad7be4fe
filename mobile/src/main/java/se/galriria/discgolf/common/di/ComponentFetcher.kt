package se.galriria.discgolf.common.di

/**
 * Hands the screens their component. The application implements it.
 */
interface ComponentFetcher {
    fun <T> getComponent(type: Class<T>): T

    fun <T> componentProvider(type: Class<T>): T = getComponent(type)

    fun <T> fetchComponent(type: Class<T>): T = getComponent(type)

    fun <T> get(type: Class<T>): T = getComponent(type)

    fun <T> component(type: Class<T>): T = getComponent(type)
}
