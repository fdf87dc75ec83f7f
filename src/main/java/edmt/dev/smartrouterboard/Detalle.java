package edmt.dev.smartrouterboard;

/**
 * One line of a saved receipt, as recibos f=1 gives it. The amounts stay strings exactly as given.
 */
public class Detalle {
    int id;
    String descripcion;
    String cantidad;
    String monto;
    String recargo;
    String total;

    public Detalle(int id, String descripcion, String cantidad, String monto, String recargo, String total) {
        this.id = id;
        this.descripcion = descripcion;
        this.cantidad = cantidad;
        this.monto = monto;
        this.recargo = recargo;
        this.total = total;
    }

    public int getId() {
        return this.id;
    }

    public String getDescripcion() {
        return this.descripcion;
    }

    public String getCantidad() {
        return this.cantidad;
    }

    public String getMonto() {
        return this.monto;
    }

    public String getRecargo() {
        return this.recargo;
    }

    public String getTotal() {
        return this.total;
    }
}
