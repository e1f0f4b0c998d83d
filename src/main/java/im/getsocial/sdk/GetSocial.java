package im.getsocial.sdk;

import android.content.Context;

import im.getsocial.sdk.UI.Configuration;
import im.getsocial.sdk.UI.Controller;

/**
 * The SDK's entry point. An app calls getInstance(context) first, then DefaultConfiguration.load.
 */
public class GetSocial
{
    private static GetSocial instance;
    private static final Controller controller = new Controller();

    private final Configuration configuration = new Configuration();
    private Context context;

    /**
     * Keeps the application context, from which the configuration reads its images.
     */
    public static GetSocial getInstance(Context context)
    {
        GetSocial getSocial = getInstance();
        getSocial.context = context.getApplicationContext();
        return getSocial;
    }

    public static synchronized GetSocial getInstance()
    {
        if(instance == null)
        {
            instance = new GetSocial();
        }
        return instance;
    }

    public static Controller getController()
    {
        return controller;
    }

    public Context getContext()
    {
        return context;
    }

    public Configuration getConfiguration()
    {
        return configuration;
    }

    /**
     * Closes the newest view shown over the screen; false when none is shown, so the key goes on.
     */
    public boolean handleBackButtonPressed()
    {
        return controller.removeNewestCustomView();
    }
}
