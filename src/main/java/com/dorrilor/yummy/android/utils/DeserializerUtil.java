package com.dorrilor.yummy.android.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Null-safe readers of a Gson JsonObject: a missing key, a JSON null or a value of the wrong kind
 * gives the default ("", 0, an empty list) instead of an exception.
 */
public class DeserializerUtil {

    /**
     * A string or number is returned as text; an object or array is returned as its JSON text.
     * Default "".
     */
    public static String getStringValue(JsonObject jsonObject, String key) {
        JsonElement element = get(jsonObject, key);
        if (element == null) {
            return "";
        }
        // Example: {"a":12} gives "12", and {"a":[1,2]} gives "[1,2]".
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * Default 0, also for text that is not a number.
     */
    public static long getLongValue(JsonObject jsonObject, String key) {
        JsonElement element = get(jsonObject, key);
        // An object or array is not a primitive and gives 0.
        if (element == null || !element.isJsonPrimitive()) {
            return 0;
        }
        try {
            // Text that is not a number, such as "abc" or true, throws NumberFormatException and
            // gives 0.
            return element.getAsLong();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Default 0, also for text that is not a number.
     */
    public static int getInt(JsonObject jsonObject, String key) {
        JsonElement element = get(jsonObject, key);
        if (element == null || !element.isJsonPrimitive()) {
            return 0;
        }
        try {
            return element.getAsInt();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Default 0, also for text that is not a number.
     */
    public static double getDouble(JsonObject jsonObject, String key) {
        JsonElement element = get(jsonObject, key);
        if (element == null || !element.isJsonPrimitive()) {
            return 0;
        }
        try {
            return element.getAsDouble();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Never null: a missing key or a non-array value gives an empty list. JSON nulls in the array
     * are skipped; objects and arrays in it are kept as their JSON text.
     */
    public static ArrayList<String> getStringArrayValue(JsonObject jsonObject, String key) {
        ArrayList<String> list = new ArrayList<String>();
        JsonElement element = get(jsonObject, key);
        if (element != null && element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                if (item == null || item.isJsonNull()) {
                    continue;
                }
                // Example: ["a", 1, {"b":2}] gives "a", "1" and "{"b":2}".
                list.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
            }
        }
        return list;
    }

    /**
     * The value of key, or null when the object or key is missing or the value is JSON null.
     */
    private static JsonElement get(JsonObject jsonObject, String key) {
        if (jsonObject == null || key == null || !jsonObject.has(key)) {
            return null;
        }
        JsonElement element = jsonObject.get(key);
        // Folding JSON null into null lets each reader fall back to its default with one check.
        return element == null || element.isJsonNull() ? null : element;
    }
}
