/*
 * Thin wrapper over SharedPreferences: reads go straight to the file, and writes go through a
 * chainable editor that saves only on apply.
 */
package com.prisavan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A preferences file: the named one, or the app's default file when the name is null.
 */
public class PreferenceHelper {
    private final SharedPreferences prefs;

    public PreferenceHelper(Context context, String name, int mode) {
        // The package name plus _preferences is the default file, so the App and HomeFragment
        // calls with a null name share it.
        String file = name == null ? context.getPackageName() + "_preferences" : name;
        prefs = context.getSharedPreferences(file, mode);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public PreferenceEditor edit() {
        // Each call starts a fresh editor, and puts made on one editor are lost unless apply is
        // called on that same editor.
        return new PreferenceEditor(prefs.edit());
    }

    public PreferenceEditor getEditor() {
        return edit();
    }

    public static class PreferenceEditor {
        private final SharedPreferences.Editor editor;

        PreferenceEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public PreferenceEditor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public PreferenceEditor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public PreferenceEditor putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public void apply() {
            // apply changes memory at once and writes to disk in the background, with no success
            // result.
            editor.apply();
        }
    }
}
