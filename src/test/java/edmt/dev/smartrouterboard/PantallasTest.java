/*
 * Starts every activity the manifest declares, after logging in so screens that need a user have
 * one, and checks that each one's layout holds a view expected for it. The map must list every
 * activity, since its size is compared with the manifest's count.
 */
package edmt.dev.smartrouterboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PantallasTest extends ConServidor {

    @Test
    public void cadaPantallaDelManifiestoArrancaConSuLayout() throws Exception {
        entrar("admin", "admin123");
        Map<String, Integer> pantallas = Map.of("MainActivity", R.id.tvversion, "Login", R.id.btnlogin,
                "Menu", R.id.tvsaludo, "Bases", R.id.spbases, "Impresoras", R.id.lvimpresoras,
                "Recibos", R.id.viewPager2, "Reporte_Cobros", R.id.lvcomprobantescobro, "Etiquetas", R.id.btnScan);
        ActivityInfo[] actividades = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("edmt.dev.smartrouterboard", PackageManager.GET_ACTIVITIES).activities;
        assertEquals(pantallas.size(), actividades.length);
        for (ActivityInfo info : actividades) {
            // Each class is loaded from its manifest name; a screen missing from the map gets a
            // null id, which fails when unboxed for findViewById.
            Activity a = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().get();
            assertNotNull(info.name, a.findViewById(pantallas.get(a.getClass().getSimpleName())));
        }
    }
}
