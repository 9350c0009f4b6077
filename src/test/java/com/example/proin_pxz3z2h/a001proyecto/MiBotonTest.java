/*
 * Tests the panic screen from saved contacts to the sent SMS. Before any position reading it
 * alerts. Once GPS reports one, it texts the stored numbers a message with a map link, and
 * destroying the screen removes its location listener. A second case checks the order of refusals:
 * first the SMS permission is requested, then, with no contacts stored, the screen offers to
 * configure them.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MiBotonTest extends PruebaApp {

    static String mensaje() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void contactosGuardadosRecibenElPanicoConLaUbicacion() throws Exception {
        contactoMiBoton c = iniciar(contactoMiBoton.class, "alias", "ANA", "url", url);
        // Only the second and fourth numbers are filled, so the last SMS must go to the fourth.
        c.campos[1].setText("5551112222");
        c.campos[3].setText("5553334444");
        c.findViewById(R.id.bttGuardar).performClick();
        // siguiente() is the intent contactoMiBoton started, which carries alias and url to
        // datoMiBoton.
        ActivityController<datoMiBoton> pantalla = Robolectric.buildActivity(datoMiBoton.class, siguiente()).setup();
        datoMiBoton m = pantalla.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_FINE_LOCATION);
        // the SMS service that divideMessage asks for the subscription, which Robolectric leaves out
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDeepProxy(ISms.class));
        LocationManager lm = (LocationManager) m.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled but has no reading yet, so the first press must report that no location
        // was found.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        m.bttPanico.performClick();
        assertTrue(mensaje().startsWith("No se encontro su ubicacion"));

        Location fijo = new Location(LocationManager.GPS_PROVIDER);
        fijo.setLatitude(19.43);
        fijo.setLongitude(-99.13);
        shadowOf(lm).simulateLocation(fijo);
        // The reading reaches the screen through its listener, so the test waits for latitud to
        // change.
        esperar(() -> m.latitud == 19.43);
        int toasts = ShadowToast.shownToastCount();
        m.bttPanico.performClick();
        assertEquals(2, ShadowToast.shownToastCount() - toasts);
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("5553334444", sms.getDestinationAddress());
        // The parts are joined because a long text may be split. The link ends with
        // latitude,longitude, here 19.43,-99.13.
        assertEquals("Soy ANA Pánico   https://www.google.com/maps/search/?api=1&query=19.43,-99.13", String.join("", sms.getParts()));
        // each press registers anew, and leaving the screen unregisters
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        pantalla.destroy();
        // Destroying the screen leaves no listener on any provider.
        assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
    }

    @Test
    public void sinPermisoLoPideYSinContactosOfreceConfigurar() {
        datoMiBoton m = iniciar(datoMiBoton.class, "alias", "ANA", "url", url);
        m.bttPanico.performClick();
        // Without SEND_SMS, the press only requests that permission, and no dialog appears.
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        m.bttPanico.performClick();
        // With the permission granted but no contacts stored, the offer to configure appears,
        // leading space included.
        assertEquals(" ¿Desea configurar botón?", mensaje());
    }
}
