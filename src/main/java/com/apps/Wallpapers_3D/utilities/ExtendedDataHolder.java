package com.apps.Wallpapers_3D.utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder for extras too large for an Intent. An extra stays until it is replaced or
 * removed.
 */
public class ExtendedDataHolder {
    private static final ExtendedDataHolder instance = new ExtendedDataHolder();
    private final Map<String, Object> extras = new HashMap<>();

    public static ExtendedDataHolder getInstance() {
        return instance;
    }

    public void putExtra(String name, Object object) {
        extras.put(name, object);
    }

    public Object getExtra(String name) {
        return extras.get(name);
    }

    public boolean hasExtra(String name) {
        return extras.containsKey(name);
    }

    public void removeExtra(String name) {
        extras.remove(name);
    }
}
