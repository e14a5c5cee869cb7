package emi.calculator.everjustapps.gst_calculator;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's GST store. Opening it loads the saved "history_array" into
 * Constant_Data.Gst_Data_list, so that new entries are appended to the stored ones.
 */
public class Gst_SharedPreference {

    private final SharedPreferences preferences;

    public Gst_SharedPreference(Context context) {
        preferences = context.getSharedPreferences("gst_calculator", Context.MODE_PRIVATE);
        Gst_Data[] saved = new Gson().fromJson(getString("history_array"), Gst_Data[].class);
        Constant_Data.Gst_Data_list = saved == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved));
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }
}
