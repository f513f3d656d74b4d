/*
 * Static values shared across the app's screens: the preferences file name and the keyboard
 * package that the theme targets.
 */
package unnamed;

/**
 * The theme pack's shared settings: the preferences file and the keyboard app that the theme card
 * applies to.
 */
public class ThemeSettings {

    /**
     * Name of the SharedPreferences file that the apply step writes, which the tests read back
     * under this same name.
     */
    public static final String PREFERENCES_NAME = "theme_preferences";
    /** The keyboard app's package, the same as the string resource mainAppPackage. */
    public static final String DEFAULT_PACKAGE = "my.photo.picture.keyboard.keyboard.theme";

    /** The package the theme card applies to; the splash's lookup sets it. */
    public static String mainPackage;
    public static String defaultMainPackage;
    /** The theme the apply step records: this pack's one theme, at position 0 as its extras say. */
    public static String selectedTheme = "0";
}
