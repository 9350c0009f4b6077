package com.example.proin_pxz3z2h.a001proyecto;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * The form that the data screens share: one field per column of a table, filled from the stored
 * row; Guardar replaces that row and opens the next screen with "alias" and "url".
 */
public abstract class formularioDato extends AppCompatActivity {
    String alias, url;
    SQLiteDatabase db;
    String tabla;
    String[] columnas;
    EditText[] campos;
    /** The stored row: the alias's one; null for a table that keeps a single row. */
    String donde = SQLite.CAMPO_ID + "=?";

    void formulario(int layout, String tabla, String[] columnas, int... ids) {
        setContentView(layout);
        alias = getIntent().getStringExtra("alias");
        url = getIntent().getStringExtra("url");
        this.tabla = tabla;
        this.columnas = columnas;
        db = new SQLite(this).getWritableDatabase();
        Cursor cursor = db.query(tabla, columnas, donde, clave(), null, null, null);
        boolean hay = cursor.moveToFirst();
        campos = new EditText[ids.length];
        for (int i = 0; i < ids.length; i++) {
            campos[i] = (EditText) findViewById(ids[i]);
            if (hay) campos[i].setText(cursor.getString(i));
        }
        cursor.close();

        findViewById(R.id.bttGuardar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guardar();
            }
        });
    }

    String[] clave() {
        return donde == null ? null : new String[]{alias};
    }

    /** Nothing is saved while this holds: by default, while the first field is empty. */
    boolean incompleto() {
        return campos[0].getText().toString().equals("");
    }

    Class<?> siguiente() {
        return listaConfiguracionUsuario.class;
    }

    private void guardar() {
        if (incompleto()) {
            new AlertDialog.Builder(this).setMessage("Complete los datos").setNegativeButton("Reintentar", null).create().show();
            return;
        }
        ContentValues registro = new ContentValues();
        registro.put(SQLite.CAMPO_ID, alias);
        for (int i = 0; i < campos.length; i++) {
            registro.put(columnas[i], campos[i].getText().toString());
        }
        db.delete(tabla, donde, clave());
        db.insert(tabla, null, registro);
        Toast.makeText(getApplicationContext(), "Datos guardados", Toast.LENGTH_SHORT).show();

        Intent in = new Intent(this, siguiente());
        in.putExtra("alias", alias);
        in.putExtra("url", url);
        startActivity(in);
        finish();
    }
}
