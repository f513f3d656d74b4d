package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A slide of the main screen's slider, which adds the view that createView returns.
 */
public abstract class BaseAdViewHolder {

    private final Context context;

    public BaseAdViewHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract View createView();
}
