package app;

/**
 * Build-wide constants.
 */
public class AppConstants {

    /**
     * The server set that ServerConfig picks: 1 dev, 2 beta, 3 production, 4 and 5 two customers'
     * own servers.
     */
    public static int version = 3;
}
