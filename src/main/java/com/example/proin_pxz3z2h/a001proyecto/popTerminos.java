/*
 * Shows text fetched from a server inside a window sized to part of the screen, and reports accept
 * or cancel back to the activity that launched it. onCreate reads a base URL from the launching
 * intent, wires the two buttons and the checkbox, starts the request, then resizes the window. The
 * accept button stays disabled and grey until the checkbox is ticked. obtenerPoliticas appends a
 * script name to the base URL and, on HTTP 200, passes the body to listarPoliticas, which parses a
 * JSON array into the text view.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;

public class popTerminos extends AppCompatActivity {
    TextView txvTerminos;
    Button bttAceptarTerminos, bttCancelarTerminos;
    CheckBox chAceptar;
    /**
     * Base URL from the "url" extra; a script name is concatenated directly onto it, so any
     * trailing slash must already be present.
     */
    String url;
    private AsyncHttpClient cliente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_terminos);

        url = getIntent().getStringExtra("url");

        DisplayMetrics dn = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dn);

        txvTerminos = (TextView) findViewById(R.id.txvTerminos);
        bttAceptarTerminos = (Button) findViewById(R.id.bttAceptarTerminos);
        bttCancelarTerminos = (Button) findViewById(R.id.bttCancelarTerminos);
        chAceptar = (CheckBox) findViewById(R.id.chbAceptar);
        // Starting unchecked with accept disabled means the caller only gets RESULT_OK after the
        // box has been ticked.
        chAceptar.setChecked(false);
        bttAceptarTerminos.setBackgroundColor(Color.parseColor("#FF787874"));
        bttAceptarTerminos.setEnabled(false);

        bttAceptarTerminos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No data intent is attached; the caller sees only the result code.
                setResult(RESULT_OK);
                finish();
            }
        });
        bttCancelarTerminos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        chAceptar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enabled state and colour change together, so the grey shade always marks a
                // disabled button.
                if (chAceptar.isChecked()) {
                    bttAceptarTerminos.setEnabled(true);
                    bttAceptarTerminos.setBackgroundColor(Color.parseColor("#FF2844A1"));
                } else {
                    bttAceptarTerminos.setEnabled(false);
                    bttAceptarTerminos.setBackgroundColor(Color.parseColor("#FF787874"));
                }
            }
        });

        // The client must exist before obtenerPoliticas runs, since it uses it at once.
        cliente = new AsyncHttpClient();

        int width = dn.widthPixels;
        int height = dn.heightPixels;

        // The request is asynchronous, so the resize below happens before any response arrives.
        obtenerPoliticas();

        // On a 1080x1920 screen this gives an 864x1344 window, centred, then shifted 20 pixels up
        // by y = -20.
        getWindow().setLayout((int) (width * 0.8), (int) (height * 0.7));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = -20;
        getWindow().setAttributes(params);
    }


    private void obtenerPoliticas() {
        String url2 = url+"obtenerPoliticas.php";
        cliente.get(url2, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                // Other success codes and any failure leave the text view unchanged.
                if (statusCode == 200) {
                    listarPoliticas(new String(responseBody));
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
            }

        });
    }

    private void listarPoliticas(String respuesta) {

        try {
            JSONArray ja = new JSONArray(respuesta);
            // Each element overwrites the text view, so only the last element's "politicas" value
            // remains; an empty array shows nothing.
            for (int i = 0; i < ja.length(); i++) {
                clasePoliticas p = new clasePoliticas();
                p.setPoliticas(ja.getJSONObject(i).getString("politicas"));
                txvTerminos.setText(p.getPoliticas());
            }
        } catch (Exception e) {
            // Malformed JSON or a missing "politicas" key is only logged, leaving whatever text
            // earlier elements set.
            e.printStackTrace();

        }
    }
}
