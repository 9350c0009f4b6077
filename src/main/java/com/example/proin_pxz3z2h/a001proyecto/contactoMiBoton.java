/*
 * Binds the five number fields to the shared form with no alias key, saves once any number is
 * filled, then opens datoMiBoton.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.os.Bundle;

/**
 * The five numbers datoMiBoton texts its alerts to, kept as the one row of ContactoMiBoton.
 */
public class contactoMiBoton extends formularioDato {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before formulario queries: with null, the read takes the table's first row and
        // guardar's delete empties the whole table.
        donde = null;
        formulario(R.layout.activity_contacto_mi_boton, SQLite.TABLE_NAMEhi,
                new String[]{SQLite.KEY_NUM1h, SQLite.KEY_NUM2h, SQLite.KEY_NUM3h, SQLite.KEY_NUM4h, SQLite.KEY_NUM5h},
                R.id.etContactoUno, R.id.etContactoDos, R.id.etContactoTres, R.id.etContactoCuatro, R.id.etContactoCinco);
    }

    @Override
    boolean incompleto() {
        for (int i = 0; i < campos.length; i++) {
            // One filled field is enough, for example only the second.
            if (!campos[i].getText().toString().equals("")) return false;
        }
        return true;
    }

    @Override
    Class<?> siguiente() {
        return datoMiBoton.class;
    }
}
