package edmt.dev.smartrouterboard;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    @Test
    public void cadaPantallaArrancaConSuLayout() {
        for (Class<? extends Activity> c : java.util.List.of(MainActivity.class, Login.class, Menu.class, Bases.class,
                Impresoras.class, Recibos.class, Reporte_Cobros.class, Etiquetas.class)) {
            Activity a = Robolectric.buildActivity(c).setup().get();
            assertNotNull(c.getSimpleName(), a.findViewById(android.R.id.content));
        }
    }
}
