// Stand-in for the persistent key-value store (obfuscated class com.b.a.g): set up with
// g.a(context).a(m).a(n).g(), then put / get / contains through static calls. Each value is
// written with Gson to the app's SharedPreferences together with its class (and element
// classes for collections and maps), so a read gives back an object of the stored type.
package com.b.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class g {

    private static final String PREFS_NAME = "com.b.a.store";
    private static final String CLASS = "c";
    private static final String ELEMENT = "e";
    private static final String KEY = "k";
    private static final String VALUE = "v";

    private static final Gson GSON = new Gson();

    /** Values written before the store is built; moved into the preferences by the builder. */
    private static final Map<String, String> pending = new ConcurrentHashMap<>();

    private static volatile SharedPreferences prefs;
    private static volatile m logger;
    private static volatile n transform = new n();
    private static volatile ClassLoader classLoader = g.class.getClassLoader();

    private g() {
    }

    /** Starts setting up the store for this app. */
    public static Builder a(Context context) {
        return new Builder(context);
    }

    /** Stores value under key; a null value removes the key. True when saved. */
    public static <T> boolean a(String key, T value) {
        if (key == null) {
            log("put: null key refused");
            return false;
        }
        if (value == null) {
            return remove(key);
        }
        String text;
        try {
            text = transform.a(encode(value).toString());
        } catch (RuntimeException e) {
            log("put " + key + ": cannot serialize " + value.getClass().getName() + ": " + e);
            return false;
        }
        SharedPreferences p = prefs;
        if (p == null) {
            pending.put(key, text);
            log("put " + key + " before the store was built; kept in memory");
            return true;
        }
        return p.edit().putString(key, text).commit();
    }

    /** The value stored under key, as the type it was stored with, or null. */
    public static <T> T a(String key) {
        return b(key, null);
    }

    /** True if a value is stored under key. */
    public static boolean b(String key) {
        if (key == null) {
            return false;
        }
        SharedPreferences p = prefs;
        return (p != null && p.contains(key)) || pending.containsKey(key);
    }

    /** The value stored under key, or defaultValue when there is none or it cannot be read. */
    @SuppressWarnings("unchecked")
    public static <T> T b(String key, T defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        SharedPreferences p = prefs;
        String text = p != null ? p.getString(key, null) : null;
        if (text == null) {
            text = pending.get(key);
        }
        if (text == null) {
            return defaultValue;
        }
        try {
            Object value = decode(transform.b(text));
            return value == null ? defaultValue : (T) value;
        } catch (RuntimeException | ClassNotFoundException e) {
            log("get " + key + ": cannot read stored value: " + e);
            return defaultValue;
        }
    }

    private static boolean remove(String key) {
        pending.remove(key);
        SharedPreferences p = prefs;
        return p == null || p.edit().remove(key).commit();
    }

    private static void log(String message) {
        m l = logger;
        if (l != null) {
            l.a(message);
        }
    }

    // ---- serialization with type information ----

    private static JsonObject encode(Object value) {
        JsonObject out = new JsonObject();
        out.addProperty(CLASS, value.getClass().getName());
        if (value instanceof Collection) {
            Object first = firstNonNull((Collection<?>) value);
            if (first != null) {
                out.addProperty(ELEMENT, first.getClass().getName());
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    out.addProperty(KEY, entry.getKey().getClass().getName());
                    out.addProperty(ELEMENT, entry.getValue().getClass().getName());
                    break;
                }
            }
        }
        out.add(VALUE, GSON.toJsonTree(value));
        return out;
    }

    private static Object firstNonNull(Collection<?> items) {
        for (Object item : items) {
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    private static Object decode(String text) throws ClassNotFoundException {
        JsonObject in = new JsonParser().parse(text).getAsJsonObject();
        JsonElement json = in.get(VALUE);
        if (json == null || json.isJsonNull()) {
            return null;
        }
        Class<?> raw = load(in.get(CLASS).getAsString());
        Class<?> element = in.has(ELEMENT) ? load(in.get(ELEMENT).getAsString()) : null;
        Class<?> key = in.has(KEY) ? load(in.get(KEY).getAsString()) : null;

        if (Collection.class.isAssignableFrom(raw)) {
            Class<?> fallback = Set.class.isAssignableFrom(raw) ? Set.class
                    : List.class.isAssignableFrom(raw) ? List.class : Collection.class;
            return readContainer(json, raw, fallback, element == null ? new Type[]{Object.class} : new Type[]{element});
        }
        if (Map.class.isAssignableFrom(raw)) {
            Type[] args = element == null ? new Type[]{String.class, Object.class}
                    : new Type[]{key == null ? String.class : key, element};
            return readContainer(json, raw, Map.class, args);
        }
        return GSON.fromJson(json, raw);
    }

    private static Object readContainer(JsonElement json, Class<?> raw, Class<?> fallback, Type[] args) {
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(raw, args).getType());
        } catch (RuntimeException e) {
            // Classes Gson cannot build (unmodifiable or library-internal ones) are read back
            // as the plain collection type.
            Object value = GSON.fromJson(json, TypeToken.getParameterized(fallback, args).getType());
            if (raw.isInstance(value)) {
                return value;
            }
            if (value instanceof Map) {
                return new LinkedHashMap<>((Map<?, ?>) value);
            }
            return value instanceof Collection ? new ArrayList<>((Collection<?>) value) : value;
        }
    }

    private static Class<?> load(String name) throws ClassNotFoundException {
        ClassLoader loader = classLoader;
        try {
            return Class.forName(name, false, loader != null ? loader : g.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return Class.forName(name);
        }
    }

    /** Collects the store's settings; g() builds it. */
    public static final class Builder {
        private final Context context;
        private m builderLogger;
        private n builderTransform;

        Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("context == null");
            }
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** Where the store's diagnostic messages go. */
        public Builder a(m logger) {
            this.builderLogger = logger;
            return this;
        }

        /** How stored text is transformed. */
        public Builder a(n transform) {
            this.builderTransform = transform;
            return this;
        }

        /** Builds the store; later calls of the static methods use it. */
        public void g() {
            logger = builderLogger;
            transform = builderTransform != null ? builderTransform : new n();
            classLoader = context.getClassLoader();
            SharedPreferences p = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (!pending.isEmpty()) {
                SharedPreferences.Editor editor = p.edit();
                for (Map.Entry<String, String> entry : new HashMap<>(pending).entrySet()) {
                    editor.putString(entry.getKey(), entry.getValue());
                }
                editor.commit();
                pending.clear();
            }
            prefs = p;
        }
    }
}
