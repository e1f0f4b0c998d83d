package im.getsocial.sdk.UI;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the SDK's views over the whole content of the Activity that each view was made with, and
 * knows which are shown, newest last.
 */
public class Controller
{
    private final List<View> customViews = new ArrayList<View>();

    public void addCustomView(View view)
    {
        ViewGroup content = ((Activity) view.getContext()).findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        customViews.add(view);
    }

    public void removeCustomView(View view)
    {
        if(customViews.remove(view))
        {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Returns false when no view is shown.
     */
    public boolean removeNewestCustomView()
    {
        if(customViews.isEmpty())
        {
            return false;
        }
        removeCustomView(customViews.get(customViews.size() - 1));
        return true;
    }
}
