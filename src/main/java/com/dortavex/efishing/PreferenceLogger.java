package com.dortavex.efishing;

/**
 * Records the player's answers, such as whether the game was rated.
 */
public final class PreferenceLogger {

    public static void log(String key, String value) {
        // Each key has a record store of its own, so a later answer under the same key replaces
        // the earlier one.
        DataStore.save(key, value);
    }
}
