/*
 * Holds one viewability measurement: a ViewabilityStatus, the visible fraction and a map of string
 * extras.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ViewabilityResult {

    private ViewabilityStatus state;
    private float visibleRatio;
    private Map<String, String> extras;

    public ViewabilityResult(final ViewabilityStatus state) {
        this(state, 0);
    }

    public ViewabilityResult(final ViewabilityStatus state, final float visibleRatio) {
        this(state, visibleRatio, null);
    }

    /**
     * Null extras become an empty HashMap, so getExtras never returns null; the shorter
     * constructors default the ratio to 0 and the extras to an empty map.
     */
    public ViewabilityResult(final ViewabilityStatus state, final float visibleRatio,
            final Map<String, String> extras) {
        this.state = state;
        this.visibleRatio = visibleRatio;
        if (extras != null) {
            this.extras = extras;
        } else {
            this.extras = new HashMap<>();
        }
    }

    public boolean isViewable() {
        return state == ViewabilityStatus.IS_VIEWABLE;
    }

    public int getStateCode() {
        return state.getCode();
    }

    public float getVisibleRatio() {
        return visibleRatio;
    }

    public Map<String, String> getExtras() {
        // Returns the stored map itself, so a caller's changes show in this result.
        return extras;
    }
}
