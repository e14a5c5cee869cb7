/*
 * Holds one saved GST result as five Strings with getter and setter pairs. Gst_SharedPreference
 * builds these from stored JSON with Gson, and the history screen reads them back through the
 * getters.
 */
package emi.calculator.everjustapps.gst_calculator;

/**
 * One saved GST result. Amounts are kept as the formatted Strings the calculator shows.
 */
public class Gst_Data {

    /**
     * Gson matches stored JSON keys to these field names, so renaming a field stops saved history
     * from filling it.
     */
    private String intitail_amount, gst_amount, total_amount, rate_of_gst, timezone;

    public String getIntitail_amount() {
        return intitail_amount;
    }

    public void setIntitail_amount(String intitail_amount) {
        this.intitail_amount = intitail_amount;
    }

    public String getGst_amount() {
        return gst_amount;
    }

    public void setGst_amount(String gst_amount) {
        this.gst_amount = gst_amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getRate_of_gst() {
        return rate_of_gst;
    }

    public void setRate_of_gst(String rate_of_gst) {
        this.rate_of_gst = rate_of_gst;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
