/*
 * Null-safe emptiness checks.
 */
package app.common;

import java.util.List;

/**
 * Emptiness checks for texts and lists.
 */
public class CollectionUtils {

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty, so three spaces give true.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
