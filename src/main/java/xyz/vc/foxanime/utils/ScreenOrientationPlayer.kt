package xyz.vc.foxanime.utils

/**
 * Orientation the player locks the screen to; stored by name in AppSettings.
 */
enum class ScreenOrientationPlayer {
    /**
     * Stored by name, so renaming a constant breaks already saved values.
     */
    LANDSCAPE, PORTRAIT
}
