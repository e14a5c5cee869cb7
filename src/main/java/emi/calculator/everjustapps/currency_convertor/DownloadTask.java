package emi.calculator.everjustapps.currency_convertor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

/**
 * Downloads the exchange rates ({"base": "USD", "rates": {"EUR": 0.92, ...}}) and hands them to
 * the adapter. A failed download leaves the list as it was.
 */
public class DownloadTask extends AsyncTask<String, Void, Map<String, Double>> {

    /**
     * The setting that points the download elsewhere: a system property whose value, such as
     * http://127.0.0.1:8089, replaces the scheme, host and port of the address. Unset, the address
     * is used as it is.
     */
    public static final String RATES_ADDRESS = "everjustapps.rates.address";

    /** The last rates read, by currency code, for the converter. */
    public static Map<String, Double> rates = new TreeMap<>();

    private final Context context;
    private final MyAdapter adapter;

    public DownloadTask(Context context, MyAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    protected Map<String, Double> doInBackground(String... urls) {
        String address = System.getProperty(RATES_ADDRESS);
        String url = address == null ? urls[0] : urls[0].replaceFirst("^[a-z]+://[^/]+", address);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next()).getJSONObject("rates");
                Map<String, Double> read = new TreeMap<>();
                for (Iterator<String> codes = json.keys(); codes.hasNext(); ) {
                    String code = codes.next();
                    read.put(code, json.getDouble(code));
                }
                return read;
            }
        } catch (Exception e) {
            Log.e("DownloadTask", "rates download failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Map<String, Double> result) {
        if (result != null) {
            rates = result;
            adapter.setRates(result);
        }
    }
}
