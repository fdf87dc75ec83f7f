package edmt.dev.smartrouterboard;

/**
 * Plain holder for one paid month of the account statement. The date and the amount are kept as
 * strings exactly as given, with no parsing or validation.
 */
public class Mensualidad {
    int boleta;
    String fecha;
    String mes;
    String periodo;
    String monto;

    public Mensualidad(int boleta, String fecha, String mes, String periodo, String monto) {
        this.boleta = boleta;
        this.fecha = fecha;
        this.mes = mes;
        this.periodo = periodo;
        this.monto = monto;
    }

    public int getBoleta() {
        return this.boleta;
    }

    public String getFecha() {
        return this.fecha;
    }

    public String getMes() {
        return this.mes;
    }

    public String getPeriodo() {
        return this.periodo;
    }

    public String getMonto() {
        return this.monto;
    }
}
