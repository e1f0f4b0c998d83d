package im.getsocial.sdk.strings;

/**
 * The SDK's texts; English is the one language.
 */
public class Localisation
{
    private static final Strings strings = new Strings();

    public static Strings getStrings()
    {
        return strings;
    }

    public static class Strings
    {
        public String ChatViewTimestampYesterday = "Yesterday";
    }
}
