/*
 * Splash screen that decides how the app starts. If the local SQLite login table has a row, it
 * compares today with the stored registration date. If the date is still in range, it shows the
 * progress bar, sends the stored credentials in the background and starts the timer; otherwise it
 * shows a message and closes. With no stored row it only runs the timer. When the timer ends it
 * opens login and passes along the server base address.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class inicio extends AppCompatActivity {
    SharedPreferences prefs;
    ContentValues registro;
    private SQLiteDatabase db;
    /**
     * segundos and milisegundos describe the same 5-second countdown and must be changed together.
     */
    public static final int segundos = 5;
    public static final int milisegundos = 5000;
    ArrayList<String> logiin = new ArrayList<String>();
    private ProgressBar progreso;
    String url_server, id_alias, password, alias, fecha_reg, strFecha, mac_address;
    /**
     * Used to turn today into text; formatoDelTexto parses both the stored date and today's text
     * with the same pattern, so both sides of the comparison fall at midnight.
     */
    private final SimpleDateFormat _sdfWatchTime = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy-MM-dd");
    Date date1 = null;
    Date fechaExp = null;
    public static final int delay = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio);
        // An address passed by the caller takes priority over the one in the string resources.
        url_server = getIntent().getStringExtra("url");
        if (url_server == null) url_server = getString(R.string.url_server);
        db = new SQLite(this).getWritableDatabase();
        Cursor cursorr = db.rawQuery("SELECT * FROM login", null);
        if (cursorr != null && cursorr.getCount() > 0) {
            cursorr.moveToFirst();
            // Only the first row is read: column 1 is the alias, 2 the password and 3 the
            // registration date, which must be in yyyy-MM-dd form.
            id_alias = cursorr.getString(1);
            password = cursorr.getString(2);
            fecha_reg = cursorr.getString(3);
            strFecha = _sdfWatchTime.format(new Date());
            Date fechas = null;
            try {
                fechaExp = formatoDelTexto.parse(fecha_reg);
                Calendar calendar = Calendar.getInstance();
                Log.e("fecha de inicio", "" + strFecha);
                calendar.setTime(fechaExp);
                // fechas becomes the registration date moved forward 30 days; adding to
                // DAY_OF_YEAR rolls over into later months and years as needed.
                calendar.add(Calendar.DAY_OF_YEAR, 30);
                fechas = calendar.getTime();
            String fechaExpe="2020-11-30";
            fechaExp = formatoDelTexto.parse(fechaExpe);
            date1 = formatoDelTexto.parse(strFecha);

            Log.e("fecha de inicio", strFecha + "\n" + fechaExp + "\n"+fechas);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // compareTo is negative only when today is before fechas, so the condition below holds
            // only in that case; on that day itself or later the app reports itself inactive and
            // closes.
            int compa = date1.compareTo(fechas);

            // the app stays active only until 30 days after the stored registration date
            if (compa <= 0 && compa != 0) {
                ActionBar actionbar = getSupportActionBar();
                actionbar.hide();
                progreso = (ProgressBar) findViewById(R.id.progreso);
                progreso.setMax(max_progreso());
                response();
                empezaranimacion();
            } else {
                Toast.makeText(getApplicationContext(), "Aplicación Inactiva", Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            ActionBar actionbar = getSupportActionBar();
            actionbar.hide();
            progreso = (ProgressBar) findViewById(R.id.progreso);
            progreso.setMax(max_progreso());
            empezaranimacion();
        }
    }

    public void empezaranimacion() {
        // Ticks every second for 5 seconds; each tick turns the remaining time into elapsed
        // seconds for the bar.
        new CountDownTimer(milisegundos, 1000) {
            public void onTick(long milisUntilFinished) {
                progreso.setProgress(establecer_progreso(milisUntilFinished));
            }

            public void onFinish() {
                Intent nuevoForm = new Intent(inicio.this, login.class);
                nuevoForm.putExtra("url", url_server);
                startActivity(nuevoForm);
                finish();

            }
        }.start();
    }

    public int establecer_progreso(long miliseconds) {
        // Whole seconds elapsed: with 3000 ms left, (5000 - 3000) / 1000 = 2.
        return (int) ((milisegundos - miliseconds) / 1000);
    }

    public int max_progreso() {
        // Gives a maximum of 3, so later ticks that compute 4 are clamped by ProgressBar and the
        // bar is full before the timer finishes.
        return (segundos - 2);
    }


    /**
     * Returns the hardware address of the interface named wlan0 as upper-case hex pairs joined by
     * colons, so bytes 0x0A and 0xFF give "0A:FF". It returns an empty string when no such
     * interface exists, when the interface has no address, or when any exception occurs.
     */
    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() >= 0) {
                    // Drops the trailing colon left after the last pair.
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Posts the stored alias and password through loginRequest; the reply must carry string fields
     * "success", "validar" and "mac_address". Only a "true" success with validar "1" leads to the
     * MAC check. No error listener is passed, so failures reach no callback in this class.
     */
    public void response() {
        Response.Listener<String> response = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    String success = jo.getString("success");
                    String validar = jo.getString("validar");
                    mac_address = jo.getString("mac_address");
                    if (success.equals("true") && validar.trim().equals("1")) {
                        // session is cleared when the device MAC differs from the registered one
                        if (!getMacAddr().equals(mac_address)) {
                            SharedPreferences prefs = getSharedPreferences("Datos Usuario", Context.MODE_PRIVATE);
                            String id_alias = (prefs.getString("id_alias", "no se encontraron"));
                            String password = (prefs.getString("password", ""));
                            SharedPreferences.Editor ed = prefs.edit();
                            ed.putString("id_alias", id_alias);
                            ed.putString("password", password);
                            // On commit, Android applies clear() first whatever the call order, so
                            // the file ends up holding only id_alias and password; a missing alias
                            // is saved as "no se encontraron".
                            ed.clear();
                            ed.commit();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        loginRequest lr = new loginRequest(url_server, id_alias, password, response, null);
        RequestQueue req = Volley.newRequestQueue(inicio.this);
        req.add(lr);
    }
}
