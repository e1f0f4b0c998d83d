/*
 * Loads the default configuration on a 540x960 dp screen at xhdpi, which is density 2 and so
 * 1080x1920 px. It checks the window size, colours, scaled dimensions and one text style that the
 * load sets. It also checks that a transaction's values stay hidden until endTransaction.
 */
package im.getsocial.sdk.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Typeface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.Utilities;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class DefaultConfigurationTest
{
    private Application context;
    private Configuration configuration;

    @Before
    public void start()
    {
        context = RuntimeEnvironment.getApplication();
        // Stores the application context in the singleton, so Configuration can reach the assets.
        configuration = GetSocial.getInstance(context).getConfiguration();
    }

    @Test
    public void loadsTheWindowFromTheScreenAndTheLookUnderPropertyKeys()
    {
        DefaultConfiguration.load(context);

        // 1080x1920 at density 2: both sides less 2 x 10 scaled margins, width under 600 scaled.
        assertEquals(1040, configuration.getPreferredWindowWidth());
        assertEquals(1880, configuration.getPreferredWindowHeight());

        assertEquals(0xffeaedf1, configuration.getColor(Property.WINDOW));
        assertEquals(0xffcfd3d9, configuration.getColor(Property.DIVIDER));
        // Dimensions are stored in design units and scaled on read: 1 becomes 2, and 38 becomes 76
        // at density 2.
        assertEquals(2, configuration.getDimension(Property.DIVIDER, new Utilities.Scaler(context)));
        assertEquals(76, configuration.getDimension(Property.HEADER, new Utilities.Scaler(context)));

        TextStyle header = configuration.getTextStyle(Property.HEADER);
        assertSame(Typeface.DEFAULT, header.getTypeface());
        // Text sizes come back unscaled, in design units; Utilities.setTextStyle would turn this
        // 26 into 52 px.
        assertEquals(26, header.getTextSize());
        assertEquals(Color.WHITE, header.getTextColor());
    }

    @Test
    public void aTransactionsValuesShowOnlyAtItsEnd()
    {
        configuration.beginTransaction();
        configuration.setTextStyle("pendingStyle", Typeface.DEFAULT, 12, Color.RED);
        // getTextStyle reads only committed values, so the entry still pending gives null.
        assertNull(configuration.getTextStyle("pendingStyle"));

        configuration.endTransaction();
        // endTransaction has now copied the entry into the map the getters read.
        assertEquals(Color.RED, configuration.getTextStyle("pendingStyle").getTextColor());
    }
}
