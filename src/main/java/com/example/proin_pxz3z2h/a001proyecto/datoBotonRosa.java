/*
 * Binds a single field to the alias's row of its table; as it is the first field, leaving it empty
 * blocks saving.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.os.Bundle;

public class datoBotonRosa extends formularioDato {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formulario(R.layout.activity_dato_boton_rosa, SQLite.TABLE_NAMErr,
                new String[]{SQLite.KEY_NOMBRErr},
                R.id.etSenaParticular);
    }
}
