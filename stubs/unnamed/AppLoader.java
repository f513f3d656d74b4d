// Stand-in (stubs/) for the multidex loader.
package unnamed;

import android.content.Context;

public class AppLoader {

    /** From API 21 on the runtime loads every dex file itself, so there is nothing to load. */
    public static void install(Context context) {
    }
}
