/*
 * Collects an e-mail and a code and sends nothing while either is empty. It posts both through
 * ingresarCodigoRequest, and the reply's success flag decides whether ingresarContrasena opens
 * with the e-mail and the server address. An empty field, a false flag and an unreachable server
 * all end in the same retry dialog, and no screen changes. Back always returns to login instead of
 * the previous screen.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of the password recovery: the e-mail and the code are checked by validarCodigo.php,
 * then ingresarContrasena asks for the new password.
 */
public class ingresarCodigo extends AppCompatActivity {
    EditText etCorreo, etCodigo;
    Button bttValidar;
    /**
     * Filled at click time; the reply handler reads correo again to pass it on, so it carries what
     * was sent.
     */
    String url, correo, codigo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ingresar_codigo);
        url = getIntent().getStringExtra("url");
        etCorreo = (EditText) findViewById(R.id.etCorreo);
        etCodigo = (EditText) findViewById(R.id.etCodigo);
        bttValidar = (Button) findViewById(R.id.bttValidar);

        bttValidar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                correo = etCorreo.getText().toString();
                codigo = etCodigo.getText().toString();
                // Each field must be non-empty before a request goes out.
                if (correo.equals("") || codigo.equals("")) {
                    alerta("Ingrese su correo y el código");
                } else {
                    validar();
                }
            }
        });
    }

    private void validar() {
        Response.Listener<String> response = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // getBoolean also accepts the strings "true" and "false". A missing key or any
                    // other value throws, and the error is only printed, so the user sees no
                    // message.
                    if (new JSONObject(response).getBoolean("success")) {
                        Intent in = new Intent(ingresarCodigo.this, ingresarContrasena.class);
                        in.putExtra("correo", correo);
                        in.putExtra("url", url);
                        startActivity(in);
                        // finish removes this screen, so it is not left under ingresarContrasena.
                        finish();
                    } else {
                        alerta("Código incorrecto");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // A new queue is built on each press of Validar.
        RequestQueue req = Volley.newRequestQueue(ingresarCodigo.this);
        req.add(new ingresarCodigoRequest(url, correo, codigo, response, sinServidor));
    }

    /** Tells the user that the server could not be reached, so the screen does not wait in silence. */
    final Response.ErrorListener sinServidor = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            alerta("No se pudo conectar con el servidor");
        }
    };

    void alerta(String mensaje) {
        new AlertDialog.Builder(ingresarCodigo.this).setMessage(mensaje).setNegativeButton("Reintentar", null).create().show();
    }

    @Override
    public void onBackPressed() {
        // login reads url from its intent, so the address must be passed to it again here.
        Intent in = new Intent(ingresarCodigo.this, login.class);
        in.putExtra("url", url);
        startActivity(in);
        finish();
    }
}
