/*
 * Stand-in for the ad remover's rule holder: the class names of the views to hide.
 */
package rules;

import java.util.ArrayList;
import java.util.List;

public class FilterRules {
    public static FilterRules instance;
    public List<String> rules = new ArrayList<>();
}
