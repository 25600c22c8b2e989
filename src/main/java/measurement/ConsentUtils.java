/*
 * Example: isHigherPrecedence(10, 20) is true, while equal ranks such as 20 and 20 give false.
 */
package measurement;

public final class ConsentUtils {
    /** A lower source number outranks a higher one. */
    public static boolean isHigherPrecedence(int proposed, int current) {
        return proposed < current;
    }
}
