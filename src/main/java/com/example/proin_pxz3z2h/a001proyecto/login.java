/*
 * Control moves through three callbacks in order: the Ingresar click, onActivityResult after
 * popTerminos closes, and the reply listener. All three share id_alias and password, which are
 * captured at the click. registrar then writes the prefs and the single login row. If the server's
 * stored address differs from this device's, the new one is sent, and the settings list opens
 * without waiting for that reply.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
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

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Asks for the alias and password, has the terms accepted in popTerminos, checks the user with
 * IngresarUsuarios.php and stores the login row, the prefs and the device binding that inicio reads.
 */
public class login extends AppCompatActivity {
    /**
     * Request code that ties popTerminos' result back to this screen in onActivityResult.
     */
    public static final int TERMINOS = 1;
    EditText etAlias, etPassword;
    Button bttIngresar, bttOlvido;
    String url, id_alias, password;
    SharedPreferences prefs;
    RequestQueue req;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        url = getIntent().getStringExtra("url");
        etAlias = (EditText) findViewById(R.id.etAlias);
        etPassword = (EditText) findViewById(R.id.etPassword);
        bttIngresar = (Button) findViewById(R.id.bttIngresar);
        bttOlvido = (Button) findViewById(R.id.bttOlvido);
        prefs = getSharedPreferences("Datos Usuario", Context.MODE_PRIVATE);
        // Prefills the fields with the last accepted credentials, or an empty string when none
        // were saved.
        etAlias.setText(prefs.getString("id_alias", ""));
        etPassword.setText(prefs.getString("password", ""));

        bttIngresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_alias = etAlias.getText().toString();
                // Upper-cased before it is sent and stored, so "ana123" is sent, saved and later
                // prefilled as "ANA123". The alias keeps its case.
                password = etPassword.getText().toString().toUpperCase();
                if (id_alias.equals("") || password.equals("")) {
                    alerta("Ingrese su usuario y contraseña");
                } else {
                    // Sign-in waits for the terms: the credentials are only sent after popTerminos
                    // returns RESULT_OK.
                    Intent in = new Intent(login.this, popTerminos.class);
                    in.putExtra("url", url);
                    startActivityForResult(in, TERMINOS);
                }
            }
        });

        bttOlvido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(login.this, ingresarCodigo.class);
                in.putExtra("url", url);
                startActivity(in);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled terms screen ends here, with no request sent and no message shown.
        if (requestCode == TERMINOS && resultCode == RESULT_OK) {
            ingresar();
        }
    }

    private void ingresar() {
        Response.Listener<String> response = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // validar is trimmed, so "1 " still counts as validated. A missing key throws
                    // and is only printed, which leaves the screen silent.
                    if (jo.getString("success").equals("true") && jo.getString("validar").trim().equals("1")) {
                        registrar(jo.getString("mac_address"));
                    } else {
                        alerta("Usuario o contraseña incorrectos");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Kept in req so that registrar can add the address update to the same queue.
        req = Volley.newRequestQueue(login.this);
        req.add(new loginRequest(url, id_alias, password, response, sinServidor));
    }

    private void registrar(String mac_address) {
        // mac is this device's address; mac_address is the one the server returned for the user.
        String mac = inicio.getMacAddr();
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("id_alias", id_alias);
        ed.putString("password", password);
        // commit writes synchronously, so the credentials are stored before the next screen
        // starts.
        ed.commit();

        // one login row: the first login sets fecha_registro, from which inicio counts the 30 days
        ContentValues registro = new ContentValues();
        registro.put(SQLite.KEY_USUARIO, id_alias);
        registro.put(SQLite.KEY_CONTRASEÑA, password);
        registro.put(SQLite.KEY_MACADDRESS, mac);
        SQLiteDatabase db = new SQLite(this).getWritableDatabase();
        // With no where clause, the update rewrites every row and leaves the date untouched. Only
        // a zero count, meaning an empty table, leads to the insert with today's date.
        if (db.update(SQLite.TABLE_NAMEL, registro, null, null) == 0) {
            registro.put(SQLite.KEY_FECHAREG, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            db.insert(SQLite.TABLE_NAMEL, null, registro);
        }

        // Sent only when the two addresses differ. The reply body is ignored.
        if (!mac.equals(mac_address)) {
            req.add(new cambiarMacRequest(url, id_alias, mac,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                        }
                    }));
        }

        // The list reads alias and url from this intent, and finish drops login from the back
        // stack.
        Intent in = new Intent(login.this, listaConfiguracionUsuario.class);
        in.putExtra("alias", id_alias);
        in.putExtra("url", url);
        startActivity(in);
        finish();
    }

    /** Tells the user that the server could not be reached, so the screen does not wait in silence. */
    final Response.ErrorListener sinServidor = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            alerta("No se pudo conectar con el servidor");
        }
    };

    void alerta(String mensaje) {
        new AlertDialog.Builder(login.this).setMessage(mensaje).setNegativeButton("Reintentar", null).create().show();
    }
}
