package rm.aa.adremover;

import decoder.StringDecoder;

import rules.FilterRules;

import callbacks.ActivityCallbacks;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.ZVectorApplication;

import org.json.JSONArray;

public class RMApplication extends ZVectorApplication
{
    @Override
    public final void onCreate()
    {
        super.onCreate();

        // Lazily create the shared rule holder
        if (FilterRules.instance == null)
        {
            synchronized (FilterRules.class)
            {
                if (FilterRules.instance == null)
                {
                    FilterRules.instance = new FilterRules();
                }
            }
        }
        FilterRules filterRules = FilterRules.instance;

        try
        {
            // Read the whole rule asset into one string
            InputStream stream = getAssets().open(StringDecoder.decode("", ""));
            StringBuffer buffer = new StringBuffer();
            if (stream != null)
            {
                InputStreamReader reader = new InputStreamReader(stream);
                BufferedReader bufferedReader = new BufferedReader(reader);
                while (true)
                {
                    String line = bufferedReader.readLine();
                    if (line == null)
                    {
                        stream.close();
                        break;
                    }
                    buffer.append(line);
                }
            }

            // Decode the content and add every entry of the JSON array to the rules
            if (!TextUtils.isEmpty(buffer.toString()))
            {
                String decoded = StringDecoder.decode(buffer.toString(),
                        StringDecoder.decode("", ""));
                JSONArray array = new JSONArray(decoded);
                for (int i = 0; i < array.length(); i++)
                {
                    filterRules.rules.add(array.getString(i));
                }
            }
        }
        catch (Exception e)
        {
            Log.w(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + e);
            e.printStackTrace();
        }

        registerActivityLifecycleCallbacks(new ActivityCallbacks());
    }
    
}
