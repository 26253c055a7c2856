package architectury_inject_exposurespace_common_52ea08729f43405a82d52369fc8fd5e8_a4007214ec73c0dcd8a6be17503227a863d8d8698267fe33a93d778c1a5d7b45exposurespacecommon128devjar;

/**
 * System generated. Holds platform-specific methods, like identifying the current platform.
 */
public final class PlatformMethods {

    /**
     * @return The name of the current platform.
     */
    public static String getCurrentTarget() {
        // Fixed for this build: this copy always reports the NeoForge platform.
        return "neoforge";
    }
}
