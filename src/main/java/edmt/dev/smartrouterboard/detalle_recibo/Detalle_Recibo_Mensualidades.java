package edmt.dev.smartrouterboard.detalle_recibo;

/**
 * One month offered for charging, with the same thirteen values as Detalle_Recibo_Cobro. All
 * values but id stay text.
 */
public class Detalle_Recibo_Mensualidades {
	private int id;
	private String iditem, producto, mes, periodo, mensualidad, descripcion, cantidad, dias, precio, monto, recargo, total;

	public Detalle_Recibo_Mensualidades(int id, String iditem, String producto, String mes, String periodo, String mensualidad, String descripcion, String cantidad, String dias, String precio, String monto, String recargo, String total){
		this.id=id;
		this.iditem=iditem;
		this.producto=producto;
		this.mes=mes;
		this.periodo=periodo;
		this.mensualidad=mensualidad;
		this.descripcion=descripcion;
		this.cantidad=cantidad;
		this.dias=dias;
		this.precio=precio;
		this.monto=monto;
		this.recargo=recargo;
		this.total=total;
	}

	public int getId() {
		return id;
	}

	public String getIditem() {
		return iditem;
	}

	public String getProducto() {
		return producto;
	}

	public String getMes() {
		return mes;
	}

	public String getPeriodo() {
		return periodo;
	}

	public String getMensualidad() {
		return mensualidad;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String getCantidad() {
		return cantidad;
	}

	public String getDias() {
		return dias;
	}

	public String getPrecio() {
		return precio;
	}

	public String getMonto() {
		return monto;
	}

	public String getRecargo() {
		return recargo;
	}

	public String getTotal() {
		return total;
	}
}
