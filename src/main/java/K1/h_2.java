package K1;

/**
 * Five-argument function type; arguments and result are untyped Objects.
 */
public interface h_2 extends x1.e_2 {
    Object invoke(Object first, Object second, Object third, Object fourth, Object fifth);
}
