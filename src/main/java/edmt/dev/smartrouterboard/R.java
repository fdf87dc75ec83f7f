package edmt.dev.smartrouterboard;

public final class R {

    private R() {
    }

    public static final class anim {
        public static int fade_in = 2130771996;
        public static int fade_out = 2130771997;
        public static int left_in = 2130771999;
        public static int left_out = 2130772000;
        public static int mytransition = 2130772008;
        public static int right_in = 2130772009;
        public static int right_out = 2130772010;

        private anim() {
        }
    }

    public static final class color {
        public static int app = 2131034141;
        public static int black = 2131034146;
        public static int high_light = 2131034216;
        public static int ic_launcher_background = 2131034219;
        public static int offline = 2131034709;
        public static int online = 2131034710;
        public static int orange = 2131034711;
        public static int purple_200 = 2131034720;
        public static int purple_500 = 2131034721;
        public static int purple_700 = 2131034722;
        public static int red = 2131034723;
        public static int selexion_lista = 2131034730;
        public static int teal_200 = 2131034737;
        public static int teal_700 = 2131034738;
        public static int white = 2131034741;

        private color() {
        }
    }

    public static final class drawable {
        public static int abonados = 2131165298;
        public static int actualizar = 2131165299;
        public static int almacen = 2131165300;
        public static int barcode = 2131165303;
        public static int barcode1 = 2131165304;
        public static int bases = 2131165305;
        public static int bg_label = 2131165306;
        public static int borde_boton1 = 2131165307;
        public static int borde_edittext = 2131165308;
        public static int borde_login = 2131165309;
        public static int button_print = 2131165318;
        public static int button_redondeado = 2131165319;
        public static int card_view = 2131165320;
        public static int cerrar = 2131165321;
        public static int clave = 2131165322;
        public static int cometa = 2131165323;
        public static int configuracion = 2131165343;
        public static int configuraciones = 2131165344;
        public static int edittext = 2131165350;
        public static int etiqueta = 2131165351;
        public static int facebook = 2131165352;
        public static int facturas = 2131165353;
        public static int flecha_abajo = 2131165354;
        public static int fondito = 2131165355;
        public static int fondo = 2131165356;
        public static int fondo_login = 2131165357;
        public static int fondologin = 2131165358;
        public static int fondologin1 = 2131165359;
        public static int fragment_abonados = 2131165360;
        public static int ic_admiration = 2131165363;
        public static int ic_back = 2131165364;
        public static int ic_cobrar = 2131165366;
        public static int ic_cobrar_dias = 2131165367;
        public static int ic_cobrar_x_dias = 2131165368;
        public static int ic_conection_fail = 2131165369;
        public static int ic_delete = 2131165370;
        public static int ic_fiber_cut = 2131165371;
        public static int ic_guardar = 2131165372;
        public static int ic_launcher_background = 2131165374;
        public static int ic_launcher_foreground = 2131165375;
        public static int ic_location = 2131165376;
        public static int ic_location_abonado = 2131165377;
        public static int ic_location_no = 2131165378;
        public static int ic_location_yes = 2131165379;
        public static int ic_notification = 2131165387;
        public static int ic_onu = 2131165388;
        public static int ic_power_off = 2131165389;
        public static int ic_print = 2131165390;
        public static int ic_question = 2131165391;
        public static int ic_refresh = 2131165392;
        public static int ic_signal = 2131165393;
        public static int ic_sinconexion = 2131165394;
        public static int ic_update = 2131165395;
        public static int ic_vp1 = 2131165396;
        public static int ic_wireles = 2131165397;
        public static int ic_word = 2131165398;
        public static int ic_world_out = 2131165399;
        public static int ind = 2131165400;
        public static int instagram = 2131165401;
        public static int lempty = 2131165402;
        public static int linear_layout_disable = 2131165403;
        public static int linear_layout_enable = 2131165404;
        public static int listview_selexion = 2131165405;
        public static int lmenu = 2131165406;
        public static int loading = 2131165407;
        public static int logo = 2131165408;
        public static int logo1 = 2131165409;
        public static int logo2 = 2131165410;
        public static int logo_menu = 2131165411;
        public static int logomenu = 2131165412;
        public static int logomulti2 = 2131165413;
        public static int logomulticable2 = 2131165414;
        public static int logosmartrouterboard1 = 2131165415;
        public static int logosmartrouterboard2 = 2131165416;
        public static int lupa = 2131165417;
        public static int menu = 2131165436;
        public static int mk = 2131165437;
        public static int multicable = 2131165475;
        public static int noimage = 2131165477;
        public static int notificaciones = 2131165478;
        public static int opciones = 2131165491;
        public static int ordenes = 2131165492;
        public static int outofline = 2131165493;
        public static int print = 2131165494;
        public static int printers = 2131165495;
        public static int reportes = 2131165496;
        public static int sbc = 2131165497;
        public static int spiner = 2131165498;
        public static int sr1 = 2131165499;
        public static int sr2 = 2131165500;
        public static int sr3 = 2131165501;
        public static int texto = 2131165503;
        public static int usuario = 2131165506;
        public static int usuarios = 2131165507;
        public static int vsol = 2131165508;
        public static int website = 2131165509;

        private drawable() {
        }
    }

    public static final class id {
        public static int btnFlash = 2131230823;
        public static int btnScan = 2131230824;
        public static int btnaceptar = 2131230825;
        public static int btnactivar = 2131230826;
        public static int btnactualizarpppoe = 2131230827;
        public static int btncancelar = 2131230828;
        public static int btncortar = 2131230829;
        public static int btncrearpppoe = 2131230830;
        public static int btnespaciorr = 2131230831;
        public static int btnespaciosc = 2131230832;
        public static int btnhibrido = 2131230833;
        public static int btninternet = 2131230834;
        public static int btnlimpiar = 2131230835;
        public static int btnlogin = 2131230836;
        public static int btnno = 2131230837;
        public static int btnnormal = 2131230838;
        public static int btnotros = 2131230839;
        public static int btnprint = 2131230840;
        public static int btnreiniciar = 2131230841;
        public static int btnresincronizar = 2131230842;
        public static int btnsallir = 2131230843;
        public static int btnsatelite = 2131230844;
        public static int btnselexionar = 2131230845;
        public static int btnsuspender = 2131230846;
        public static int btnterreno = 2131230847;
        public static int btntestear = 2131230848;
        public static int btntv = 2131230849;
        public static int btnverificar = 2131230850;
        public static int btnyes = 2131230851;
        public static int buttonDownload = 2131230852;
        public static int cbcatv = 2131230859;
        public static int cbrecordar = 2131230860;
        public static int empty = 2131230933;
        public static int etcantidad = 2131230939;
        public static int etcantidaddias = 2131230940;
        public static int etclave = 2131230941;
        public static int etnombre = 2131230942;
        public static int etusuario = 2131230943;
        public static int flconemedorfecha = 2131230961;
        public static int flcontenedor = 2131230962;
        public static int flrecibo = 2131230965;
        public static int imgBarcode = 2131230995;
        public static int imgactualizar = 2131230996;
        public static int imgfacebook = 2131230997;
        public static int imginstagram = 2131230998;
        public static int imglogo = 2131230999;
        public static int imgnotificaciones = 2131231000;
        public static int imgregresar = 2131231001;
        public static int imgwebsite = 2131231002;
        public static int ivbuscar = 2131231011;
        public static int ivconexion = 2131231012;
        public static int ivcritical = 2131231013;
        public static int ivestado = 2131231014;
        public static int ivguardar = 2131231015;
        public static int ivimprimir = 2131231016;
        public static int ivlogo = 2131231017;
        public static int ivonline = 2131231018;
        public static int ivont = 2131231019;
        public static int ivproducto = 2131231020;
        public static int ivubicacion = 2131231021;
        public static int ivwarning = 2131231022;
        public static int lista_dispositivos = 2131231036;
        public static int llactivar = 2131231037;
        public static int llactualizarlistado = 2131231038;
        public static int llactualizarreporte = 2131231039;
        public static int llback = 2131231040;
        public static int llbases = 2131231041;
        public static int llbotones = 2131231042;
        public static int llbuscar = 2131231043;
        public static int llcajas = 2131231044;
        public static int llcantidad = 2131231045;
        public static int llcatv = 2131231046;
        public static int llcolumnas = 2131231047;
        public static int llconexiongpon = 2131231048;
        public static int llconexioninternet = 2131231049;
        public static int llconexionpppoe = 2131231050;
        public static int llenletras = 2131231051;
        public static int llestadointernet = 2131231052;
        public static int lletiquetas = 2131231053;
        public static int llfecha = 2131231054;
        public static int llfragments = 2131231055;
        public static int llgpon = 2131231056;
        public static int llguardar = 2131231057;
        public static int llimpresora = 2131231058;
        public static int llimprimir = 2131231059;
        public static int llinternet = 2131231060;
        public static int llip = 2131231061;
        public static int lllinks = 2131231062;
        public static int llmensageerror = 2131231063;
        public static int llordenes = 2131231064;
        public static int lloutofline = 2131231065;
        public static int llpppoe = 2131231066;
        public static int llprint = 2131231067;
        public static int llproducto = 2131231068;
        public static int llrecibo = 2131231069;
        public static int llrecibos = 2131231070;
        public static int llreiniciarresincronizar = 2131231071;
        public static int llreportes = 2131231072;
        public static int llsalir = 2131231073;
        public static int llsinconexion = 2131231074;
        public static int llsinesrecibos = 2131231075;
        public static int llsinestadodecuenta = 2131231076;
        public static int llsinobservaciones = 2131231077;
        public static int llspiner = 2131231078;
        public static int llstart = 2131231079;
        public static int llsuspenderdescativar = 2131231080;
        public static int lltotalcc = 2131231081;
        public static int lltotalsc = 2131231082;
        public static int llubicacion = 2131231083;
        public static int lvabonados = 2131231084;
        public static int lvcomprobantescobro = 2131231085;
        public static int lvdetalle = 2131231086;
        public static int lveobservaciones = 2131231087;
        public static int lvestadodecuenta = 2131231088;
        public static int lvimpresoras = 2131231089;
        public static int lvmensualidadesinternet = 2131231090;
        public static int lvmensualidadestv = 2131231091;
        public static int lvotrositems = 2131231092;
        public static int lvproductos = 2131231093;
        public static int lvrecibos = 2131231094;
        public static int map = 2131231095;
        public static int mapa = 2131231096;
        public static int previewView = 2131231195;
        public static int rvdetalle = 2131231208;
        public static int spbases = 2131231249;
        public static int spcajas = 2131231250;
        public static int spmodelo = 2131231254;
        public static int sprouterboards = 2131231258;
        public static int svdetalle = 2131231276;
        public static int tabLayout = 2131231277;
        public static int tecantidad = 2131231292;
        public static int tecodigo = 2131231293;
        public static int tilclave = 2131231311;
        public static int tv15 = 2131231328;
        public static int tv18 = 2131231329;
        public static int tvabonado = 2131231330;
        public static int tvaccion = 2131231331;
        public static int tvav = 2131231332;
        public static int tvbarcode = 2131231333;
        public static int tvbase = 2131231334;
        public static int tvbocol = 2131231335;
        public static int tvcai = 2131231336;
        public static int tvcajahd = 2131231337;
        public static int tvcantidad = 2131231338;
        public static int tvcatv = 2131231339;
        public static int tvclave = 2131231340;
        public static int tvcobrador = 2131231341;
        public static int tvcodigo = 2131231342;
        public static int tvcomprobante = 2131231343;
        public static int tvconexion = 2131231344;
        public static int tvconsulta = 2131231345;
        public static int tvcorreo = 2131231346;
        public static int tvcp = 2131231347;
        public static int tvdescripcion = 2131231348;
        public static int tvdescuento = 2131231349;
        public static int tvdias = 2131231350;
        public static int tvdireccion = 2131231351;
        public static int tvdireccion1 = 2131231352;
        public static int tvdireccion2 = 2131231353;
        public static int tvdisponible = 2131231354;
        public static int tvdownload = 2131231355;
        public static int tvdyr = 2131231356;
        public static int tvempresa = 2131231357;
        public static int tvenletras = 2131231358;
        public static int tvestado = 2131231359;
        public static int tvfactura = 2131231360;
        public static int tvfecha = 2131231361;
        public static int tvfechaautorizacion = 2131231362;
        public static int tvfechafinal = 2131231363;
        public static int tvfechainicial = 2131231364;
        public static int tvfechainstalacion = 2131231365;
        public static int tvfinal = 2131231366;
        public static int tvidabonado = 2131231367;
        public static int tvidentidad = 2131231368;
        public static int tviditem = 2131231369;
        public static int tvidproducto = 2131231370;
        public static int tvidrecibo = 2131231371;
        public static int tvinicial = 2131231372;
        public static int tvip = 2131231373;
        public static int tvitem = 2131231374;
        public static int tvlimite = 2131231375;
        public static int tvmac = 2131231376;
        public static int tvmarca = 2131231377;
        public static int tvmb = 2131231378;
        public static int tvmensageerror = 2131231379;
        public static int tvmensualidad = 2131231380;
        public static int tvmensualidades = 2131231381;
        public static int tvmes = 2131231382;
        public static int tvmesselexionado = 2131231383;
        public static int tvmonto = 2131231384;
        public static int tvmontoabonado = 2131231385;
        public static int tvnobarcode = 2131231386;
        public static int tvnombre = 2131231387;
        public static int tvnombreabonado = 2131231388;
        public static int tvnombreproducto = 2131231389;
        public static int tvnp = 2131231390;
        public static int tvnv = 2131231391;
        public static int tvobservaciones = 2131231392;
        public static int tvolt = 2131231393;
        public static int tvotros = 2131231394;
        public static int tvperfil = 2131231395;
        public static int tvperiodo = 2131231396;
        public static int tvpoblacion = 2131231397;
        public static int tvpoblacionabonado = 2131231398;
        public static int tvpppoe = 2131231399;
        public static int tvprecio = 2131231400;
        public static int tvpredeterminada = 2131231401;
        public static int tvproducto = 2131231402;
        public static int tvpuerto = 2131231403;
        public static int tvrangoautorizado = 2131231404;
        public static int tvrecargo = 2131231405;
        public static int tvrecibo = 2131231406;
        public static int tvreciboscobro = 2131231407;
        public static int tvrtn = 2131231408;
        public static int tvrtncliente = 2131231409;
        public static int tvrx = 2131231410;
        public static int tvsaludo = 2131231411;
        public static int tvserie = 2131231412;
        public static int tvservicio = 2131231413;
        public static int tvservidor = 2131231414;
        public static int tvsesion = 2131231415;
        public static int tvsinconexion = 2131231416;
        public static int tvstexento = 2131231417;
        public static int tvstexonerado = 2131231418;
        public static int tvstg15 = 2131231419;
        public static int tvstg18 = 2131231420;
        public static int tvsubtotal = 2131231421;
        public static int tvt = 2131231422;
        public static int tvtarjeta = 2131231423;
        public static int tvtcai = 2131231424;
        public static int tvtelefono = 2131231425;
        public static int tvtipo = 2131231426;
        public static int tvtipoonu = 2131231427;
        public static int tvtitulo = 2131231428;
        public static int tvtitulosesion = 2131231429;
        public static int tvtotal = 2131231430;
        public static int tvtotalcobro = 2131231431;
        public static int tvtotalrecibo = 2131231432;
        public static int tvtrecibo = 2131231433;
        public static int tvupload = 2131231434;
        public static int tvusuario = 2131231435;
        public static int tvversion = 2131231436;
        public static int tvvilan = 2131231437;
        public static int update = 2131231442;
        public static int vdb = 2131231444;
        public static int viewPager2 = 2131231447;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_bases = 2131427356;
        public static int activity_etiquetas = 2131427357;
        public static int activity_impresoras = 2131427358;
        public static int activity_login = 2131427359;
        public static int activity_main = 2131427360;
        public static int activity_menu = 2131427361;
        public static int activity_recibos = 2131427362;
        public static int activity_reporte_cobros = 2131427363;
        public static int activity_ubicacion = 2131427364;
        public static int activity_update = 2131427365;
        public static int cobrar_dias = 2131427366;
        public static int detalle_listar_abonados = 2131427383;
        public static int detalle_listar_productos = 2131427384;
        public static int detalle_otros_items = 2131427385;
        public static int detalle_recibo = 2131427386;
        public static int detalle_recibo_cobro = 2131427387;
        public static int etiquetas = 2131427388;
        public static int fragment_buscar_abonado = 2131427389;
        public static int fragment_buscar_producto = 2131427390;
        public static int fragment_conexion = 2131427391;
        public static int fragment_estado_cuenta = 2131427392;
        public static int fragment_generar_recibo = 2131427393;
        public static int fragment_informacion_abonado = 2131427394;
        public static int fragment_mensualidades_internet = 2131427395;
        public static int fragment_mensualidades_tv = 2131427396;
        public static int fragment_mostrar_recibo = 2131427397;
        public static int fragment_observaciones_abonado = 2131427398;
        public static int fragment_opciones = 2131427399;
        public static int fragment_otros_items = 2131427400;
        public static int fragment_recibos_abonados = 2131427401;
        public static int fragment_ubicacion_abonado = 2131427402;
        public static int lista_dispositivos_bluetooth = 2131427403;
        public static int lista_estado_cuenta = 2131427404;
        public static int lista_recibos = 2131427405;
        public static int lista_reporte_cobro = 2131427406;
        public static int listview_text = 2131427407;
        public static int simple_spinner_dropdown = 2131427474;
        public static int spinner_text = 2131427475;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int default_web_client_id = 2131755067;
        public static int downloading = 2131755069;
        public static int gcm_defaultSenderId = 2131755075;
        public static int google_api_key = 2131755076;
        public static int google_app_id = 2131755077;
        public static int google_crash_reporting_api_key = 2131755078;
        public static int google_maps_key = 2131755079;
        public static int google_storage_bucket = 2131755080;
        public static int hello_blank_fragment = 2131755081;
        public static int ok = 2131755181;
        public static int project_id = 2131755187;
        public static int storage_access_required = 2131755190;
        public static int storage_permission_denied = 2131755191;
        public static int title_activity_ubicacion = 2131755192;
        public static int title_file_download = 2131755193;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_MyApplication = 2131821133;
        public static int spinnerDropDownItemStyle = 2131821600;
        public static int spinnerItemStyle = 2131821601;

        private style() {
        }
    }

    public static final class xml {
        public static int file_provider_paths = 2131951616;

        private xml() {
        }
    }
}
