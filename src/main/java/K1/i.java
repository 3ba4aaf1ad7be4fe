package K1;

/**
 * Six-argument function type; callers cast the arguments and result themselves.
 */
public interface i extends x1.e_2 {
    Object invoke(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth);
}
