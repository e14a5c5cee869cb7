/*
 * Lists saved GST results in a ListView built in code, one three-line row per entry, in the order
 * of Constant_Data.Gst_Data_list.
 */
package emi.calculator.everjustapps.gst_calculator;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved GST results, oldest first.
 */
public class Gst_Histroy_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the store reloads Constant_Data.Gst_Data_list from preferences, replacing any
        // list already in memory, before the loop reads it.
        Constant_Data.sharedPreference = new Gst_SharedPreference(this);
        List<String> rows = new ArrayList<>();
        for (Gst_Data gst_data : Constant_Data.Gst_Data_list) {
            // String concatenation turns a missing field into the text "null".
            rows.add("Amount " + gst_data.getIntitail_amount() + "   GST " + gst_data.getRate_of_gst() + " %\nGST amount "
                    + gst_data.getGst_amount() + "   Total " + gst_data.getTotal_amount() + "\n" + gst_data.getTimezone());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
