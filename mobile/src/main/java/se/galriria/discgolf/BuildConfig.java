package se.galriria.discgolf;

/**
 * The build's constants.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "se.galriria.discgolf";
    public static final int VERSION_CODE = 834215;
    public static final String VERSION_NAME = "8.34";
}
