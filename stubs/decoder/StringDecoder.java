/*
 * Stand-in for the ad remover's string decoder. The ad remover's names and rules are hidden and
 * stay hidden: this decodes nothing and hands its input back as it is.
 */
package decoder;

public class StringDecoder {
    public static String decode(String encoded, String key) {
        return encoded;
    }
}
