/*
 * Kotlin function type taking five Object arguments, returning an Object.
 */
package functions;

public interface Function5 extends kotlin.Function {
    Object invoke(Object first, Object second, Object third, Object fourth, Object fifth);
}
