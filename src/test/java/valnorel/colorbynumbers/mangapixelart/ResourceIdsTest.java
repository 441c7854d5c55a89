/*
 * Walks every resource type class nested in R and checks, field by field, that the ID it holds
 * resolves in the app's Resources to the name package:type/name.
 */
package valnorel.colorbynumbers.mangapixelart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    /** Types the app ships whole; of the others it ships what its code, layouts and manifest use. */
    private static final List<String> SHIPPED_WHOLE = Arrays.asList("layout", "menu", "mipmap", "raw", "style", "xml");

    @Test
    public void everyShippedResourceCarriesTheIdThatRJavaGivesIt() throws Exception {
        Resources resources = Host.app().getResources();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            String typeName = type.getSimpleName();
            // styleable fields hold attribute index arrays and offsets, not resource IDs, so they
            // have no resource name to check.
            if (typeName.equals("styleable")) continue;
            for (Field field : type.getDeclaredFields()) {
                // R turns the dots in style names into underscores; they are turned back to match
                // the resource name.
                String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
                String expected = R.class.getPackage().getName() + ":" + typeName + "/" + name;
                try {
                    assertEquals(expected, resources.getResourceName(field.getInt(null)));
                } catch (Resources.NotFoundException notShipped) {
                    if (SHIPPED_WHOLE.contains(typeName)) fail(expected + " is not shipped");
                }
            }
        }
    }
}
