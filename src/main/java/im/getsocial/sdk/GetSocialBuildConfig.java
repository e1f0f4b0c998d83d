/*
 * Exposes API prefix, environment and version strings that are read once, when the class
 * initializes, from a generated BuildConfig class if one exists, and otherwise from fixed
 * defaults; isMasterEnvironment compares the environment with the master value.
 */
package im.getsocial.sdk;

import java.lang.reflect.Field;

public class GetSocialBuildConfig
{
    public final static String ENV_MASTER   = "master";
    public final static String ENV_STAGING  = "staging";
    public final static String ENV_TESTING  = "testing";

    public static final String API_PREFIX;
    public static final String ENVIRONMENT;
    public static final String VERSION_NAME;

    /**
     * Runs once on class load. Each field falls back to its own default separately, so a
     * BuildConfig that lacks only VERSION_NAME still supplies the other two values.
     */
    static
    {
        Class buildConfig = getBuildConfig();

        API_PREFIX     = getField(buildConfig, "API_PREFIX", "v24");
        ENVIRONMENT    = getField(buildConfig, "ENVIRONMENT", ENV_TESTING);
        VERSION_NAME   = getField(buildConfig, "VERSION_NAME", "3.0.0");
    }

    public static boolean isMasterEnvironment()
    {
        // The comparison ignores case, so an ENVIRONMENT of "Master" also counts as master.
        return ENVIRONMENT.equalsIgnoreCase(ENV_MASTER);
    }

    private static Class getBuildConfig()
    {
        try
        {
            // The class is looked up by name at runtime, so a missing class gives null, and
            // getField turns null into the default.
            return Class.forName("im.getsocial.sdk.BuildConfig");
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
    }

    // Reads a static String field of the build config, falling back to the default when unavailable
    private static String getField(Class buildConfig, String name, String defaultValue)
    {
        if (buildConfig == null)
        {
            return defaultValue;
        }

        try
        {
            // Class.getField finds only public fields. A static field holding null returns null
            // rather than the default, and a non-String value throws ClassCastException, which is
            // not caught here.
            Field field = buildConfig.getField(name);
            return (String) field.get(null);
        }
        catch (NoSuchFieldException ex) { }
        catch (IllegalAccessException ex) { }

        return defaultValue;
    }
}
