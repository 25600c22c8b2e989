package measurement;

public final class ConsentUtils {
    private ConsentUtils() {
    }

    /** A lower source number outranks a higher one. */
    public static boolean isHigherPrecedence(int proposed, int current) {
        return proposed < current;
    }
}
