package edmt.dev.smartrouterboard.detalle_recibo;

/**
 * One "other item" offered for charging. All four values stay text; callers parse iditem and tipo.
 */
public class Detalle_Resibo_Items {
	private String iditem, nombre, monto, tipo;

	public Detalle_Resibo_Items(String iditem, String nombre, String monto, String tipo){
		this.iditem=iditem;
		this.nombre=nombre;
		this.monto=monto;
		this.tipo=tipo;
	}

	public String getIditem() {
		return iditem;
	}

	public String getNombre() {
		return nombre;
	}

	public String getMonto() {
		return monto;
	}

	public String getTipo() {
		return tipo;
	}
}
