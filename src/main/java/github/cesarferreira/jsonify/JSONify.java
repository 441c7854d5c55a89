/*
 * Serializes any object to JSON with Gson and, when asked, re-indents the compact output by
 * scanning it one character at a time. The scan opens a new line after each opening bracket and
 * comma, and before each closing bracket. print goes through the same path and also writes each
 * resulting line to standard output.
 */
package github.cesarferreira.jsonify;

import com.google.gson.Gson;

public class JSONify {
    /**
     * Indent step per nesting level; getSpaces emits one fewer, so depth one gets three spaces.
     */
    private final static int BUMP = 4;

    public static String from(Object object) {
        return from(object, false, false);
    }

    public static String from(Object object, boolean prettyPrinting) {
        return from(object, prettyPrinting, false);
    }

    public static void print(Object object) {
        // The returned string is discarded; only the printing matters here.
        from(object, true, true);
    }


    private static String from(Object object, boolean prettyPrinting, boolean showLogs) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        String result = json;

        if (prettyPrinting) {
            result = "";
            String next;
            int tabs = 0;
            boolean inString = false;

            for (int i = 0; i < json.length(); i++) {
                next = String.valueOf(json.charAt(i));

                // A string is copied as it is, escapes included, so its brackets, commas and
                // colons stay.
                if (inString || next.equals("\"")) {
                    // A backslash pulls in the next character too, so an escaped quote never ends
                    // the string.
                    if (next.equals("\\")) next += json.charAt(++i);
                    else if (next.equals("\"")) inString = !inString;
                    result += next;
                    continue;
                }

                if (next.equals("{") || next.equals("[")) {
                    tabs += BUMP;
                    next = next + "\n" + getSpaces(tabs);
                }

                if (next.equals("}") || next.equals("]")) {
                    tabs -= BUMP;
                    // Dedent happens before the newline, so "[1]" becomes "[", newline, three
                    // spaces, "1", newline, "]".
                    next = "\n" + getSpaces(tabs) + next;
                }

                if (next.equals(",")) next += "\n" + getSpaces(tabs);

                if (next.equals(":")) next = " : ";

                result += next;
            }
        }

        if (prettyPrinting && showLogs) {
            String output[] = result.split("\n");
            for (int i = 0; i < output.length; i++) {
                System.out.println(output[i]);
            }
        }

        return result;
    }

    private static String getSpaces(int amount) {
        String result = "";
        // Starting at one yields an empty string for any amount of one or less.
        for (int i = 1; i < amount; i++)
            result += " ";
        return result;
    }
}
