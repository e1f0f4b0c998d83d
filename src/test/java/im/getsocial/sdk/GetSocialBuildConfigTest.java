/*
 * Checks that GetSocialBuildConfig takes the master environment and the API prefix from
 * BuildConfig, and that it falls back to version 3.0.0 when no VERSION_NAME exists.
 */
package im.getsocial.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GetSocialBuildConfigTest
{
    @Test
    public void readsTheBuildConfigAndDefaultsWhatItLacks()
    {
        assertTrue(GetSocialBuildConfig.isMasterEnvironment());
        assertEquals(BuildConfig.API_PREFIX, GetSocialBuildConfig.API_PREFIX);
        assertEquals("3.0.0", GetSocialBuildConfig.VERSION_NAME);
    }
}
