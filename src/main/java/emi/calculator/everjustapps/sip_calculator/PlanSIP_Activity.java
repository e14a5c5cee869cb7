package emi.calculator.everjustapps.sip_calculator;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import emi.calculator.everjustapps.R;

/**
 * The SIP planner: the monthly investment that reaches a target amount in the given years at the
 * expected yearly return, by the inverse of the calculator's formula,
 * P = A / ((((1 + r)^n - 1) / r) x (1 + r)), with r the monthly rate and n the months.
 */
public class PlanSIP_Activity extends AppCompatActivity {

    EditText etTargetAmount, etYears, etInterest;
    TextView result_monthly_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_sip);
        etTargetAmount = findViewById(R.id.etTargetAmount);
        etYears = findViewById(R.id.etYears);
        etInterest = findViewById(R.id.etInterest);
        result_monthly_amount = findViewById(R.id.result_monthly_amount);
        LinearLayout btnCalculate = findViewById(R.id.btnCalculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan();
            }
        });
    }

    private void plan() {
        for (EditText field : new EditText[]{etTargetAmount, etYears, etInterest}) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError(getResources().getString(R.string.et_empty_error));
                result_monthly_amount.setText("");
                return;
            }
        }
        double target = Global.stringToDouble(etTargetAmount.getText().toString());
        int months = Integer.parseInt(etYears.getText().toString().trim()) * 12;
        double rate = Double.parseDouble(etInterest.getText().toString().trim()) / 100 / 12;
        double monthly = target / ((Math.pow(1 + rate, months) - 1) / rate * (1 + rate));
        result_monthly_amount.setText(Global.doubleToString(monthly));
    }
}
