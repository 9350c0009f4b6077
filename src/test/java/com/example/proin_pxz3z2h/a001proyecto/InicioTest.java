/*
 * Checks how the start screen routes on the stored login row. With no row, it opens login once the
 * splash ends. With a row dated 30 days back, it reports the app as inactive and opens nothing.
 * With a 29-day-old row, it clears every pref except the alias and the password.
 */
package com.example.proin_pxz3z2h.a001proyecto;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InicioTest extends PruebaApp {

    static void guardarLogin(int diasAtras) {
        Calendar fecha = Calendar.getInstance();
        // Moves the date back by whole days, so fecha_registro lands exactly diasAtras before
        // today.
        fecha.add(Calendar.DAY_OF_YEAR, -diasAtras);
        ContentValues registro = new ContentValues();
        registro.put(SQLite.KEY_USUARIO, "ANA");
        registro.put(SQLite.KEY_CONTRASEÑA, "ANA123");
        // Stored in the same yyyy-MM-dd form that login writes, with no MAC column set.
        registro.put(SQLite.KEY_FECHAREG, new SimpleDateFormat("yyyy-MM-dd").format(fecha.getTime()));
        new SQLite(RuntimeEnvironment.getApplication()).getWritableDatabase().insert(SQLite.TABLE_NAMEL, null, registro);
    }

    @Test
    public void sinLoginAbreLoginTrasElSplashConLaUrlDelAjuste() {
        inicio a = Robolectric.buildActivity(inicio.class).setup().get();
        // At 4.9 seconds nothing has started yet; the next 0.1 brings the total to 5 seconds, when
        // login must open.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(siguiente());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Started with no extras, inicio hands login the address from the url_server resource.
        assertEquals(a.getString(R.string.url_server), abrir(login.class).url);
        assertTrue(a.isFinishing());
    }

    @Test
    public void alDia30MuestraInactivaYNoAbreLogin() {
        guardarLogin(30);
        inicio a = Robolectric.buildActivity(inicio.class).setup().get();
        assertEquals("Aplicación Inactiva", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Idling past the splash shows that no delayed start is left waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(siguiente());
    }

    @Test
    public void otraMacEnElServidorLimpiaLasPrefsMenosUsuarioYContrasena() throws Exception {
        guardarLogin(29);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Datos Usuario", Context.MODE_PRIVATE);
        prefs.edit().putString("id_alias", "ANA").putString("password", "ANA123").putString("otro", "x").commit();
        iniciar(inicio.class, "url", url);
        // The prefs are cleared asynchronously, so the test polls until the extra key is gone.
        esperar(() -> !prefs.contains("otro"));
        assertEquals("ANA", prefs.getString("id_alias", null));
        assertEquals("ANA123", prefs.getString("password", null));
    }
}
