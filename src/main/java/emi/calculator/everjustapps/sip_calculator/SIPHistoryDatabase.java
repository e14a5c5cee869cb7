/*
 * Keeps SIP calculations in one SQLite table. insertRecord writes a model's seven values as a new
 * row, and getAllRecords reads them back by column position into models, ordered by id. The
 * model's constructor order, the projection and the cursor indices must therefore agree.
 */
package emi.calculator.everjustapps.sip_calculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved SIP calculations, one row each, oldest first.
 */
public class SIPHistoryDatabase extends SQLiteOpenHelper {

    /**
     * Also the name the query uses, so the table can be renamed in one place.
     */
    private static final String TABLE = "sip_history";

    public SIPHistoryDatabase(Context context) {
        // Database file "sip_history.db" at schema version 1; SQLiteOpenHelper calls onCreate only
        // when that file does not exist yet.
        super(context, "sip_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Amounts and the rate are REAL and years INTEGER, matching the model's doubles and int;
        // the AUTOINCREMENT id keeps insertion order.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, monthly_amount REAL,"
                + " interest REAL, years INTEGER, invested_amount REAL, expected_amount REAL, wealth_gain REAL,"
                + " date_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * No id is set, so SQLite assigns the next one and the new row sorts last in getAllRecords.
     */
    public void insertRecord(SIPHistoryModel model) {
        ContentValues values = new ContentValues();
        values.put("monthly_amount", model.getMonthlyAmount());
        values.put("interest", model.getInterest());
        values.put("years", model.getYears());
        values.put("invested_amount", model.getInvestedAmount());
        values.put("expected_amount", model.getExpectedAmount());
        values.put("wealth_gain", model.getWealthGain());
        values.put("date_time", model.getDateTime());
        getWritableDatabase().insert(TABLE, null, values);
    }

    public List<SIPHistoryModel> getAllRecords() {
        List<SIPHistoryModel> records = new ArrayList<>();
        // The projection order fixes cursor indices 0 to 6, and "id" as orderBy returns the oldest
        // row first; try-with-resources closes the cursor even if reading fails.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"monthly_amount", "interest", "years",
                "invested_amount", "expected_amount", "wealth_gain", "date_time"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                // Index 2 is read with getInt because years is the only integer column; the rest
                // are doubles apart from the date text at 6.
                records.add(new SIPHistoryModel(cursor.getDouble(0), cursor.getDouble(1), cursor.getInt(2),
                        cursor.getDouble(3), cursor.getDouble(4), cursor.getDouble(5), cursor.getString(6)));
            }
        }
        return records;
    }
}
