/*
 * Equality by text.
 */
package app.util;

public class Checks {
    /**
     * Equal when both are null or both have the same text, so two payloads with the same content
     * count as equal.
     */
    public static boolean areEqual(Object a, Object b) {
        // Example: a StringBuilder holding "ab" equals the String "ab"; null against any non-null
        // is false.
        return a == null ? b == null : b != null && a.toString().equals(b.toString());
    }
}
