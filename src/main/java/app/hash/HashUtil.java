package app.hash;

/** Hash codes built the way Glide builds its keys' hash codes. */
public class HashUtil {

    public static int hash(int value) {
        return combine(value, 17);
    }

    /** Adds value to the hash accumulated so far. */
    public static int combine(int value, int accumulator) {
        return accumulator * 31 + value;
    }
}
