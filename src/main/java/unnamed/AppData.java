package unnamed;

/**
 * Values that the screens hand on to each other.
 */
public class AppData {

    /** Category (1 to 5) and line chosen in the tab lists, read by Statusview. */
    public static int selectedCategory;
    public static int selectedPosition;

    /** The text that Statusview copied last, shown by MainActivity. */
    public static String copiedText;
    public static boolean textCopied = false;

    /** Folder under external storage that saved images go to and the album reads. */
    public static String folderName = "PhotoShayari";

    public static String moreAppsUrl = "https://play.google.com/store/search?q=shayari&c=apps";
}
