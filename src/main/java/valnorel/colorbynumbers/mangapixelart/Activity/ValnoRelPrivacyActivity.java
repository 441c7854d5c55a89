/*
 * Shows the text of the asset artist.txt in a scrollable view, read line by line. On an
 * IOException the stack trace is printed and no text is set.
 */
package valnorel.colorbynumbers.mangapixelart.Activity;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import valnorel.colorbynumbers.mangapixelart.R;

public class ValnoRelPrivacyActivity extends Activity {

    TextView mPrivacyText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.valnorel_privacy_layout);
        AssetManager assetManager = getApplicationContext().getAssets();
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open("artist.txt"));
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuffer buf = new StringBuffer();
            String str;
            while ((str = reader.readLine()) != null) {
                // readLine drops line endings, so one newline is put back after each line,
                // including the last.
                buf.append(str).append("\n");
            }
            reader.close();
            mPrivacyText = findViewById(R.id.privacy_text);
            // Lets the TextView scroll on its own without a surrounding ScrollView.
            mPrivacyText.setMovementMethod(new ScrollingMovementMethod());
            mPrivacyText.setText(buf);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
