package xyz.vc.foxanime.bus

/**
 * Events passed on the app's event bus; the two names are the whole set of values.
 */
enum class BusEvent {
    UPDATE_PROGRESS_PLAY_EPISODES, CHANGED_CURRENT_EPISODE
}
