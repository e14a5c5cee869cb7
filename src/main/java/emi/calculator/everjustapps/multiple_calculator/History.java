/*
 * Reads the saved loan calculations from Paper storage and shows each as a three-line row in a
 * ListView built in code. The rows are built from data in order, one per entry, so a clicked row's
 * position is also its index in data. A click opens Chart_Activity with four of that entry's
 * values.
 */
package emi.calculator.everjustapps.multiple_calculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the calculations the loan screens saved under the Paper key "data", oldest first.
 * Choosing one opens its chart.
 */
public class History extends AppCompatActivity {

    /**
     * Stays empty when nothing is stored under "data", which leaves the list with no rows.
     */
    List<Calculations> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paper must be initialised with a Context before book() is used.
        Paper.init(this);
        if (Paper.book().contains("data")) {
            // Replaces the empty list with the stored one; the stored value is expected to be a
            // List of Calculations.
            data = Paper.book().read("data");
        }
        List<String> rows = new ArrayList<>();
        for (Calculations c : data) {
            rows.add("Loan " + c.getTb_loan() + "   Interest " + c.getTb_interest() + " %   Months " + c.getTb_months()
                    + "\nEMI " + c.getTb_monthlyemi() + "   Total interest " + c.getTb_totalint()
                    + "   Total payment " + c.getTb_totalpay() + "\n" + c.getDate() + " " + c.getTime());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Calculations c = data.get(position);
                // Only the loan, rate, total interest and total payment are passed; the months and
                // EMI stay behind.
                startActivity(new Intent(History.this, Chart_Activity.class)
                        .putExtra("loan", c.getTb_loan())
                        .putExtra("interest", c.getTb_interest())
                        .putExtra("totalinterest", c.getTb_totalint())
                        .putExtra("totalpayment", c.getTb_totalpay()));
            }
        });
        setContentView(list);
    }
}
