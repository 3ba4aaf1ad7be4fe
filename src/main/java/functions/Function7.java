/*
 * Kotlin function type taking seven Object arguments, returning an Object.
 */
package functions;

public interface Function7 extends kotlin.Function {
    Object invoke(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh);
}
