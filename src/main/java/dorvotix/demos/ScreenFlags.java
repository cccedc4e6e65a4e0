package dorvotix.demos;

/**
 * Stores profile and game state information shared between game screens
 */
final class ScreenFlags {
    protected boolean soundOn;
    protected boolean vibrateOn;
    protected boolean musicOn;
    protected boolean fullscreen;
    /**
     * LauncherScreen's tap-to-fire works only while this is true.
     */
    protected boolean firstRun = true;
    protected int fireKey;

    protected ScreenFlags() {
    }
}
