/*
 * Converts an amount between two currencies chosen from the rates already downloaded. The spinners
 * are filled once in onCreate from DownloadTask.rates, so rates that arrive later only appear when
 * the screen is created again. Each click runs convert, which checks the input and then writes the
 * result. For example, 100 from EUR at 0.92 to INR at 83.0 gives 100 / 0.92 * 83 = 9021.739...,
 * shown as "9021.74".
 */
package emi.calculator.everjustapps.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import emi.calculator.everjustapps.R;
import emi.calculator.everjustapps.currency_convertor.DownloadTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * Converts an amount between two of the currencies last downloaded: amount / rate(from) x
 * rate(to), the rates being against the same base.
 */
public class Currency_Convertor_Activity2 extends AppCompatActivity {

    EditText edt_amount;
    Spinner spinner_from, spinner_to;
    TextView txt_result;
    /**
     * Always two decimals and no grouping, so 9021.739 becomes "9021.74"; the decimal separator
     * follows the default locale.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_convertor);
        edt_amount = findViewById(R.id.edt_amount);
        spinner_from = findViewById(R.id.spinner_from);
        spinner_to = findViewById(R.id.spinner_to);
        txt_result = findViewById(R.id.txt_result);
        // Both spinners share this one adapter, so they list the same codes in the same order.
        // With no rates downloaded the list is empty and getSelectedItem returns null.
        ArrayAdapter<String> currencies = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new ArrayList<>(DownloadTask.rates.keySet()));
        spinner_from.setAdapter(currencies);
        spinner_to.setAdapter(currencies);
        LinearLayout btn_convert = findViewById(R.id.btn_convert);
        btn_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convert();
            }
        });
    }

    private void convert() {
        // Cleared first so that rejected input leaves no earlier result on screen.
        txt_result.setText("");
        // Trimming makes an amount of only spaces count as empty.
        if (TextUtils.isEmpty(edt_amount.getText().toString().trim())) {
            edt_amount.setError("enter amount");
            return;
        }
        // With no rates downloaded there is nothing to convert between.
        if (spinner_from.getSelectedItem() == null) {
            return;
        }
        // Read at click time, so this is whatever map the last successful download stored.
        Map<String, Double> rates = DownloadTask.rates;
        double amount = Double.parseDouble(edt_amount.getText().toString().trim());
        // Both codes come from the keys of the same map, so both get calls find a rate.
        txt_result.setText(df.format(amount / rates.get(spinner_from.getSelectedItem()) * rates.get(spinner_to.getSelectedItem())));
    }
}
