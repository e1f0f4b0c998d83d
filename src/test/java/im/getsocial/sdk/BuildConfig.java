package im.getsocial.sdk;

/**
 * Test data: the app's generated build config, with no VERSION_NAME.
 */
public final class BuildConfig
{
    public static final String ENVIRONMENT = "MASTER";
    public static final String API_PREFIX = "v99";
}
