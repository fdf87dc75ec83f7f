package edmt.dev.smartrouterboard.detalle_recibo;

/**
 * One month offered for charging: the same thirteen values as the cart line it becomes.
 */
public class Detalle_Recibo_Mensualidades extends Detalle_Recibo_Cobro {

	public Detalle_Recibo_Mensualidades(int id, String iditem, String producto, String mes, String periodo, String mensualidad, String descripcion, String cantidad, String dias, String precio, String monto, String recargo, String total){
		super(id, iditem, producto, mes, periodo, mensualidad, descripcion, cantidad, dias, precio, monto, recargo, total);
	}
}
