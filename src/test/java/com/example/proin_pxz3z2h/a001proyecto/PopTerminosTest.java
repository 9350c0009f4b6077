/*
 * Checks that popTerminos shows the policies from the server and enables Aceptar only while the
 * box is checked. Accepting returns RESULT_OK and cancelling returns RESULT_CANCELED, and both
 * close the screen.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.app.Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PopTerminosTest extends PruebaApp {

    @Test
    public void muestraPoliticasYAceptarSoloConLaCasillaMarcada() throws Exception {
        popTerminos p = iniciar(popTerminos.class, "url", url);
        // The text arrives asynchronously, so the test waits for it before checking the button.
        esperar(() -> p.txvTerminos.getText().toString().equals(servidor.politicas));
        assertFalse(p.bttAceptarTerminos.isEnabled());
        p.chAceptar.setChecked(true);
        assertTrue(p.bttAceptarTerminos.isEnabled());
        p.chAceptar.setChecked(false);
        assertFalse(p.bttAceptarTerminos.isEnabled());
        p.chAceptar.setChecked(true);
        p.bttAceptarTerminos.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertTrue(p.isFinishing());

        popTerminos q = iniciar(popTerminos.class, "url", url);
        q.bttCancelarTerminos.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(q).getResultCode());
        assertTrue(q.isFinishing());
    }
}
