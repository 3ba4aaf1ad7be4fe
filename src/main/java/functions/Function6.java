/*
 * Kotlin function type taking six Object arguments, returning an Object.
 */
package functions;

public interface Function6 extends kotlin.Function {
    Object invoke(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth);
}
