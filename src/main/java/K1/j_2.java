package K1;

/**
 * Seven-argument function type; every argument and the result is an Object.
 */
public interface j_2 extends x1.e_2 {
    Object invoke(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh);
}
