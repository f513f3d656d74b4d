// Stand-in (stubs/) for the crash-report kits: the report service can't be reached from here.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KitLoader {

    public static final List<Object> kits = new ArrayList<>();

    /** Keeps the kits; with no report service there is nothing more to start. */
    public static void load(Context context, Object... loadedKits) {
        kits.addAll(Arrays.asList(loadedKits));
    }
}
