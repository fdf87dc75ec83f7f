package edmt.dev.smartrouterboard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Shrinks and fades a page as it moves off the screen: the centred page (position 0) is drawn as
 * it is, and a page one full width away is drawn at 85% of its size and half its opacity.
 */
public class ZoomOutPageTransformer implements ViewPager2.PageTransformer {

    private static final float ESCALA_MINIMA = 0.85f;
    private static final float ALFA_MINIMO = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // How far the page has left the centre, 0 (centred) to 1 (one page away or more).
        float salida = Math.min(1f, Math.abs(position));
        float escala = 1f - (1f - ESCALA_MINIMA) * salida;
        page.setScaleX(escala);
        page.setScaleY(escala);
        page.setAlpha(1f - (1f - ALFA_MINIMO) * salida);
    }
}
