package edmt.dev.smartrouterboard;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PantallasTest extends ConServidor {

    @Test
    public void cadaPantallaArrancaConSuLayout() {
        entrar("admin", "admin123");
        Object[][] pantallas = {{MainActivity.class, R.id.tvversion}, {Login.class, R.id.btnlogin},
                {Menu.class, R.id.tvsaludo}, {Bases.class, R.id.spbases}, {Impresoras.class, R.id.lvimpresoras},
                {Recibos.class, R.id.viewPager2}, {Reporte_Cobros.class, R.id.lvcomprobantescobro},
                {Etiquetas.class, R.id.btnScan}};
        for (Object[] p : pantallas) {
            Activity a = Robolectric.buildActivity(((Class<?>) p[0]).asSubclass(Activity.class)).setup().get();
            assertNotNull(p[0].toString(), a.findViewById((Integer) p[1]));
        }
    }
}
