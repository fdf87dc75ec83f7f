package edmt.dev.smartrouterboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends ConServidor {

    static final int[] MOSAICOS = {R.id.llrecibos, R.id.llreportes, R.id.llbases, R.id.llimpresora, R.id.llordenes, R.id.lletiquetas};

    /** The base's name and logo, the greeting, the date, every tile of a user with every permission; refresh reloads them. */
    @Test
    public void menuDelUsuario() {
        Menu menu = entrar("admin", "admin123");
        assertEquals("CABLE NORTE", LoginTest.texto(menu, R.id.tvbase));
        assertEquals("ANA MEJIA", LoginTest.texto(menu, R.id.tvnombre));
        assertEquals("Bienvenida", LoginTest.texto(menu, R.id.tvsaludo));
        String hoy = LocalDate.now().format(DateTimeFormatter.ofPattern("d MMMM, yyyy", new Locale("es")));
        assertEquals(hoy, LoginTest.texto(menu, R.id.tvfecha).toLowerCase(new Locale("es")));
        for (int id : MOSAICOS) assertTrue(menu.findViewById(id).isEnabled());
        ImageView logo = menu.findViewById(R.id.ivlogo);
        // Glide shows its placeholder (also a bitmap) first: wait for the base's logo itself.
        esperar(() -> logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(5, 5) == 0xFF1E6FB8);

        variables.setP_Cobrar(0);
        variables.setP_Recincronizar(0);
        menu.findViewById(R.id.imgactualizar).performClick();
        Dialog espera = ShadowDialog.getLatestDialog();
        assertTrue(espera.isShowing());
        esperar(() -> !espera.isShowing());
        assertEquals(1, variables.getP_Cobrar());
        assertEquals(1, variables.getP_Recincronizar());
    }

    /** Greeting of a man, the tiles his permissions leave off, and a user the server does not know. */
    @Test
    public void permisosYErrores() {
        Menu menu = entrar("cobrador", "cobro456");
        assertEquals("Bienvenido", LoginTest.texto(menu, R.id.tvsaludo));
        assertEquals("CABLE SUR", LoginTest.texto(menu, R.id.tvbase));
        boolean[] activos = {true, true, false, true, false, true};
        for (int i = 0; i < MOSAICOS.length; i++) assertEquals(activos[i], menu.findViewById(MOSAICOS[i]).isEnabled());
        menu.findViewById(R.id.llbases).performClick();
        assertEquals("Opción deshabilitada", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());

        variables.setUsuario_IDR(99);
        Robolectric.buildActivity(Menu.class).setup();
        esperar(() -> "Usuario no valido".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Refresh when the server refuses the user, then when it is stopped: the wait dialog goes away each time. */
    @Test
    public void actualizarQueFalla() {
        Menu menu = entrar("admin", "admin123");
        variables.setUsuario_IDR(99);
        menu.findViewById(R.id.imgactualizar).performClick();
        Dialog espera = ShadowDialog.getLatestDialog();
        esperar(() -> "Usuario no valido".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(espera.isShowing());

        servidor.stop(0);
        menu.findViewById(R.id.imgactualizar).performClick();
        Dialog otra = ShadowDialog.getLatestDialog();
        assertTrue(otra.isShowing());
        esperar(() -> !otra.isShowing());
    }
}
