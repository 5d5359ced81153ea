package vn.zenvodor.foodrecipes.utils;

import java.util.HashMap;

/**
 * Hands objects from one screen to the next by key. Reading a key takes its object out.
 */
public class IntentHelper {
    private static final HashMap<String, Object> objects = new HashMap<String, Object>();

    public static void addObjectForKey(Object object, String key) {
        objects.put(key, object);
    }

    public static Object getObjectForKey(String key) {
        return objects.remove(key);
    }
}
