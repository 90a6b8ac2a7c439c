// Stand-in for the Firebase Realtime Database (not served by any registry): one in-memory JSON tree
// per process. Data goes in and out through the same calls the app makes.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private Map<String, Object> root = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, java.util.Collections.<String>emptyList());
    }

    /** A deep copy of the value at path, or null when nothing is stored there. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map) node).get(key);
        }
        return copy(node);
    }

    /** Stores a copy of value at path; null removes the node, and emptied parents go with it. */
    synchronized void write(List<String> path, Object value) {
        if (path.isEmpty()) {
            root = value instanceof Map ? (Map<String, Object>) copy(value) : new LinkedHashMap<String, Object>();
            return;
        }
        put(root, path, 0, copy(value));
    }

    private static void put(Map<String, Object> node, List<String> path, int i, Object value) {
        String key = path.get(i);
        if (i == path.size() - 1) {
            if (value == null) node.remove(key); else node.put(key, value);
            return;
        }
        Object next = node.get(key);
        if (!(next instanceof Map)) {
            if (value == null) return;
            next = new LinkedHashMap<String, Object>();
            node.put(key, next);
        }
        put((Map<String, Object>) next, path, i + 1, value);
        if (((Map) next).isEmpty()) node.remove(key);
    }

    /** Maps are copied all the way down; whole numbers come back as Long, as the real database gives them. */
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = copy(e.getValue());
                if (v != null) out.put(String.valueOf(e.getKey()), v);
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())) {
            return ((Number) value).longValue();
        }
        return value;
    }
}
