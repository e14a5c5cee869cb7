/*
 * Shows exchange rates in a RecyclerView. setRates copies a map's entries into a list in the map's
 * iteration order, which is alphabetical by code for the TreeMap that DownloadTask passes, and
 * redraws. Each row then binds one entry's code and value.
 */
package emi.calculator.everjustapps.currency_convertor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import emi.calculator.everjustapps.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists each currency's code and its rate against the base.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private final Context context;
    /**
     * Starts empty, so the list shows no rows until the first successful download.
     */
    private List<Map.Entry<String, Double>> rates = new ArrayList<>();

    public MyAdapter(Context context) {
        this.context = context;
    }

    public void setRates(Map<String, Double> rates) {
        // The copy means later changes to the map do not alter the rows; since the whole list is
        // replaced, every row is redrawn.
        this.rates = new ArrayList<>(rates.entrySet());
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.currency_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.code.setText(rates.get(position).getKey());
        // String.valueOf uses Double.toString, so 0.92 shows as "0.92" and 12345678.0 as
        // "1.2345678E7".
        holder.rate.setText(String.valueOf(rates.get(position).getValue()));
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder so binding does not search the row again.
         */
        TextView code, rate;

        public ViewHolder(View itemView) {
            super(itemView);
            code = itemView.findViewById(R.id.currency_code);
            rate = itemView.findViewById(R.id.currency_rate);
        }
    }
}
