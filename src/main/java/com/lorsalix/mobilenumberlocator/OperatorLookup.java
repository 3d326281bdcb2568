package com.lorsalix.mobilenumberlocator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the numbers database (operators by mobile prefix, STD codes, ISD codes) that
 * CountryDatabase copies from the assets; the copy is made here when it is missing.
 */
public class OperatorLookup {

    private final Context context;

    public OperatorLookup(Context context) {
        this.context = context.getApplicationContext();
    }

    private SQLiteDatabase open() {
        CountryDatabase countryDatabase = new CountryDatabase(context);
        countryDatabase.prepareDatabase();
        return SQLiteDatabase.openDatabase(context.getDatabasePath(CountryDatabase.databaseName).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    /** Reads one row of a query into a record. */
    private interface RowReader {
        CityRecord read(Cursor c);
    }

    private List<CityRecord> records(String sql, String value, RowReader reader) {
        List<CityRecord> records = new ArrayList<CityRecord>();
        SQLiteDatabase db = open();
        try (Cursor c = db.rawQuery(sql, new String[]{value})) {
            while (c.moveToNext()) {
                records.add(reader.read(c));
            }
        } finally {
            db.close();
        }
        return records;
    }

    /** Operators of a mobile series: name is the operator, area the state, code the icon index. */
    public List<CityRecord> findOperators(String prefix) {
        return records("SELECT operator, state, icon, network, country FROM operators WHERE prefix = ?", prefix, c -> {
            CityRecord record = new CityRecord();
            record.setName(c.getString(0));
            record.setArea(c.getString(1));
            record.setCode(c.getInt(2));
            record.setNetwork(c.getString(3));
            record.setCountry(c.getString(4));
            return record;
        });
    }

    /** The places of an STD code, typed with or without its leading 0: area is the city. */
    public List<CityRecord> findByCode(String stdCode) {
        return stdCodes("code = CAST(? AS INTEGER)", stdCode);
    }

    public List<CityRecord> searchCity(String city) {
        return stdCodes("city = ? COLLATE NOCASE", city);
    }

    private List<CityRecord> stdCodes(String where, String value) {
        return records("SELECT code, city, state FROM stdcodes WHERE " + where, value, c -> {
            CityRecord record = new CityRecord();
            record.setCode(c.getInt(0));
            record.setArea(c.getString(1));
            record.setName(c.getString(2));
            record.setCountry("India");
            return record;
        });
    }

    /** The countries of an ISD code: area is the country. */
    public List<CityRecord> searchIsd(String isdCode) {
        return isdCodes("code = CAST(? AS INTEGER)", isdCode);
    }

    public List<CityRecord> searchCountry(String country) {
        return isdCodes("country = ? COLLATE NOCASE", country);
    }

    private List<CityRecord> isdCodes(String where, String value) {
        return records("SELECT code, country FROM isdcodes WHERE " + where, value, c -> {
            CityRecord record = new CityRecord();
            record.setCode(c.getInt(0));
            record.setArea(c.getString(1));
            record.setCountry(c.getString(1));
            return record;
        });
    }

    public String[] getAreaNames() {
        return column("SELECT DISTINCT city FROM stdcodes ORDER BY city");
    }

    public String[] getCityNames() {
        return getAreaNames();
    }

    public String[] getCountryNames() {
        return column("SELECT DISTINCT country FROM isdcodes ORDER BY country");
    }

    public String[] getIsdCodes() {
        return column("SELECT DISTINCT code FROM isdcodes ORDER BY code");
    }

    private String[] column(String sql) {
        List<String> values = new ArrayList<String>();
        SQLiteDatabase db = open();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        } finally {
            db.close();
        }
        return values.toArray(new String[0]);
    }
}
