/*
 * Drives the Bases screen from Menu against the test server. Each test logs in, opens Bases, waits
 * for its spinner to load, picks the second entry and confirms. It then checks that the Menu
 * started afterwards shows the chosen name and that the shared General instance holds the new
 * base. The second test first restarts the server with an extra base and user, so the base name
 * contains an ampersand and an accented letter.
 */
package edmt.dev.smartrouterboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Spinner;

import org.junit.Test;

public class BasesTest extends ConRecibos {

    /** Menu → Bases: the other base is listed, choosing it switches the base and Menu shows it. */
    @Test
    public void cambiarDeBase() {
        Menu menu = entrar("admin", "admin123");
        menu.findViewById(R.id.llbases).performClick();
        Bases bases = (Bases) siguiente(menu);
        Spinner lista = bases.findViewById(R.id.spbases);
        esperar(() -> lista.getAdapter() != null);
        assertEquals(2, lista.getAdapter().getCount());
        // Position 0 is an empty entry, and the select button stays disabled until a real base is
        // chosen, which is asserted before selecting.
        assertEquals("", lista.getAdapter().getItem(0));
        assertEquals("CABLE SUR", lista.getAdapter().getItem(1));
        assertFalse(bases.findViewById(R.id.btnselexionar).isEnabled());
        lista.setSelection(1);
        esperar(() -> bases.findViewById(R.id.btnselexionar).isEnabled());
        bases.findViewById(R.id.btnselexionar).performClick();
        // Waiting for Bases to finish makes sure its Menu intent has been started before siguiente
        // reads it.
        esperar(bases::isFinishing);
        Menu otra = (Menu) siguiente(bases);
        esperar(() -> "CABLE SUR".equals(LoginTest.texto(otra, R.id.tvbase)));
        assertEquals("cable_sur", variables.getBase_Base());
        assertEquals("db-sur", variables.getBase_Servidor());
        esperar(() -> otra.findViewById(R.id.llrecibos).isEnabled());
    }

    /** A base whose name has an ampersand and an accent: choosing it switches to it. */
    @Test
    public void cambiarABaseConAmpersandYAcento() throws Exception {
        conDatos("[bases]\nid=3;nombre=CABLE & TV SAN JOSÉ;servidor=db-sj;usuario=cobros_sj;clave=SjClave24;base=cable_sj;color=2BA84A;primero=701\n"
                + "[usuarios]\nid=3;usuario=supervisor;clave=super789;nombre=JUAN REYES;perfil=1;sexo=1;bases=1,3;activa=1;interface=1;receptor=1;idcobro=13;permisos=recibos,bases");
        Menu menu = entrar("supervisor", "super789");
        menu.findViewById(R.id.llbases).performClick();
        Bases bases = (Bases) siguiente(menu);
        Spinner lista = bases.findViewById(R.id.spbases);
        esperar(() -> lista.getAdapter() != null);
        assertEquals("CABLE & TV SAN JOSÉ", lista.getAdapter().getItem(1));
        lista.setSelection(1);
        esperar(() -> bases.findViewById(R.id.btnselexionar).isEnabled());
        bases.findViewById(R.id.btnselexionar).performClick();
        esperar(bases::isFinishing);
        Menu otra = (Menu) siguiente(bases);
        esperar(() -> "CABLE & TV SAN JOSÉ".equals(LoginTest.texto(otra, R.id.tvbase)));
        assertEquals("cable_sj", variables.getBase_Base());
    }
}
