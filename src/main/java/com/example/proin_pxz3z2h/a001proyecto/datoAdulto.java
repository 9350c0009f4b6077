/*
 * Binds three fields to the alias's row of the adult table; the i-th id pairs with the i-th
 * column, so both lists must stay in the same order.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.os.Bundle;

public class datoAdulto extends formularioDato {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formulario(R.layout.activity_dato_adulto, SQLite.TABLE_NAMEad,
                new String[]{SQLite.KEY_NOMBREad, SQLite.KEY_ENFER, SQLite.KEY_ALERGIAS},
                R.id.etNombre, R.id.etEnfermedades, R.id.etAlergias);
    }
}
