/*
 * Checks the picture model without the game screen: a colour map is split into per-colour cell
 * groups and greyed into a template, a painted layer is saved and read back as progress, ad locks
 * are read from the loaded picture list, a PNG goes to JSON and back, and time-lapse entries are
 * stored per picture. The layer tests write through ValnoRelColorMapIO and then build a fresh
 * ValnoRelPixerImg to read back what was stored.
 */
package valnorel.colorbynumbers.mangapixelart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import github.cesarferreira.jsonify.JSONify;
import valnorel.colorbynumbers.mangapixelart.Util.Tools.CTool;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelColorMap;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelColorMapIO;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelColorPixer;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixel;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixerImg;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixerReader;

@RunWith(RobolectricTestRunner.class)
public class PictureRulesTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        Host.newProcess();
        new ValnoRelColorMapIO(Host.app());
    }

    @Test
    public void aPictureBecomesSortedColourGroupsAndAGreyTemplate() {
        int red = 0xFFFF0000, blue = 0xFF0000FF, faint = 0x40FF0000;
        // The array is indexed [x][y] in a map 3 wide and 2 high, so red's second cell, at the end
        // of the last row, is the one expected at x 2, y 1 below.
        int[][] map = {{red, Color.WHITE}, {Color.TRANSPARENT, blue}, {faint, red}};
        List<ValnoRelColorPixer> groups = ValnoRelPixerReader.colorPixelListFromColorMap(new ValnoRelColorMap(map, 3, 2));

        assertEquals("white and transparent skipped", 3, groups.size());
        // The expected order matches sorting the colour ints as signed values, largest first:
        // faint 0x40FF0000 is positive, red is -65536 and blue is -16776961.
        assertEquals(faint, groups.get(0).getColor());
        assertEquals(red, groups.get(1).getColor());
        assertEquals(blue, groups.get(2).getColor());
        ValnoRelPixel second = groups.get(1).getCreativeCTPixels().get(1);
        assertEquals(2, second.getX());
        assertEquals(1, second.getY());

        // greyMap turns each group's cells to grey 88 with an alpha that grows with the group's
        // position: for three groups the expected alphas are 255 × 1/3 = 85, 255 × 2/3 = 170 and
        // 255.
        ValnoRelPixerReader.greyMap(groups);
        int[] alphas = {85, 170, 255};
        for (int i = 0; i < 3; i++) {
            int grey = groups.get(i).getCreativeCTPixels().get(0).getColor();
            assertEquals(Color.argb(alphas[i], 88, 88, 88), grey);
        }
    }

    private static Bitmap layer() {
        Bitmap layer = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        layer.eraseColor(Color.TRANSPARENT);
        return layer;
    }

    @Test
    public void aSavedLayerComesBackWithItsProgress() {
        ValnoRelPixerImg img = new ValnoRelPixerImg(Host.app(), "0000.png");
        ValnoRelColorMap colours = img.getValnoRelColorMap();
        int tint = Color.argb(50, 1, 2, 3);
        Bitmap layer = layer();
        // The tint at alpha 50 is a wrong colour: it is expected to be kept in the process map but
        // not counted as painted.
        layer.setPixel(5, 5, colours.getPixel(5, 5));
        layer.setPixel(6, 6, tint);
        ValnoRelColorMapIO.saveBitmap(layer, img);

        ValnoRelPixerImg again = new ValnoRelPixerImg(Host.app(), "0000.png");
        assertEquals("one right cell of 144 counts as 1%", 1, again.getProcess());
        assertEquals(colours.getPixel(5, 5), again.getCombineMap().getPixel(5, 5));
        assertEquals(tint, again.getProcessMap().getPixel(6, 6));
        assertEquals("unpainted cells show the template", again.getGrayMap().getPixel(7, 7), again.getCombineMap().getPixel(7, 7));

        // Rows 2 to 4 across x 2 to 13 add 36 right cells to the one at (5, 5), making 37; the
        // tint at (6, 6) still does not count.
        for (int x = 2; x < 14; x++) for (int y = 2; y < 5; y++) layer.setPixel(x, y, colours.getPixel(x, y));
        ValnoRelColorMapIO.saveBitmap(layer, again);
        again.updateProcess();
        // Together the two checks pin the rounding: 100/144 = 0.69 was expected as 1, while
        // 3700/144 = 25.69 is expected as 25, so the percentage is truncated except that a started
        // picture shows at least 1.
        assertEquals("37 of 144", 25, again.getProcess());
    }

    @Test
    public void adLocksFollowTheDashedIndexListsAndLiftOncePainted() {
        // loadImages with CTool.ALL fills the application's picture list; keying it by path lets
        // the checks name pictures without depending on list order.
        CTool.loadImages(Host.app(), CTool.ALL);
        Map<String, ValnoRelPixerImg> byPath = new HashMap<>();
        for (ValnoRelPixerImg img : Host.zApp().valnoRelPixerImgs) byPath.put(img.getPath(), img);
        for (String locked : new String[]{"0002.png", "0004.png", "1003.png", "1005.png", "2003.png", "3002.png"})
            assertTrue(locked, byPath.get(locked).isWatchAds());
        for (String free : new String[]{"0000.png", "0003.png", "1004.png", "2002.png", "3003.png"})
            assertFalse(free, byPath.get(free).isWatchAds());

        ValnoRelPixerImg locked = byPath.get("0002.png");
        Bitmap layer = layer();
        layer.setPixel(8, 8, locked.getValnoRelColorMap().getPixel(8, 8));
        ValnoRelColorMapIO.saveBitmap(layer, locked);
        locked.updateProcess();
        assertFalse("only unstarted pictures are locked", locked.isWatchAds());
    }

    @Test
    public void aPngFileBecomesAJsonColourMapAndBack() throws Exception {
        // the JSON path is the PNG's path lowercased, so the device's storage sits at a lowercase path
        ShadowEnvironment.setExternalStorageDirectory(storage.newFolder("sdcard").toPath());
        String folder = CTool.createFolder("pixels");
        assertTrue(new File(folder).isDirectory());
        File png = new File(folder, "0003.png");
        try (InputStream asset = Host.app().getAssets().open("0003.png")) {
            Files.copy(asset, png.toPath());
        }
        assertEquals(1, CTool.getAllPNGinPath(folder).length);

        // The returned string goes straight to loadColorsMapFromJSON; the round trip must
        // reproduce all 16 by 16 pixels exactly, alpha included, as BitmapFactory decodes the PNG.
        String json = CTool.saveBitmapFileToJSON(png);
        ValnoRelColorMap back = CTool.loadColorsMapFromJSON(json);
        Bitmap original = BitmapFactory.decodeFile(png.getPath());
        assertEquals(16, back.getWidth());
        assertEquals(16, back.getHeight());
        for (int x = 0; x < 16; x++)
            for (int y = 0; y < 16; y++)
                assertEquals(original.getPixel(x, y), back.getPixel(x, y));
    }

    @Test
    public void prettyJsonIndentsItsStructureButNotItsStrings() {
        Map<String, Object> named = new HashMap<>();
        // The value carries every character that shapes JSON structure, comma, brackets, braces
        // and colon, plus a quote and a backslash, so the printer must tell string content from
        // structure.
        named.put("name", "a, [b] {c}: \"d\\\"");
        String pretty = JSONify.from(named, true);
        // Expected: a three-space indent, " : " after the key, and the value kept on one line with
        // its quotes and backslash escaped.
        assertEquals("{\n   \"name\" : \"a, [b] {c}: \\\"d\\\\\\\"\"\n}", pretty);
        assertEquals(named, new Gson().fromJson(pretty, Map.class));
    }

    @Test
    public void theTimeLapseListIsSavedAndLoadedByPicture() {
        ValnoRelColorMapIO.saveCurrentTimeLapse(Host.app(), 1, 2);
        ValnoRelColorMapIO.saveCurrentTimeLapse(Host.app(), 3, 4);
        ValnoRelColorMapIO.saveTimeLapseToPref(Host.app(), "0000.png");
        Host.zApp().timeLapseArr.clear();
        ValnoRelColorMapIO.saveTimeLapseToPref(Host.app(), "0000.png");

        // The list was emptied before the second save, so the two entries found here come from
        // what the first save stored.
        ValnoRelColorMapIO.loadTimelapseArr(Host.app(), "0000.png");
        assertEquals("an empty list does not overwrite", 2, Host.zApp().timeLapseArr.size());
        assertEquals(3, Host.zApp().timeLapseArr.get(1).getX());
        assertEquals(4, Host.zApp().timeLapseArr.get(1).getY());
        ValnoRelColorMapIO.loadTimelapseArr(Host.app(), "0003.png");
        assertEquals("nothing saved leaves the list", 2, Host.zApp().timeLapseArr.size());
    }
}
