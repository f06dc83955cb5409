/* Stand-in for the maker's native DLNA/UPnP/P2P library behind DLNAConnect (libtvconnect.so). The
 * stand-ins for libwrapper-main.so and libp2p-wrapper-shared.so are empty: JNI resolves every
 * DLNAConnect native in the libraries of the class loader, so all of them live here.
 *
 * It plays the TV(s) of the data file (tvdata.c, stubs/tv/tvs.txt) as if they stood on this
 * machine: the search finds them, control URLs are http://127.0.0.1:<port>/..., and keys, text,
 * cursor, game pad, apps, browser URL, content guide, PIN pairing, PAC, the renderer (DMC), the
 * phone's media server (DMS), browsing the TV's server (DMP), its streaming proxy on the DMP port
 * (what the phone's player reads) and the P2P link answer in the formats
 * the Java parsers read. State that is set reads back. Subscriptions, background search, SSDP
 * bye-bye, DMP errors and P2P results come back through the Java callbacks, from a worker thread
 * as the real library does. Every call received writes one line to stderr ("[tv] ...").
 * No traffic beyond this machine: it listens on loopback only (the TV's voice port, media server and
 * DMP proxy on 127.0.0.1, the phone's media server on 127.0.0.2), and its renderer fetches only
 * 127.x.x.x URLs.
 * Settings (env vars): TVREMOTE_TV_DATA, the data file. */
#include "tv.h"
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <ctype.h>
#include <pthread.h>
#include <time.h>
#include <unistd.h>
#include <sys/stat.h>
#include <sys/socket.h>
#include <poll.h>
#include <netinet/in.h>
#include <arpa/inet.h>

#define J(ret, name) JNIEXPORT ret JNICALL Java_com_zennolor_pavc_viera_service_jni_DLNAConnect_##name
#define NS(s) ((s) ? (s) : "(null)")
#define PHONE_ADDR 0x7F000002 /* 127.0.0.2, the phone's own address (VRGETIPADDRESS) */

static pthread_mutex_t g_mx = PTHREAD_RECURSIVE_MUTEX_INITIALIZER_NP;
#define LOCK pthread_mutex_lock(&g_mx)
#define UNLOCK pthread_mutex_unlock(&g_mx)

/* ---------- JNI helpers ---------- */
static JavaVM *g_vm;
static jclass g_cls; /* DLNAConnect as loaded by the app's class loader (not reachable via FindClass
                        from a native thread), kept from the first call */

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	(void)reserved;
	g_vm = vm;
	return JNI_VERSION_1_6;
}

static void keep(JNIEnv *e, jclass c)
{
	if (!g_cls && c) g_cls = (*e)->NewGlobalRef(e, c);
}
#define IN keep(env, cls)

/* Java string -> C string; a per-thread ring keeps the copies alive for the rest of the call. */
static __thread char *g_ring[32];
static __thread int g_ringi;
static const char *js(JNIEnv *e, jstring s)
{
	if (!s) return NULL;
	const char *u = (*e)->GetStringUTFChars(e, s, NULL);
	char *c = strdup(u ? u : "");
	if (u) (*e)->ReleaseStringUTFChars(e, s, u);
	int i = g_ringi++ % 32;
	free(g_ring[i]);
	g_ring[i] = c;
	return c;
}
static jstring jstr(JNIEnv *e, const char *s) { return s ? (*e)->NewStringUTF(e, s) : NULL; }
static jbyteArray jbytes(JNIEnv *e, const void *p, int n)
{
	if (!p) return NULL;
	jbyteArray a = (*e)->NewByteArray(e, n);
	(*e)->SetByteArrayRegion(e, a, 0, n, (const jbyte *)p);
	return a;
}
/* Out-objects have no setters: their private fields are filled by name. */
static void set_str(JNIEnv *e, jobject o, const char *f, const char *v)
{
	jclass c = (*e)->GetObjectClass(e, o);
	jfieldID id = (*e)->GetFieldID(e, c, f, "Ljava/lang/String;");
	if (id) {
		jstring s = jstr(e, v);
		(*e)->SetObjectField(e, o, id, s);
		if (s) (*e)->DeleteLocalRef(e, s);
	} else (*e)->ExceptionClear(e);
	(*e)->DeleteLocalRef(e, c);
}
static void set_int(JNIEnv *e, jobject o, const char *f, int v)
{
	jclass c = (*e)->GetObjectClass(e, o);
	jfieldID id = (*e)->GetFieldID(e, c, f, "I");
	if (id) (*e)->SetIntField(e, o, id, v);
	else (*e)->ExceptionClear(e);
	(*e)->DeleteLocalRef(e, c);
}
static void set_out(JNIEnv *e, jintArray a, int v)
{
	if (a && (*e)->GetArrayLength(e, a) > 0) (*e)->SetIntArrayRegion(e, a, 0, 1, &v);
}

/* ---------- callbacks to Java, from one worker thread ---------- */
static long now_ms(void);
enum { EV_NOTIFY, EV_FINALIZE, EV_BG, EV_SSDP, EV_DMP, EV_P2P_INIT, EV_P2P_CONNECT, EV_P2P_DISCONNECT, EV_P2P_EVENT };
typedef struct Ev { int kind, a, b, c, d, e, f; long due; char *s1, *s2; struct Ev *next; } Ev;
static Ev *g_evh, *g_evt;
static pthread_mutex_t g_evmx = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t g_evcv = PTHREAD_COND_INITIALIZER;
static int g_evstarted;

static void call(JNIEnv *env, const char *name, const char *sig, ...)
{
	jmethodID m = (*env)->GetStaticMethodID(env, g_cls, name, sig);
	if (!m) { (*env)->ExceptionClear(env); tvlog("callback %s%s not found", name, sig); return; }
	va_list ap;
	va_start(ap, sig);
	(*env)->CallStaticVoidMethodV(env, g_cls, m, ap);
	va_end(ap);
	if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionDescribe(env); (*env)->ExceptionClear(env); }
}

static void *ev_main(void *arg)
{
	(void)arg;
	JNIEnv *env;
	if ((*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **)&env, NULL) != JNI_OK) return NULL;
	for (;;) {
		pthread_mutex_lock(&g_evmx);
		while (!g_evh) pthread_cond_wait(&g_evcv, &g_evmx);
		Ev *v = g_evh;
		g_evh = v->next;
		if (!g_evh) g_evt = NULL;
		pthread_mutex_unlock(&g_evmx);
		long wait = v->due - now_ms(); /* the answer comes after the call that caused it returned */
		if (wait > 0) usleep(wait * 1000);
		(*env)->PushLocalFrame(env, 16);
		jstring s1 = jstr(env, v->s1), s2 = jstr(env, v->s2);
		switch (v->kind) {
		case EV_NOTIFY:
			tvlog("-> native_notify_callback %s", v->s1);
			call(env, "native_notify_callback", "(Ljava/lang/String;ILjava/lang/String;I)V", s1, v->a, s2, v->b);
			break;
		case EV_FINALIZE:
			tvlog("-> native_finalize_callback %s", v->s1);
			call(env, "native_finalize_callback", "(Ljava/lang/String;I)V", s1, v->a);
			break;
		case EV_BG:
			tvlog("-> notify_background_search_callback %s %d", v->s1, v->a);
			call(env, "notify_background_search_callback", "(Ljava/lang/String;I)V", s1, v->a);
			break;
		case EV_SSDP:
			tvlog("-> ssdp_callback %d %s", v->a, v->s1);
			call(env, "ssdp_callback", "(ILjava/lang/String;)V", v->a, s1);
			break;
		case EV_DMP:
			tvlog("-> notify_dmp_callback %d %d", v->a, v->b);
			call(env, "notify_dmp_callback", "(IIII)V", v->a, v->b, v->c, v->d);
			break;
		case EV_P2P_INIT:
			tvlog("-> p2p_init_cb %d %d", v->a, v->b);
			call(env, "p2p_init_cb", "(II)V", v->a, v->b);
			break;
		case EV_P2P_CONNECT:
			tvlog("-> p2p_connect_cb %d port %d", v->a, v->b);
			call(env, "p2p_connect_cb", "(IIIISS)V", v->a, v->b, v->c, v->d, (jshort)v->e, (jshort)v->f);
			break;
		case EV_P2P_DISCONNECT:
			tvlog("-> p2p_disconnect_cb %d", v->a);
			call(env, "p2p_disconnect_cb", "(I)V", v->a);
			break;
		case EV_P2P_EVENT:
			tvlog("-> p2p_event_cb %d %d %d", v->a, v->b, v->c);
			call(env, "p2p_event_cb", "(III)V", v->a, v->b, v->c);
			break;
		}
		(*env)->PopLocalFrame(env, NULL);
		free(v->s1);
		free(v->s2);
		free(v);
	}
	return NULL;
}

static void post(int kind, const char *s1, const char *s2, int a, int b, int c, int d, int e, int f)
{
	if (!g_vm || !g_cls) return;
	Ev *v = calloc(1, sizeof *v);
	v->due = now_ms() + 20;
	v->kind = kind; v->a = a; v->b = b; v->c = c; v->d = d; v->e = e; v->f = f;
	v->s1 = s1 ? strdup(s1) : NULL;
	v->s2 = s2 ? strdup(s2) : NULL;
	pthread_mutex_lock(&g_evmx);
	if (!g_evstarted) {
		pthread_t th;
		g_evstarted = pthread_create(&th, NULL, ev_main, NULL) == 0;
		if (g_evstarted) pthread_detach(th);
	}
	if (g_evt) g_evt->next = v; else g_evh = v;
	g_evt = v;
	pthread_cond_signal(&g_evcv);
	pthread_mutex_unlock(&g_evmx);
}

/* ---------- the TVs ---------- */
static const char *bare(const char *u) { return u && !strncmp(u, "uuid:", 5) ? u + 5 : u; }
static int ueq(const char *a, const char *b) { return a && b && *bare(a) && !strcmp(bare(a), bare(b)); }
enum { DEV_TV, DEV_DMR, DEV_DMS, DEV_PAC };

static Tv *find_udn(const char *u, int *kind)
{
	for (int i = 0; u && i < data_count(); i++) {
		Tv *t = data_tv(i);
		if (!tpresent(t)) continue;
		int k = ueq(u, tget(t, "uuid")) ? DEV_TV : ueq(u, tget(t, "dmr_udn")) ? DEV_DMR
			: ueq(u, tget(t, "dms_udn")) ? DEV_DMS : ueq(u, tget(t, "pac_udn")) && thascap(t, "VR_PAC") ? DEV_PAC : -1;
		if (k >= 0) { if (kind) *kind = k; return t; }
	}
	return NULL;
}

static Tv *find_url(const char *url)
{
	const char *p = url ? strstr(url, "127.0.0.1:") : NULL;
	if (!p) return NULL;
	int port = atoi(p + 10);
	for (int i = 0; i < data_count(); i++) {
		Tv *t = data_tv(i);
		if (tpresent(t) && tint(t, "port", 0) == port) return t;
	}
	return NULL;
}

static const char *tname(Tv *t) { return tgetd(t, "name", "?"); }

/* Per-TV state, kept by uuid across data file reloads. */
typedef struct { int id; char type[128], info[512]; } RunApp;
typedef struct {
	char uuid[96];
	int volume, mute, power, session, next_app, nrun, update_id;
	int audio, dualmono, subtitle, charcode, message_sent;
	char challenge[64], fg[700], browser_url[2048], text[1024];
	RunApp run[16];
} St;
static St g_st[16];
static int g_nst;

static St *st(Tv *t)
{
	const char *u = tgetd(t, "uuid", "");
	for (int i = 0; i < g_nst; i++)
		if (!strcmp(g_st[i].uuid, u)) return &g_st[i];
	St *s = &g_st[g_nst < 16 ? g_nst++ : 15];
	memset(s, 0, sizeof *s);
	snprintf(s->uuid, sizeof s->uuid, "%s", u);
	s->volume = tint(t, "volume", 20);
	s->power = 1;
	s->next_app = 100;
	s->update_id = tint(t, "update_id", 1);
	return s;
}

static unsigned fnv(const char *a, const char *b, const char *c)
{
	unsigned h = 2166136261u;
	const char *v[3] = { a, b, c };
	for (int i = 0; i < 3; i++)
		for (const char *p = v[i]; p && *p; p++) h = (h ^ (unsigned char)*p) * 16777619u;
	return h;
}

/* ---------- subscriptions (GENA events) ---------- */
static const char *SUBS[4] = { "nrc", "dmr_volume", "dmr_transport_state", "dms" };
static char g_sub[4][96]; /* uuid of the TV each subscription listens to, "" = none */

static int sub_index(const char *s)
{
	for (int i = 0; s && i < 4; i++)
		if (!strcmp(s, SUBS[i])) return i;
	return -1;
}

/* DMC (the TV as renderer) state */
static struct {
	int init, has_uri;
	char renderer[96], uri[2048], state[24], speed[16];
	long pos_ms, dur_ms;
	struct timespec start;
} g_dmc = { .state = "NO_MEDIA_PRESENT", .speed = "1" };

static long now_ms(void)
{
	struct timespec ts;
	clock_gettime(CLOCK_MONOTONIC, &ts);
	return ts.tv_sec * 1000L + ts.tv_nsec / 1000000;
}
static long g_play_at; /* now_ms() when PLAYING started */
static void emit(int which);

static long dmc_pos(void)
{
	long p = g_dmc.pos_ms;
	if (!strcmp(g_dmc.state, "PLAYING")) p += now_ms() - g_play_at;
	if (g_dmc.dur_ms > 0 && p >= g_dmc.dur_ms) { /* the content ended */
		if (!strcmp(g_dmc.state, "PLAYING")) {
			snprintf(g_dmc.state, sizeof g_dmc.state, "STOPPED");
			g_dmc.pos_ms = 0;
			emit(2);
		}
		p = g_dmc.dur_ms;
	}
	return p;
}

static void hms(long ms, char *out, size_t n)
{
	long s = ms / 1000;
	snprintf(out, n, "%ld:%02ld:%02ld", s / 3600, s / 60 % 60, s % 60);
}

static long parse_hms(const char *s)
{
	int h = 0, m = 0;
	double sec = 0;
	if (!s) return 0;
	if (sscanf(s, "%d:%d:%lf", &h, &m, &sec) == 3) return (long)((h * 3600 + m * 60 + sec) * 1000);
	return (long)(atof(s) * 1000);
}

static Tv *renderer_tv(void) { return *g_dmc.renderer ? find_udn(g_dmc.renderer, NULL) : NULL; }

/* The info of the app in front (fg: type:id:info), or NULL. */
static const char *front_info(Tv *t)
{
	const char *info = st(t)->fg;
	for (int c = 0; c < 2 && info; c++) info = strchr(info, ':') ? strchr(info, ':') + 1 : NULL;
	return info;
}

/* The input mode the TV reports: an app in front may ask for text or a game pad ("app_input"). */
static const char *input_mode(Tv *t)
{
	const char *info = front_info(t);
	for (int i = 0; info && *info && i < t->n; i++) {
		char f[2][512];
		if (!strcmp(t->kv[i].k, "app_input") && split(t->kv[i].v, f, 2) == 2 && !strcmp(f[0], info))
			return strchr(t->kv[i].v, '|') + 1;
	}
	return tgetd(t, "input_mode", "rc-mode");
}

static void didl_object(Buf *b, Tv *t, char f[14][512], int update);
static int http_port(void);
/* A browse result's opening tag; pxn is the namespace of the TV's own attributes (source type, live view). */
#define DIDL_OPEN "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"" \
	" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\" xmlns:pxn=\"urn:schemas-panasonic-com:pxn\">"

/* The renderer state of a TV playing its own item: its URL and DIDL metadata, as another controller
 * (the TV's own media player) set them. */
static void tv_playing_xml(Tv *t, Buf *b)
{
	const char *id = tget(t, "dmr_playing");
	char f[14][512];
	Buf d = { 0 };
	bput(&d, DIDL_OPEN);
	for (int i = 0; i < t->n; i++)
		if (!strcmp(t->kv[i].k, "object") && split(t->kv[i].v, f, 14) && !strcmp(f[0], id)) didl_object(&d, t, f, st(t)->update_id);
	bput(&d, "</DIDL-Lite>");
	bput(b, "<property><LastChange><Event><InstanceID val=\"0\"><TransportState val=\"PLAYING\"/>"
		"<TransportStatus val=\"OK\"/><TransportPlaySpeed val=\"1\"/><NumberOfTracks val=\"1\"/><CurrentTrack val=\"1\"/>"
		"<CurrentTrackURI val=\"http://127.0.0.1:%d/dms/content/", http_port());
	besc(b, id);
	bput(b, "\"/><AVTransportURIMetaData val=\"");
	besc(b, bstr(&d));
	bput(b, "\"/></InstanceID></Event></LastChange></property>");
	free(d.p);
}

static void event_xml(int which, Tv *t, Buf *b)
{
	St *s = st(t);
	bput(b, "<?xml version=\"1.0\"?><propertyset xmlns=\"urn:schemas-upnp-org:event-1-0\">");
	if (which == 0) {
		bput(b, "<property><X_InputMode>%s</X_InputMode></property>", input_mode(t));
		bput(b, "<property><X_KeyboardType>%s</X_KeyboardType></property>", tgetd(t, "keyboard", "default"));
		bput(b, "<property><X_ScreenState>%s</X_ScreenState></property>", s->power ? "on" : "off");
		bput(b, "<property><X_AppInfo>");
		besc(b, *s->fg ? s->fg : tgetd(t, "app_info", ""));
		bput(b, "</X_AppInfo></property>");
	} else if (which == 1) {
		bput(b, "<property><LastChange><Event><InstanceID val=\"0\"><Volume channel=\"Master\" val=\"%d\"/>"
			"<Mute channel=\"Master\" val=\"%d\"/><X_CurrentAudioID val=\"%d\"/><X_CurrentDualMonoModeID val=\"%d\"/>"
			"<X_CurrentSubtitleID val=\"%d\"/><X_CurrentSubtitleCharCodeID val=\"%d\"/>",
			s->volume, s->mute, s->audio, s->dualmono, s->subtitle, s->charcode);
		/* the choices of the content playing: "id,name,id,name..." or -1 for none */
		static const char *lists[4][2] = { { "X_AudioList", "audio_list" }, { "X_DualMonoModeList", "dualmono_list" },
			{ "X_SubtitleList", "subtitle_list" }, { "X_SubtitleCharCodeList", "charcode_list" } };
		for (int i = 0; i < 4; i++) {
			bput(b, "<%s val=\"", lists[i][0]);
			besc(b, tgetd(t, lists[i][1], "-1"));
			bput(b, "\"/>");
		}
		bput(b, "</InstanceID></Event></LastChange></property>");
	} else if (which == 2 && !g_dmc.has_uri && tget(t, "dmr_playing")) {
		/* nothing sent by a phone: the TV plays one of its own items (dmr_playing object-id) */
		tv_playing_xml(t, b);
	} else if (which == 2) {
		char dur[32];
		hms(g_dmc.dur_ms, dur, sizeof dur);
		bput(b, "<property><LastChange><Event><InstanceID val=\"0\"><TransportState val=\"%s\"/>"
			"<TransportStatus val=\"OK\"/><TransportPlaySpeed val=\"%s\"/><NumberOfTracks val=\"%d\"/>"
			"<CurrentTrack val=\"%d\"/><CurrentTrackDuration val=\"%s\"/><CurrentTrackURI val=\"",
			g_dmc.state, g_dmc.speed, g_dmc.has_uri, g_dmc.has_uri, dur);
		besc(b, g_dmc.uri);
		bput(b, "\"/><CurrentTransportActions val=\"%s",
			!strcmp(g_dmc.state, "PLAYING") ? "Pause,Stop,Seek" : g_dmc.has_uri ? "Play,Stop,Seek" : "");
		/* trick-play speeds the renderer offers (play_speeds CSV), written as DLNA does: X_DLNA_PS=a\,b */
		const char *ps = tget(t, "play_speeds");
		if (ps && g_dmc.has_uri) {
			bput(b, ",X_DLNA_PS=");
			for (const char *c = ps; *c; c++) {
				if (*c == ',') bput(b, "\\,");
				else bput(b, "%c", *c);
			}
		}
		bput(b, "\"/></InstanceID></Event></LastChange></property>");
	} else {
		bput(b, "<property><SystemUpdateID>%d</SystemUpdateID></property>", s->update_id);
	}
	bput(b, "</propertyset>");
}

/* Sends event `which` (index in SUBS) if it is subscribed. */
static void emit(int which)
{
	Tv *t = *g_sub[which] ? find_udn(g_sub[which], NULL) : NULL;
	if (!t) return;
	Buf b = { 0 };
	event_xml(which, t, &b);
	post(EV_NOTIFY, SUBS[which], bstr(&b), 0, 0, 0, 0, 0, 0);
	free(b.p);
}

/* ---------- stack, addresses, ports ---------- */
static int port_free(int port)
{
	int fd = socket(AF_INET, SOCK_STREAM, 0), ok;
	struct sockaddr_in a = { .sin_family = AF_INET, .sin_port = htons(port) };
	a.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
	ok = fd >= 0 && bind(fd, (struct sockaddr *)&a, sizeof a) == 0;
	if (fd >= 0) close(fd);
	return ok;
}

static int free_port(int start)
{
	for (int p = start > 0 ? start : 49152; p < 65536; p++)
		if (port_free(p)) return p;
	return -1;
}

J(jint, native_1initDlnaStack)(JNIEnv *env, jclass cls, jstring dir)
{
	IN;
	tvlog("native_initDlnaStack %s", NS(js(env, dir)));
	data_load(0);
	return 0;
}

J(jint, native_1initUpnp)(JNIEnv *env, jclass cls, jstring dir, jbyteArray key)
{
	IN;
	tvlog("native_initUpnp %s key %d bytes", NS(js(env, dir)), key ? (int)(*env)->GetArrayLength(env, key) : 0);
	return 0;
}

J(void, native_1terminateUpnp)(JNIEnv *env, jclass cls) { IN; tvlog("native_terminateUpnp"); }
J(void, native_1terminateDlnaStack)(JNIEnv *env, jclass cls) { IN; tvlog("native_terminateDlnaStack"); }
J(jstring, VRGETVERSIONINFO)(JNIEnv *env, jclass cls) { IN; tvlog("VRGETVERSIONINFO"); return jstr(env, "stand-in 1.0"); }

J(jint, VRGETIPADDRESS)(JNIEnv *env, jclass cls)
{
	IN;
	/* The phone's own address: another loopback address than the TVs' 127.0.0.1, as phone and TV
	 * differ on a network (the app tells its own items from the TV's by it). */
	tvlog("VRGETIPADDRESS -> 127.0.0.2");
	return 0x0200007F; /* first octet in the low byte */
}

J(jint, VRGETPORT)(JNIEnv *env, jclass cls, jint start)
{
	IN;
	int p = free_port(start);
	tvlog("VRGETPORT %d -> %d", start, p);
	return p;
}

J(void, VREVENTRESETIPADDRESS)(JNIEnv *env, jclass cls, jint v) { IN; tvlog("VREVENTRESETIPADDRESS %d", v); }

J(jstring, native_1GetOwnNrcSrvUUID)(JNIEnv *env, jclass cls)
{
	IN;
	tvlog("native_GetOwnNrcSrvUUID");
	return jstr(env, "5a3b7c10-0000-1000-8000-00000000c0de");
}

/* ---------- discovery and device data ---------- */
static char g_found[16][96];
static int g_nfound;

static int search_all(void)
{
	data_load(0);
	LOCK;
	g_nfound = 0;
	for (int i = 0; i < data_count() && g_nfound < 16; i++) {
		Tv *t = data_tv(i);
		if (tpresent(t) && tget(t, "uuid")) snprintf(g_found[g_nfound++], 96, "uuid:%s", bare(tget(t, "uuid")));
	}
	int n = g_nfound;
	UNLOCK;
	return n;
}

J(jint, native_1searchDevice)(JNIEnv *env, jclass cls, jstring st_, jint mx, jboolean flag)
{
	IN;
	int n = search_all();
	tvlog("native_searchDevice %s mx=%d %d -> %d device(s)", NS(js(env, st_)), mx, flag, n);
	return n;
}

J(jint, VRSEARCH)(JNIEnv *env, jclass cls, jstring st_, jint mx, jint th)
{
	IN;
	int n = search_all();
	tvlog("VRSEARCH %s mx=%d %d -> %d device(s)", NS(js(env, st_)), mx, th, n);
	return n;
}

J(jint, VRTVNUM)(JNIEnv *env, jclass cls) { IN; tvlog("VRTVNUM -> %d", g_nfound); return g_nfound; }

J(void, VRGETUUIDDATA)(JNIEnv *env, jclass cls, jint count, jobjectArray out)
{
	IN;
	int len = out ? (*env)->GetArrayLength(env, out) : 0;
	LOCK;
	for (int i = 0; i < count && i < len && i < g_nfound; i++) {
		jstring s = jstr(env, g_found[i]);
		(*env)->SetObjectArrayElement(env, out, i, s);
		(*env)->DeleteLocalRef(env, s);
	}
	UNLOCK;
	tvlog("VRGETUUIDDATA %d", count);
}

J(jint, VRSEARCHONE)(JNIEnv *env, jclass cls, jstring target, jint mx, jint th)
{
	IN;
	const char *u = js(env, target);
	data_load(0);
	int kind = 0;
	Tv *t = find_udn(u, &kind);
	tvlog("VRSEARCHONE %s mx=%d %d -> %s", NS(u), mx, th, t ? "found" : "not found");
	return t ? 0 : -1;
}

static const char *PATHS[4] = { "nrc", "dmr", "dms", "pac" };

J(jstring, VRGETCONTROLURL)(JNIEnv *env, jclass cls, jstring uuid)
{
	IN;
	const char *u = js(env, uuid);
	int kind = 0;
	Tv *t = find_udn(u, &kind);
	char url[256] = "";
	if (t) snprintf(url, sizeof url, "http://127.0.0.1:%d/%s/control_0", tint(t, "port", 55000), PATHS[kind]);
	tvlog("VRGETCONTROLURL %s -> %s", NS(u), t ? url : "(null)");
	return jstr(env, t ? url : NULL);
}

J(jstring, VRGETEVENTSUBURL)(JNIEnv *env, jclass cls, jstring uuid)
{
	IN;
	const char *u = js(env, uuid);
	int kind = 0;
	Tv *t = find_udn(u, &kind);
	static const char *ev[4] = { "nrc/event_0", "dmr/RenderingControl/event_0", "dms/ContentDirectory/event_0", "pac/event_0" };
	char url[256] = "";
	if (t) snprintf(url, sizeof url, "http://127.0.0.1:%d/%s", tint(t, "port", 55000), ev[kind]);
	tvlog("VRGETEVENTSUBURL %s -> %s", NS(u), t ? url : "(null)");
	return jstr(env, t ? url : NULL);
}

J(jstring, VRGETSERVICELISTEVENTSUBURL)(JNIEnv *env, jclass cls, jstring uuid, jstring type)
{
	IN;
	const char *u = js(env, uuid), *ty = js(env, type);
	int kind = 0;
	Tv *t = find_udn(u, &kind);
	char url[256] = "";
	int ok = t && kind == DEV_DMR && ty && strstr(ty, "AVTransport");
	if (ok) snprintf(url, sizeof url, "http://127.0.0.1:%d/dmr/AVTransport/event_0", tint(t, "port", 55000));
	tvlog("VRGETSERVICELISTEVENTSUBURL %s %s -> %s", NS(u), NS(ty), ok ? url : "(null)");
	return jstr(env, ok ? url : NULL);
}

J(jstring, VRGETFRIENDLYNAME)(JNIEnv *env, jclass cls, jstring uuid)
{
	IN;
	const char *u = js(env, uuid);
	Tv *t = find_udn(u, NULL);
	tvlog("VRGETFRIENDLYNAME %s", NS(u));
	return jstr(env, t ? tname(t) : NULL);
}

J(jstring, VRGETVENDORURLBASE)(JNIEnv *env, jclass cls, jstring uuid)
{
	IN;
	const char *u = js(env, uuid);
	Tv *t = find_udn(u, NULL);
	char url[128];
	snprintf(url, sizeof url, "http://127.0.0.1:%d/", t ? tint(t, "port", 55000) : 0);
	tvlog("VRGETVENDORURLBASE %s", NS(u));
	return jstr(env, t ? url : NULL);
}

static void elem(Buf *b, const char *name, const char *v)
{
	if (!v) return;
	bput(b, "<%s>", name);
	besc(b, v);
	bput(b, "</%s>", name);
}

J(jstring, VRGETVENDORPROTOCOL)(JNIEnv *env, jclass cls, jstring uuid)
{
	IN;
	const char *u = js(env, uuid);
	data_load(0);
	int kind = 0;
	Tv *t = find_udn(u, &kind);
	tvlog("VRGETVENDORPROTOCOL %s -> %s", NS(u), t ? tname(t) : "(null)");
	if (!t) return NULL;
	Buf b = { 0 };
	char udn[128];
	bput(&b, "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major>"
		"<minor>0</minor></specVersion><device>");
	elem(&b, "friendlyName", tname(t));
	if (kind == DEV_TV) {
		snprintf(udn, sizeof udn, "uuid:%s", bare(tget(t, "uuid")));
		elem(&b, "UDN", udn);
		elem(&b, "modelName", tget(t, "model"));
		elem(&b, "X_VERSION", tgetd(t, "version", "NRC-1.00"));
		elem(&b, "X_DEVICE_TYPE", tget(t, "device_type"));
		elem(&b, "X_NRC_ID", tget(t, "nrc_id"));
		elem(&b, "X_KEY_TYPE", tget(t, "key_type"));
		elem(&b, "X_PAD_TYPE", tget(t, "pad_type"));
		elem(&b, "X_NRCCAP", tget(t, "caps"));
		elem(&b, "X_DMSUDN", tget(t, "dms_udn"));
		elem(&b, "X_DMRUDN", tget(t, "dmr_udn"));
		elem(&b, "X_NRCUDN", udn);
		elem(&b, "X_PACUDN", thascap(t, "VR_PAC") ? tget(t, "pac_udn") : NULL);
		elem(&b, "X_MHC_DEV_ID", thascap(t, "VR_MHC") ? tget(t, "mhc_dev_id") : NULL);
	} else if (kind == DEV_PAC) {
		snprintf(udn, sizeof udn, "uuid:%s", bare(tget(t, "pac_udn")));
		elem(&b, "UDN", udn);
		elem(&b, "X_VERSION", tgetd(t, "pac_version", "PAC-1.00"));
		elem(&b, "X_MARKET", tget(t, "market"));
		elem(&b, "X_PANEL", tget(t, "panel"));
		elem(&b, "X_MY", tget(t, "my"));
		elem(&b, "X_NRCCAP", "");
	} else {
		snprintf(udn, sizeof udn, "uuid:%s", bare(tget(t, kind == DEV_DMR ? "dmr_udn" : "dms_udn")));
		elem(&b, "UDN", udn);
		elem(&b, "X_NRCCAP", "");
	}
	bput(&b, "</device></root>");
	jstring r = jstr(env, bstr(&b));
	free(b.p);
	return r;
}

/* ---------- background search: watches the data file for the TV leaving or coming back ---------- */
static int g_bg_on, g_bg_poll = 10000, g_bg_present, g_bg_id, g_bg_thread;
static char g_bg_target[96];
static int g_p2p_connected;
static char g_p2p_tv[96];

static void *bg_main(void *arg)
{
	(void)arg;
	for (;;) {
		int ms = g_bg_poll > 2000 || g_bg_poll <= 0 ? 2000 : g_bg_poll;
		usleep(ms * 1000);
		data_load(0);
		LOCK;
		if (g_bg_on) {
			int now = find_udn(g_bg_target, NULL) != NULL;
			if (now != g_bg_present) {
				g_bg_present = now;
				post(EV_BG, g_bg_target, NULL, now ? 1 : 0, 0, 0, 0, 0, 0);
				post(EV_SSDP, bare(g_bg_target), NULL, now ? 0 : 1, 0, 0, 0, 0, 0);
			}
		}
		if (g_p2p_connected && !find_udn(g_p2p_tv, NULL)) {
			g_p2p_connected = 0;
			post(EV_P2P_EVENT, NULL, NULL, 2, -1, 0, 0, 0, 0); /* the remote TV went away */
		}
		UNLOCK;
	}
	return NULL;
}

static void bg_thread(void)
{
	if (g_bg_thread) return;
	pthread_t th;
	g_bg_thread = pthread_create(&th, NULL, bg_main, NULL) == 0;
	if (g_bg_thread) pthread_detach(th);
}

J(void, VRBACKGROUNDSEARCHSETPOLLINGTIME)(JNIEnv *env, jclass cls, jint ms)
{
	IN;
	g_bg_poll = ms;
	tvlog("VRBACKGROUNDSEARCHSETPOLLINGTIME %d", ms);
}

J(jint, VRBACKGROUNDSEARCHSTART)(JNIEnv *env, jclass cls, jstring target)
{
	IN;
	const char *t = js(env, target);
	LOCK;
	snprintf(g_bg_target, sizeof g_bg_target, "%s", NS(t));
	g_bg_present = find_udn(g_bg_target, NULL) != NULL;
	g_bg_on = 1;
	int id = ++g_bg_id;
	bg_thread();
	UNLOCK;
	tvlog("VRBACKGROUNDSEARCHSTART %s -> %d", NS(t), id);
	return id;
}

J(jint, VRBACKGROUNDSEARCHSTOP)(JNIEnv *env, jclass cls)
{
	IN;
	LOCK;
	g_bg_on = 0;
	UNLOCK;
	tvlog("VRBACKGROUNDSEARCHSTOP");
	return 1;
}

/* ---------- subscriptions ---------- */
J(jint, native_1startSubscribe)(JNIEnv *env, jclass cls, jstring a, jstring b)
{
	IN;
	const char *s1 = js(env, a), *s2 = js(env, b);
	/* DLNAConnect declares (url, type) while its caller passes (type, url): take either order. */
	int i = sub_index(s1);
	const char *url = s2;
	if (i < 0) { i = sub_index(s2); url = s1; }
	Tv *t = find_url(url);
	tvlog("native_startSubscribe %s %s -> %s", NS(s1), NS(s2), i >= 0 && t ? "ok" : "failed");
	if (i < 0 || !t) return -1;
	LOCK;
	snprintf(g_sub[i], sizeof g_sub[i], "%s", tget(t, "uuid"));
	emit(i); /* the initial event carries the whole state */
	UNLOCK;
	return i + 1;
}

J(void, native_1stopSubscribe)(JNIEnv *env, jclass cls, jstring path)
{
	IN;
	const char *p = js(env, path);
	int i = sub_index(p);
	tvlog("native_stopSubscribe %s", NS(p));
	LOCK;
	if (i >= 0) g_sub[i][0] = 0;
	UNLOCK;
	if (p) post(EV_FINALIZE, p, NULL, 0, 0, 0, 0, 0, 0);
}

static int http_port(void);

/* The message long-poll of a TV with VR_MES is served by the HTTP server below; a new connection
 * gets the TV's "message" (data file) again. */
J(jstring, native_1getNotificationUrl)(JNIEnv *env, jclass cls, jstring tvurl)
{
	IN;
	const char *u = js(env, tvurl);
	Tv *t = find_url(u);
	char url[128];
	int ok = t && thascap(t, "VR_MES");
	if (ok) {
		LOCK;
		st(t)->message_sent = 0;
		UNLOCK;
		snprintf(url, sizeof url, "http://127.0.0.1:%d/nrc/notification/%d", http_port(), tint(t, "port", 55000));
	}
	tvlog("native_getNotificationUrl %s -> %s", NS(u), ok ? url : "(null)");
	return jstr(env, ok ? url : NULL);
}

/* ---------- PIN pairing / encryption ---------- */
static void keyword_for(Tv *t, const char *appid, char *out, size_t n)
{
	snprintf(out, n, "%08X%08X", fnv(tget(t, "uuid"), appid, tget(t, "pin")), fnv(appid, tget(t, "pin"), "kw"));
}

J(jstring, VRDISPLAYPINCODE)(JNIEnv *env, jclass cls, jstring tvurl, jintArray status, jstring devname)
{
	IN;
	const char *u = js(env, tvurl), *d = js(env, devname);
	Tv *t = find_url(u);
	if (!t || !tget(t, "pin")) {
		set_out(env, status, t ? 405 : 1);
		tvlog("VRDISPLAYPINCODE %s device=%s -> no PIN pairing on this TV", NS(u), NS(d));
		return NULL;
	}
	LOCK;
	St *s = st(t);
	snprintf(s->challenge, sizeof s->challenge, "%08X%08X", fnv(tget(t, "uuid"), d, "challenge"), (unsigned)now_ms());
	char ch[64];
	snprintf(ch, sizeof ch, "%s", s->challenge);
	UNLOCK;
	set_out(env, status, 0);
	tvlog("VRDISPLAYPINCODE device=%s -> %s shows PIN %s", NS(d), tname(t), tget(t, "pin"));
	return jstr(env, ch);
}

J(jstring, VRREQUESTAUTH)(JNIEnv *env, jclass cls, jstring tvurl, jintArray status, jstring pin, jstring challenge)
{
	IN;
	const char *u = js(env, tvurl), *p = js(env, pin), *c = js(env, challenge);
	Tv *t = find_url(u);
	LOCK;
	St *s = t ? st(t) : NULL;
	int ok = s && tget(t, "pin") && p && c && !strcmp(p, tget(t, "pin")) && *s->challenge && !strcmp(c, s->challenge);
	char appid[32], kw[40], xml[256];
	if (ok) {
		snprintf(appid, sizeof appid, "A%08X", fnv(tget(t, "uuid"), c, "app"));
		keyword_for(t, appid, kw, sizeof kw);
		snprintf(xml, sizeof xml, "<X_GetAuthInfo><X_ApplicationId>%s</X_ApplicationId><X_Keyword>%s</X_Keyword></X_GetAuthInfo>", appid, kw);
		s->challenge[0] = 0;
	}
	UNLOCK;
	set_out(env, status, ok ? 0 : t ? 600 : 1);
	tvlog("VRREQUESTAUTH pin=%s -> %s", NS(p), ok ? "paired" : "wrong PIN or challenge");
	return jstr(env, ok ? xml : NULL);
}

J(jint, VRGETENCRYPTSESSIONID)(JNIEnv *env, jclass cls, jstring tvurl, jintArray status, jstring appid, jstring keyword)
{
	IN;
	const char *u = js(env, tvurl), *a = js(env, appid), *k = js(env, keyword);
	Tv *t = find_url(u);
	int ok = 0;
	LOCK;
	if (t && !tget(t, "pin")) ok = 1; /* no encryption on this TV */
	else if (t && a && k) {
		char kw[40];
		keyword_for(t, a, kw, sizeof kw);
		ok = !strcmp(kw, k);
		st(t)->session = ok;
	}
	UNLOCK;
	/* 606: the TV no longer knows this app id and keyword (pairing removed on the TV) */
	set_out(env, status, ok ? 0 : t ? 606 : 1);
	tvlog("VRGETENCRYPTSESSIONID app=%s -> %s", NS(a), ok ? "session open" : "refused");
	return ok ? 0 : -1;
}

J(void, VRRESETENCINFO)(JNIEnv *env, jclass cls)
{
	IN;
	LOCK;
	for (int i = 0; i < g_nst; i++) g_st[i].challenge[0] = 0;
	UNLOCK;
	tvlog("VRRESETENCINFO");
}

/* A TV that pairs by PIN takes commands only within a session. */
static int refused(Tv *t) { return tget(t, "pin") && !st(t)->session; }

/* ---------- keys, text, sockets, cursor, game pad, voice ---------- */
J(jint, VRREMOTECONTROLKEY)(JNIEnv *env, jclass cls, jstring tvurl, jstring key)
{
	IN;
	const char *u = js(env, tvurl), *k = js(env, key);
	Tv *t = find_url(u);
	if (!t || !k) { tvlog("VRREMOTECONTROLKEY %s -> no TV at %s", NS(k), NS(u)); return -1; }
	LOCK;
	if (refused(t)) { UNLOCK; tvlog("VRREMOTECONTROLKEY %s -> %s refused: not paired", k, tname(t)); return -1; }
	St *s = st(t);
	char what[64] = "";
	if (!strcmp(k, "NRC_POWER-ONOFF")) {
		s->power = !s->power;
		snprintf(what, sizeof what, " (power %s)", s->power ? "on" : "off");
		emit(0);
	} else if (!strcmp(k, "NRC_VOLUP-ONOFF") || !strcmp(k, "NRC_VOLDOWN-ONOFF")) {
		s->volume += strstr(k, "UP") ? 1 : -1;
		s->volume = s->volume < 0 ? 0 : s->volume > 100 ? 100 : s->volume;
		snprintf(what, sizeof what, " (volume %d)", s->volume);
		emit(1);
	} else if (!strcmp(k, "NRC_MUTE-ONOFF")) {
		s->mute = !s->mute;
		snprintf(what, sizeof what, " (mute %s)", s->mute ? "on" : "off");
		emit(1);
	}
	UNLOCK;
	tvlog("VRREMOTECONTROLKEY %s -> %s%s", k, tname(t), what);
	return 0;
}

J(void, VRXSENDSTRING)(JNIEnv *env, jclass cls, jstring tvurl, jstring text)
{
	IN;
	const char *u = js(env, tvurl), *x = js(env, text);
	Tv *t = find_url(u);
	LOCK;
	int ok = t && !refused(t);
	if (ok) snprintf(st(t)->text, sizeof st(t)->text, "%s", NS(x));
	UNLOCK;
	tvlog("VRXSENDSTRING \"%s\" -> %s", NS(x), ok ? tname(t) : "not delivered");
}

static int g_sock_port; /* the one vector/game-pad socket, 0 = closed */

static jstring port_of(JNIEnv *env, const char *call_, jstring tvurl, const char *cap, const char *key)
{
	const char *u = js(env, tvurl);
	Tv *t = find_url(u);
	const char *p = t && thascap(t, cap) ? tget(t, key) : NULL;
	tvlog("%s %s -> %s", call_, NS(u), NS(p));
	return jstr(env, p);
}

J(jstring, VRXGETVECTORINFO)(JNIEnv *env, jclass cls, jstring u) { IN; return port_of(env, "VRXGETVECTORINFO", u, "VR_VECTOR", "vector_port"); }
J(jstring, VRXGETGAMEPADINFO)(JNIEnv *env, jclass cls, jstring u) { IN; return port_of(env, "VRXGETGAMEPADINFO", u, "VR_GPAD", "gamepad_port"); }

J(jint, VROPENSOCKET)(JNIEnv *env, jclass cls, jstring host, jint port)
{
	IN;
	const char *h = js(env, host);
	int ok = 0;
	for (int i = 0; h && !strcmp(h, "127.0.0.1") && i < data_count(); i++) {
		Tv *t = data_tv(i);
		if (tpresent(t) && (tint(t, "vector_port", -1) == port || tint(t, "gamepad_port", -1) == port)) ok = 1;
	}
	g_sock_port = ok ? port : 0;
	tvlog("VROPENSOCKET %s:%d -> %s", NS(h), port, ok ? "open" : "refused");
	return ok ? 0 : -1;
}

J(void, VRCLOSESOCKET)(JNIEnv *env, jclass cls) { IN; g_sock_port = 0; tvlog("VRCLOSESOCKET"); }

static jint sock_call(const char *fmt, ...) __attribute__((format(printf, 1, 2)));
static jint sock_call(const char *fmt, ...)
{
	char buf[256];
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(buf, sizeof buf, fmt, ap);
	va_end(ap);
	tvlog("%s -> %s", buf, g_sock_port ? "sent" : "socket closed");
	return g_sock_port ? 0 : -1;
}

J(jint, VRGAMEPADITEM)(JNIEnv *env, jclass cls, jint code, jint mask) { IN; return sock_call("VRGAMEPADITEM key=%d mask=%d", code, mask); }
J(jint, VRCURSORCLICK)(JNIEnv *env, jclass cls, jint b, jint s, jint ns) { IN; return sock_call("VRCURSORCLICK button=%d t=%d.%09d", b, s, ns); }
J(jint, VRCURSORTAP)(JNIEnv *env, jclass cls, jint a, jint b, jint s, jint ns) { IN; return sock_call("VRCURSORTAP %d %d t=%d.%09d", a, b, s, ns); }
J(jint, VRCURSORWHEEL)(JNIEnv *env, jclass cls, jint st_, jint ang, jint s, jint ns) { IN; return sock_call("VRCURSORWHEEL state=%d angle=%d t=%d.%09d", st_, ang, s, ns); }
J(jint, VRCURSORSWIPE)(JNIEnv *env, jclass cls, jint x, jint y, jint n, jint s, jint ns) { IN; return sock_call("VRCURSORSWIPE x=%d y=%d pointers=%d t=%d.%09d", x, y, n, s, ns); }
J(jint, VRCURSORPINCH)(JNIEnv *env, jclass cls, jint lv, jint s, jint ns) { IN; return sock_call("VRCURSORPINCH level=%d t=%d.%09d", lv, s, ns); }

/* Voice: the TV listens on 127.0.0.1:<voice_port>, sends a 32-byte start packet (F2 01 03 02),
 * takes about three seconds of 16-bit mono PCM and sends the stop packet (F2 01 03 00). */
static int g_voice_ports[8], g_nvoice;

static void *voice_main(void *arg)
{
	int lfd = (int)(long)arg;
	for (;;) {
		int c = accept(lfd, NULL, NULL);
		if (c < 0) continue;
		unsigned char pkt[32] = { 0xF2, 0x01, 0x03, 0x02 }, buf[4096];
		tvlog("voice: phone connected, start sent");
		if (write(c, pkt, 32) != 32) { close(c); continue; }
		long got = 0;
		int stopped = 0;
		ssize_t n;
		while ((n = read(c, buf, sizeof buf)) > 0) {
			got += n;
			if (!stopped && got >= 96000) {
				pkt[3] = 0x00;
				stopped = write(c, pkt, 32) == 32;
				tvlog("voice: %ld bytes heard, stop sent", got);
			}
		}
		tvlog("voice: phone closed after %ld bytes", got);
		close(c);
	}
	return NULL;
}

static void voice_listen(int port)
{
	for (int i = 0; i < g_nvoice; i++)
		if (g_voice_ports[i] == port) return;
	int fd = socket(AF_INET, SOCK_STREAM, 0), one = 1;
	struct sockaddr_in a = { .sin_family = AF_INET, .sin_port = htons(port) };
	a.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
	setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
	if (fd < 0 || bind(fd, (struct sockaddr *)&a, sizeof a) || listen(fd, 2)) {
		tvlog("voice: cannot listen on 127.0.0.1:%d", port);
		if (fd >= 0) close(fd);
		return;
	}
	pthread_t th;
	if (pthread_create(&th, NULL, voice_main, (void *)(long)fd) == 0) pthread_detach(th);
	if (g_nvoice < 8) g_voice_ports[g_nvoice++] = port;
}

J(jstring, VRXGETVOICETRANSFERINFO)(JNIEnv *env, jclass cls, jstring tvurl)
{
	IN;
	const char *u = js(env, tvurl);
	Tv *t = find_url(u);
	const char *p = t && thascap(t, "VR_VCTRL") ? tget(t, "voice_port") : NULL;
	LOCK;
	if (p) voice_listen(atoi(p));
	UNLOCK;
	tvlog("VRXGETVOICETRANSFERINFO %s -> %s", NS(u), NS(p));
	return jstr(env, p);
}

/* ---------- PAC ---------- */
J(jstring, VRREMOTECONTROLCMD)(JNIEnv *env, jclass cls, jstring pacurl, jint code, jint cmd, jstring param)
{
	IN;
	const char *u = js(env, pacurl), *p = js(env, param);
	Tv *t = find_url(u);
	char out[1024];
	const char *ack = NULL;
	LOCK;
	if (t && thascap(t, "VR_PAC") && u && strstr(u, "/pac/")) ack = pac_command(t, cmd, p, out, sizeof out);
	UNLOCK;
	tvlog("VRREMOTECONTROLCMD code=%d cmd=0x%08X param=%s -> %s", code, (unsigned)cmd, NS(p), NS(ack));
	return jstr(env, ack);
}

/* ---------- apps, browser, Hybridcast / HbbTV, ad id ---------- */
J(jstring, VRXGETAPPLIST)(JNIEnv *env, jclass cls, jstring tvurl)
{
	IN;
	const char *u = js(env, tvurl);
	Tv *t = find_url(u);
	if (!t) { tvlog("VRXGETAPPLIST %s -> no TV", NS(u)); return NULL; }
	Buf b = { 0 };
	int n = 0;
	for (int i = 0; i < t->n; i++) {
		if (strcmp(t->kv[i].k, "app")) continue;
		char f[5][512];
		split(t->kv[i].v, f, 5);
		/* appType'status'appInfo'appName'iconUrl'(unused), records end with an escaped '>';
		 * an app the TV runs now is "running" */
		const char *status = *f[1] ? f[1] : "Stop";
		LOCK;
		St *s = st(t);
		for (int k = 0; k < s->nrun; k++)
			if (!strcmp(s->run[k].type, f[0]) && !strcmp(s->run[k].info, f[2])) status = "running";
		UNLOCK;
		bput(&b, "%s'%s'%s'%s'", f[0], status, f[2], f[3]);
		if (*f[4]) bput(&b, "%s", f[4]);
		else bput(&b, "http://127.0.0.1:%d/apps/icon/%d.png", tint(t, "port", 55000), n);
		bput(&b, "'0&gt;");
		n++;
	}
	tvlog("VRXGETAPPLIST -> %d app(s)", n);
	jstring r = jstr(env, bstr(&b));
	free(b.p);
	return r;
}

/* An app that asks for input does so once its screen is up, a moment after it started. */
static void *input_asked(void *arg)
{
	(void)arg;
	usleep(500 * 1000);
	LOCK;
	emit(0);
	UNLOCK;
	return NULL;
}

/* The app comes to the front of the screen. */
static void to_front(Tv *t, RunApp *a)
{
	snprintf(st(t)->fg, sizeof st(t)->fg, "%s:%d:%s", a->type, a->id, a->info);
	emit(0);
	pthread_t th;
	if (strcmp(input_mode(t), tgetd(t, "input_mode", "rc-mode")) && pthread_create(&th, NULL, input_asked, NULL) == 0)
		pthread_detach(th);
}

static RunApp *launch(Tv *t, const char *type, const char *info)
{
	St *s = st(t);
	RunApp *a = NULL;
	for (int i = 0; i < s->nrun; i++)
		if (!strcmp(s->run[i].type, NS(type)) && !strcmp(s->run[i].info, NS(info))) a = &s->run[i];
	if (!a) {
		a = &s->run[s->nrun < 16 ? s->nrun++ : 15];
		a->id = s->next_app++;
		snprintf(a->type, sizeof a->type, "%s", NS(type));
		snprintf(a->info, sizeof a->info, "%s", NS(info));
	}
	/* the phone's own app (resource_id=...) runs behind the front app until the phone sends it a page */
	if (strncmp(a->info, "resource_id=", 12)) to_front(t, a);
	return a;
}

J(jstring, native_1launch_1app)(JNIEnv *env, jclass cls, jstring tvurl, jstring type, jstring args)
{
	IN;
	const char *u = js(env, tvurl), *ty = js(env, type), *ar = js(env, args);
	Tv *t = find_url(u);
	char id[16] = "";
	LOCK;
	if (t && !refused(t) && ty) snprintf(id, sizeof id, "%d", launch(t, ty, ar)->id);
	UNLOCK;
	tvlog("native_launch_app %s %s -> %s", NS(ty), NS(ar), *id ? id : "(null)");
	return jstr(env, *id ? id : NULL);
}

J(jstring, VRXGETINSTALLAPP)(JNIEnv *env, jclass cls, jstring tvurl, jstring type, jstring info)
{
	IN;
	const char *u = js(env, tvurl), *ty = js(env, type), *in = js(env, info);
	Tv *t = find_url(u);
	int ok = 0;
	LOCK;
	if (t && !refused(t) && ty) { launch(t, ty, in); ok = 1; }
	UNLOCK;
	tvlog("VRXGETINSTALLAPP %s %s -> %s", NS(ty), NS(in), ok ? "launched" : "(null)");
	return jstr(env, ok ? "OK" : NULL);
}

J(jstring, VRXGETAPPINFO)(JNIEnv *env, jclass cls, jstring tvurl)
{
	IN;
	const char *u = js(env, tvurl);
	Tv *t = find_url(u);
	Buf b = { 0 };
	LOCK;
	St *s = t ? st(t) : NULL;
	for (int i = 0; s && i < s->nrun; i++) /* running apps: type:id:info */
		bput(&b, "%s%s:%d:%s", i ? "," : "", s->run[i].type, s->run[i].id, *s->run[i].info ? s->run[i].info : "-");
	UNLOCK;
	tvlog("VRXGETAPPINFO -> %s", b.p ? b.p : "(none running)");
	jstring r = jstr(env, b.p); /* null, not "", when nothing runs */
	free(b.p);
	return r;
}

static RunApp *running_id(Tv *t, const char *id)
{
	St *s = st(t);
	for (int i = 0; id && i < s->nrun; i++)
		if (s->run[i].id == atoi(id)) return &s->run[i];
	return NULL;
}

/* The running app shows the URL (a page, or a bookmark the phone sends). */
static jint show_url(JNIEnv *env, jstring app, jstring tvurl, jint port, jstring url, const char *call, const char *done)
{
	const char *a = js(env, app), *u = js(env, tvurl), *x = js(env, url);
	Tv *t = find_url(u);
	LOCK;
	RunApp *r = t ? running_id(t, a) : NULL;
	if (r) {
		snprintf(st(t)->browser_url, sizeof st(t)->browser_url, "%s", NS(x));
		to_front(t, r);
	}
	UNLOCK;
	tvlog("%s app=%s port=%d %s -> %s", call, NS(a), port, NS(x), r ? done : "no such app");
	return r ? 0 : -1;
}

J(jint, native_1send_1browser_1url)(JNIEnv *env, jclass cls, jstring app, jstring tvurl, jint port, jstring url)
{
	IN;
	return show_url(env, app, tvurl, port, url, "native_send_browser_url", "shown");
}

J(jstring, native_1receive_1browser_1url)(JNIEnv *env, jclass cls, jstring app, jstring tvurl, jint port)
{
	IN;
	const char *a = js(env, app), *u = js(env, tvurl);
	Tv *t = find_url(u);
	char out[2048] = "";
	LOCK;
	if (t && running_id(t, a)) snprintf(out, sizeof out, "%s", *st(t)->browser_url ? st(t)->browser_url : tgetd(t, "browser_url", ""));
	UNLOCK;
	tvlog("native_receive_browser_url app=%s port=%d -> %s", NS(a), port, *out ? out : "(null)");
	return jstr(env, *out ? out : NULL);
}

J(jint, native_1send_1bookmark_1url)(JNIEnv *env, jclass cls, jstring app, jstring tvurl, jint port, jstring url)
{
	IN;
	return show_url(env, app, tvurl, port, url, "native_send_bookmark_url", "opened");
}

J(jstring, native_1receive_1bookmark_1title)(JNIEnv *env, jclass cls, jstring app, jstring tvurl, jint port)
{
	IN;
	const char *a = js(env, app), *u = js(env, tvurl);
	Tv *t = find_url(u);
	char out[2048] = "";
	LOCK;
	if (t && running_id(t, a)) {
		/* the title of the page on screen: the data file's, else the page's host name */
		const char *url = *st(t)->browser_url ? st(t)->browser_url : tgetd(t, "browser_url", "");
		const char *h = strstr(url, "://");
		if (tget(t, "browser_title") && !*st(t)->browser_url) snprintf(out, sizeof out, "%s", tget(t, "browser_title"));
		else if (h) { snprintf(out, sizeof out, "%s", h + 3); out[strcspn(out, "/:?")] = 0; }
	}
	UNLOCK;
	tvlog("native_receive_bookmark_title app=%s port=%d -> %s", NS(a), port, *out ? out : "(null)");
	return jstr(env, *out ? out : NULL);
}

J(jbyteArray, native_1receive_1hybridcast)(JNIEnv *env, jclass cls, jstring app, jstring tvurl, jint port, jstring convey)
{
	IN;
	const char *a = js(env, app), *u = js(env, tvurl), *c = js(env, convey);
	Tv *t = find_url(u);
	/* the "hybridcast" line of the Hybridcast app in front */
	char f[5][512];
	const char *hc = NULL;
	LOCK;
	const char *id = t ? front_info(t) : NULL;
	for (int i = 0; id && !hc && i < t->n; i++)
		if (!strcmp(t->kv[i].k, "hybridcast") && split(t->kv[i].v, f, 5) == 5 && !strcmp(f[0], id)) hc = strchr(t->kv[i].v, '|') + 1;
	UNLOCK;
	tvlog("native_receive_hybridcast app=%s port=%d convey=%s -> %s", NS(a), port, NS(c), hc ? hc : "(null)");
	if (!hc) return NULL;
	/* force, then length-prefixed title, description and URL (big-endian ints) */
	split(hc, f, 4);
	size_t len = 0;
	char *raw = malloc(16 + strlen(f[1]) + strlen(f[2]) + strlen(f[3]));
	unsigned v = (unsigned)atoi(f[0]);
	for (int i = 0; i < 4; i++) {
		if (i) v = strlen(f[i]);
		unsigned char be[4] = { v >> 24, v >> 16, v >> 8, v };
		memcpy(raw + len, be, 4);
		len += 4;
		if (i) { memcpy(raw + len, f[i], strlen(f[i])); len += strlen(f[i]); }
	}
	jbyteArray r = jbytes(env, raw, (int)len);
	free(raw);
	return r;
}

J(jbyteArray, native_1receive_1hbbtv)(JNIEnv *env, jclass cls, jstring app, jstring tvurl, jint port, jstring csosid)
{
	IN;
	const char *a = js(env, app), *u = js(env, tvurl), *c = js(env, csosid);
	Tv *t = find_url(u);
	unsigned char raw[4096];
	size_t len = 7;
	int n = 0, force = 0;
	/* launch info (sub action 3), from the "hbbtv_launch force|type|url" lines of the HbbTV app on
	 * screen: [3][int][force][count] then per item [type][length-prefixed URL] */
	for (int i = 0; t && i < t->n; i++) {
		if (strcmp(t->kv[i].k, "hbbtv_launch")) continue;
		char f[3][512];
		split(t->kv[i].v, f, 3);
		size_t l = strlen(f[2]);
		if (len + 5 + l > sizeof raw) break;
		force |= atoi(f[0]);
		raw[len] = (unsigned char)atoi(f[1]);
		unsigned char be[4] = { l >> 24, l >> 16, l >> 8, l };
		memcpy(raw + len + 1, be, 4);
		memcpy(raw + len + 5, f[2], l);
		len += 5 + l;
		n++;
	}
	if (n) {
		tvlog("native_receive_hbbtv app=%s port=%d csosid=%s -> launch, %d item(s)%s", NS(a), port, NS(c), n, force ? ", forced" : "");
		raw[0] = 3; raw[1] = raw[2] = raw[3] = raw[4] = 0; raw[5] = (unsigned char)force; raw[6] = (unsigned char)n;
		return jbytes(env, raw, (int)len);
	}
	/* install info (sub action 2): [2][force int][count] then length-prefixed URL and store id pairs */
	len = 6;
	for (int i = 0; t && i < t->n; i++) {
		if (strcmp(t->kv[i].k, "hbbtv")) continue;
		char f[2][512];
		split(t->kv[i].v, f, 2);
		for (int j = 0; j < 2; j++) {
			size_t l = strlen(f[j]);
			if (len + 4 + l > sizeof raw) break;
			unsigned char be[4] = { l >> 24, l >> 16, l >> 8, l };
			memcpy(raw + len, be, 4);
			memcpy(raw + len + 4, f[j], l);
			len += 4 + l;
		}
		n++;
	}
	tvlog("native_receive_hbbtv app=%s port=%d csosid=%s -> %d item(s)", NS(a), port, NS(c), n);
	if (!n) return NULL;
	raw[0] = 2; raw[1] = raw[2] = raw[3] = 0; raw[4] = 1; raw[5] = (unsigned char)n;
	return jbytes(env, raw, (int)len);
}

static jbyteArray adid(JNIEnv *env, const char *what)
{
	Tv *t = NULL;
	for (int i = 0; !t && i < data_count(); i++)
		if (tpresent(data_tv(i))) t = data_tv(i);
	unsigned char k[16];
	for (int i = 0; i < 4; i++) {
		char n[4] = { (char)('0' + i), 0 };
		unsigned h = fnv(what, t ? tget(t, "uuid") : "", n);
		memcpy(k + 4 * i, &h, 4);
	}
	tvlog("native_get_ad_id_enc_%s -> 16 bytes", what);
	return jbytes(env, k, 16);
}

J(jbyteArray, native_1get_1ad_1id_1enc_1key)(JNIEnv *env, jclass cls) { IN; return adid(env, "key"); }
J(jbyteArray, native_1get_1ad_1id_1enc_1iv)(JNIEnv *env, jclass cls) { IN; return adid(env, "iv"); }

/* ---------- content guide ---------- */
J(jbyteArray, VRXGETSUPPORTCONTENTS)(JNIEnv *env, jclass cls, jstring tvurl)
{
	IN;
	const char *u = js(env, tvurl);
	data_load(0); /* the guide as the data file holds it now */
	Tv *t = find_url(u);
	if (!t) { tvlog("VRXGETSUPPORTCONTENTS %s -> no TV", NS(u)); return NULL; }
	Buf b = { 0 };
	int n = 0;
	bput(&b, "<?xml version=\"1.0\"?><X_KindList>");
	for (int i = 0; i < t->n; i++) {
		if (strcmp(t->kv[i].k, "kind")) continue;
		char f[3][512];
		split(t->kv[i].v, f, 3);
		bput(&b, "<X_Kind>");
		elem(&b, "X_Name", f[1]);
		elem(&b, "X_KindId", f[0]);
		elem(&b, "X_SearchEnable", strcmp(f[2], "true") ? "false" : "true");
		bput(&b, "</X_Kind>");
		n++;
	}
	bput(&b, "</X_KindList>");
	tvlog("VRXGETSUPPORTCONTENTS -> %d kind(s)", n);
	jbyteArray r = jbytes(env, b.p, (int)b.n);
	free(b.p);
	return r;
}

static int http_port(void);

/* content kind|title|product_id|date|genre(0xNN)|duration(s)|description|detail|service|channel */
static int content_match(const char *v, const char *kind, const char *keyword, char f[10][512])
{
	split(v, f, 10);
	if (!kind || strcmp(f[0], kind)) return 0;
	return !keyword || !*keyword || strcasestr(f[1], keyword) || strcasestr(f[6], keyword);
}

J(jbyteArray, VRXGETCONTENTSLIST)(JNIEnv *env, jclass cls, jstring tvurl, jstring start_, jstring kind_, jstring kw_,
		jstring count_, jbyteArray remain, jbyteArray next)
{
	IN;
	const char *u = js(env, tvurl), *ss = js(env, start_), *kind = js(env, kind_), *kw = js(env, kw_), *cs = js(env, count_);
	Tv *t = find_url(u);
	if (!t) { tvlog("VRXGETCONTENTSLIST %s -> no TV", NS(u)); return NULL; }
	int start = ss ? atoi(ss) : 0, count = cs ? atoi(cs) : 0, total = 0, ret = 0;
	if (count <= 0) count = 20;
	if (tint(t, "guide_page", 0) > 0 && count > tint(t, "guide_page", 0)) count = tint(t, "guide_page", 0);
	Buf b = { 0 };
	bput(&b, "<?xml version=\"1.0\"?><X_ContentsList>");
	for (int i = 0; i < t->n; i++) {
		char f[10][512];
		if (strcmp(t->kv[i].k, "content") || !content_match(t->kv[i].v, kind, kw, f)) continue;
		if (total++ < start || ret >= count) continue;
		ret++;
		char thumb[600], arg[600];
		snprintf(thumb, sizeof thumb, "http://127.0.0.1:%d/guide/thumb/%s.png", http_port(), f[2]);
		snprintf(arg, sizeof arg, "product_id=%s", f[2]);
		bput(&b, "<X_Contents>");
		elem(&b, "X_Title", f[1]);
		elem(&b, "X_Thumbnail", thumb);
		elem(&b, "X_ProductId", f[2]);
		elem(&b, "X_AppArg", arg);
		elem(&b, "X_Date", f[3]);
		elem(&b, "X_ViewCount", "0");
		elem(&b, "X_Description", f[6]);
		elem(&b, "X_Group", f[0]);
		elem(&b, "X_GenreCode", *f[4] ? f[4] : NULL);
		elem(&b, "X_Duration", *f[5] ? f[5] : NULL);
		elem(&b, "X_ServiceName", *f[8] ? f[8] : NULL);
		elem(&b, "X_ServiceId", *f[9] ? f[9] : NULL);
		elem(&b, "X_MajorChannel", *f[9] ? f[9] : NULL);
		elem(&b, "X_DescriptionDetailFlag", *f[7] ? "1" : "0");
		elem(&b, "X_DescriptionDetailId", *f[7] ? f[2] : NULL);
		/* yyyyMMddHHmmss (GMT): the detail stays available */
		elem(&b, "X_DescriptionExpireTime", *f[7] ? "20991231235959" : NULL);
		bput(&b, "</X_Contents>");
	}
	bput(&b, "</X_ContentsList>");
	/* out: remain flag in remain[0] ('1' = more pages), next start index as ASCII in next[] */
	int nxt = start + ret, more = nxt < total;
	char nb[16];
	snprintf(nb, sizeof nb, "%d", nxt);
	if (remain && (*env)->GetArrayLength(env, remain) > 0) {
		jbyte m = more ? '1' : '0';
		(*env)->SetByteArrayRegion(env, remain, 0, 1, &m);
	}
	if (next) {
		int cap = (*env)->GetArrayLength(env, next), l = (int)strlen(nb);
		if (l > cap) l = cap;
		(*env)->SetByteArrayRegion(env, next, 0, l, (const jbyte *)nb);
	}
	tvlog("VRXGETCONTENTSLIST kind=%s keyword=%s start=%d count=%d -> %d of %d", NS(kind), NS(kw), start, count, ret, total);
	jbyteArray r = jbytes(env, b.p, (int)b.n);
	free(b.p);
	return r;
}

J(jbyteArray, VRXGETCONTENTSDESCRIPTIONDETAIL)(JNIEnv *env, jclass cls, jstring tvurl, jstring kind_, jstring kw_,
		jstring detail_, jstring expire_)
{
	IN;
	const char *u = js(env, tvurl), *kind = js(env, kind_), *kw = js(env, kw_), *d = js(env, detail_), *ex = js(env, expire_);
	Tv *t = find_url(u);
	const char *text = NULL;
	char f[10][512];
	for (int i = 0; t && d && i < t->n && !text; i++)
		if (!strcmp(t->kv[i].k, "content") && content_match(t->kv[i].v, kind, NULL, f) && !strcmp(f[2], d) && *f[7])
			text = t->kv[i].v;
	tvlog("VRXGETCONTENTSDESCRIPTIONDETAIL kind=%s keyword=%s id=%s expire=%s -> %s", NS(kind), NS(kw), NS(d), NS(ex),
		text ? "found" : "(null)");
	if (!text) return NULL;
	split(text, f, 10);
	return jbytes(env, f[7], (int)strlen(f[7]));
}

/* ---------- DMC: the TV as renderer ---------- */
/* The phone's own media server (DMS) contents, so the renderer knows their durations. */
typedef struct { char path[1024], url[512], title[256]; int secs; } DmsItem;
static DmsItem g_dms[64];
static int g_ndms, g_dms_port, g_dms_started, g_dms_seq;

static long duration_of(const char *uri)
{
	for (int i = 0; i < g_ndms; i++)
		if (!strcmp(g_dms[i].url, uri)) return g_dms[i].secs * 1000L;
	for (int i = 0; i < data_count(); i++) { /* one of the TV's own recordings */
		Tv *t = data_tv(i);
		for (int k = 0; t && k < t->n; k++) {
			char f[11][512], url[600];
			if (strcmp(t->kv[k].k, "object")) continue;
			split(t->kv[k].v, f, 11);
			snprintf(url, sizeof url, "http://127.0.0.1:%d/dms/content/%s", http_port(), f[0]);
			if (!strcmp(url, uri)) return parse_hms(f[6]);
		}
	}
	return 0;
}

J(jint, VRDMCINIT)(JNIEnv *env, jclass cls, jint port) { IN; g_dmc.init = 1; tvlog("VRDMCINIT port %d", port); return 0; }
J(jint, VRDMCTERMINATE)(JNIEnv *env, jclass cls) { IN; g_dmc.init = 0; tvlog("VRDMCTERMINATE"); return 0; }
J(jint, VRDMCSETCONNECTSERVER)(JNIEnv *env, jclass cls, jstring s) { IN; tvlog("VRDMCSETCONNECTSERVER %s", NS(js(env, s))); return 0; }

J(jint, VRDMCSETCONNECTRNDERER)(JNIEnv *env, jclass cls, jstring r)
{
	IN;
	const char *u = js(env, r);
	int kind = -1;
	Tv *t = find_udn(u, &kind);
	int ok = t && kind == DEV_DMR && thascap(t, "VR_DMR");
	LOCK;
	snprintf(g_dmc.renderer, sizeof g_dmc.renderer, "%s", ok ? u : "");
	UNLOCK;
	tvlog("VRDMCSETCONNECTRNDERER %s -> %s", NS(u), ok ? tname(t) : "no such renderer");
	return ok ? 0 : -1;
}

J(jint, VRDMCGETMUTE)(JNIEnv *env, jclass cls, jint a, jstring ch)
{
	IN;
	Tv *t = renderer_tv();
	int v = t ? st(t)->mute : -1;
	tvlog("VRDMCGETMUTE %s -> %d", NS(js(env, ch)), v);
	return v;
}

J(jint, VRDMCSETMUTE)(JNIEnv *env, jclass cls, jint a, jstring ch, jint m)
{
	IN;
	LOCK;
	Tv *t = renderer_tv();
	if (t) { st(t)->mute = m != 0; emit(1); }
	UNLOCK;
	tvlog("VRDMCSETMUTE %s %d -> %s", NS(js(env, ch)), m, t ? "ok" : "no renderer");
	return t ? 0 : -1;
}

J(jint, VRDMCGETVOLUME)(JNIEnv *env, jclass cls, jint a, jstring ch)
{
	IN;
	Tv *t = renderer_tv();
	int v = t ? st(t)->volume : -1;
	tvlog("VRDMCGETVOLUME %s -> %d", NS(js(env, ch)), v);
	return v;
}

J(jint, VRDMCSETVOLUME)(JNIEnv *env, jclass cls, jint a, jstring ch, jint v)
{
	IN;
	LOCK;
	Tv *t = renderer_tv();
	int ok = t && v >= 0 && v <= 100;
	if (ok) { st(t)->volume = v; emit(1); }
	UNLOCK;
	tvlog("VRDMCSETVOLUME %s %d -> %s", NS(js(env, ch)), v, ok ? "ok" : "refused");
	return ok ? 0 : -1;
}

static jint dmc_id(const char *name, int which, int v)
{
	LOCK;
	Tv *t = renderer_tv();
	if (t) {
		St *s = st(t);
		int *p = which == 1 ? &s->audio : which == 2 ? &s->dualmono : which == 3 ? &s->subtitle : &s->charcode;
		*p = v;
		emit(1);
	}
	UNLOCK;
	tvlog("%s %d -> %s", name, v, t ? "ok" : "no renderer");
	return t ? 0 : -1;
}

J(jint, VRDMCSETAUDIOID)(JNIEnv *env, jclass cls, jint a, jint id) { IN; return dmc_id("VRDMCSETAUDIOID", 1, id); }
J(jint, VRDMCSETDUALMONOMODEID)(JNIEnv *env, jclass cls, jint a, jint id) { IN; return dmc_id("VRDMCSETDUALMONOMODEID", 2, id); }
J(jint, VRDMCSETSUBTITLEID)(JNIEnv *env, jclass cls, jint a, jint id) { IN; return dmc_id("VRDMCSETSUBTITLEID", 3, id); }
J(jint, VRDMCSETSUBTITLECHARCODEID)(JNIEnv *env, jclass cls, jint a, jint id) { IN; return dmc_id("VRDMCSETSUBTITLECHARCODEID", 4, id); }

J(jint, VRDMCSETAVTRANSPORTURI)(JNIEnv *env, jclass cls, jint n, jint inst, jstring uri, jstring meta)
{
	IN;
	const char *u = js(env, uri), *m = js(env, meta);
	LOCK;
	int ok = renderer_tv() && u && *u;
	if (ok) {
		snprintf(g_dmc.uri, sizeof g_dmc.uri, "%s", u);
		g_dmc.has_uri = 1;
		g_dmc.pos_ms = 0;
		g_dmc.dur_ms = duration_of(u);
		snprintf(g_dmc.state, sizeof g_dmc.state, "STOPPED");
		emit(2);
	}
	UNLOCK;
	tvlog("VRDMCSETAVTRANSPORTURI %s meta=%zu chars -> %s", NS(u), m ? strlen(m) : 0, ok ? "ok" : "refused");
	return ok ? 0 : -1;
}

static unsigned crc32b(unsigned c, const unsigned char *p, size_t n)
{
	for (c = ~c; n--; )
		for (int k = 0, b = *p++; k < 8; k++, b >>= 1) c = (c >> 1) ^ (0xEDB88320 & -((c ^ b) & 1));
	return ~c;
}

/* The renderer reads the URI it plays, as a TV fetches it from the server named: an http URL on this
 * machine (127.x.x.x) is read to its end; the log tells the status, the bytes read and their CRC-32. */
static void *fetch(void *arg)
{
	char *uri = arg, host[64] = "", path[1024] = "/", h[8192];
	int port = 80, status = 0, fd = -1;
	size_t hn = 0, body = 0;
	long long n = 0;
	unsigned crc = 0;
	unsigned char buf[65536];
	struct sockaddr_in a = { .sin_family = AF_INET };
	if (sscanf(uri, "http://%63[0-9.]:%d%1023s", host, &port, path) >= 2 && !strncmp(host, "127.", 4)
			&& inet_pton(AF_INET, host, &a.sin_addr) == 1 && (fd = socket(AF_INET, SOCK_STREAM, 0)) >= 0) {
		a.sin_port = htons(port);
		int l = snprintf(h, sizeof h, "GET %s HTTP/1.0\r\nHost: %s:%d\r\n\r\n", path, host, port);
		ssize_t r;
		if (connect(fd, (struct sockaddr *)&a, sizeof a) == 0 && send(fd, h, l, MSG_NOSIGNAL) == l)
			while ((r = read(fd, buf, sizeof buf)) > 0) {
				size_t off = 0;
				if (!body) { /* the header, then the body's first bytes */
					size_t take = (size_t)r < sizeof h - 1 - hn ? (size_t)r : sizeof h - 1 - hn;
					memcpy(h + hn, buf, take);
					h[hn += take] = 0;
					char *e = strstr(h, "\r\n\r\n");
					if (!e) continue;
					body = 1;
					off = e + 4 - h - (hn - take);
					sscanf(h, "HTTP/%*s %d", &status);
				}
				crc = crc32b(crc, buf + off, r - off);
				n += r - off;
			}
	}
	if (fd >= 0) close(fd);
	tvlog("renderer GET %s -> %d, %lld bytes, crc32 %08x", uri, status, n, crc);
	free(uri);
	return NULL;
}

J(jint, VRDMCPLAY)(JNIEnv *env, jclass cls, jint n, jint inst, jstring speed)
{
	IN;
	const char *sp = js(env, speed);
	LOCK;
	int ok = renderer_tv() && g_dmc.has_uri;
	if (ok) {
		pthread_t th;
		if (!strcmp(g_dmc.state, "STOPPED") && pthread_create(&th, NULL, fetch, strdup(g_dmc.uri)) == 0) pthread_detach(th);
		if (strcmp(g_dmc.state, "PLAYING")) g_play_at = now_ms();
		snprintf(g_dmc.state, sizeof g_dmc.state, "PLAYING");
		snprintf(g_dmc.speed, sizeof g_dmc.speed, "%s", sp && *sp && strcmp(sp, "0") ? sp : "1");
		emit(2);
	}
	UNLOCK;
	tvlog("VRDMCPLAY speed=%s -> %s", NS(sp), ok ? "playing" : "no media");
	return ok ? 0 : -1;
}

J(jint, VRDMCPAUSE)(JNIEnv *env, jclass cls, jint n, jint inst)
{
	IN;
	LOCK;
	int ok = renderer_tv() && g_dmc.has_uri && strcmp(g_dmc.state, "STOPPED");
	if (ok && !strcmp(g_dmc.state, "PLAYING")) {
		g_dmc.pos_ms = dmc_pos();
		snprintf(g_dmc.state, sizeof g_dmc.state, "PAUSED_PLAYBACK");
		emit(2);
	}
	UNLOCK;
	tvlog("VRDMCPAUSE -> %s", ok ? "paused" : "not playing");
	return ok ? 0 : -1;
}

J(jint, VRDMCSTOP)(JNIEnv *env, jclass cls, jint n, jint inst)
{
	IN;
	LOCK;
	int ok = renderer_tv() != NULL;
	if (ok && g_dmc.has_uri) {
		g_dmc.pos_ms = 0;
		snprintf(g_dmc.state, sizeof g_dmc.state, "STOPPED");
		emit(2);
	}
	UNLOCK;
	tvlog("VRDMCSTOP -> %s", ok ? "stopped" : "no renderer");
	return ok ? 0 : -1;
}

J(jint, VRDMCSEEK)(JNIEnv *env, jclass cls, jint n, jint inst, jstring unit, jstring target)
{
	IN;
	const char *un = js(env, unit), *tg = js(env, target);
	LOCK;
	int ok = renderer_tv() && g_dmc.has_uri && tg;
	if (ok) {
		long p = parse_hms(tg);
		if (g_dmc.dur_ms > 0 && p > g_dmc.dur_ms) p = g_dmc.dur_ms;
		g_dmc.pos_ms = p;
		g_play_at = now_ms();
	}
	UNLOCK;
	tvlog("VRDMCSEEK %s %s -> %s", NS(un), NS(tg), ok ? "ok" : "refused");
	return ok ? 0 : -1;
}

J(jint, VRDMCGETPROTOCOLINFO)(JNIEnv *env, jclass cls, jint n, jobject res)
{
	IN;
	Tv *t = renderer_tv();
	if (!t || !res) { tvlog("VRDMCGETPROTOCOLINFO -> no renderer"); return -1; }
	set_str(env, res, "sink", tgetd(t, "sink", "http-get:*:video/mpeg:*,http-get:*:video/mp4:*,http-get:*:audio/mpeg:*,"
		"http-get:*:audio/mp4:*,http-get:*:image/jpeg:*,http-get:*:image/png:*"));
	set_str(env, res, "source", "");
	tvlog("VRDMCGETPROTOCOLINFO -> sink of %s", tname(t));
	return 0;
}

J(jint, VRDMCGETPOSITIONINFO)(JNIEnv *env, jclass cls, jint n, jlong to, jobject res)
{
	IN;
	char rel[32], dur[32];
	LOCK;
	int ok = renderer_tv() && res;
	hms(dmc_pos(), rel, sizeof rel);
	hms(g_dmc.dur_ms, dur, sizeof dur);
	if (ok) {
		set_int(env, res, "Track", g_dmc.has_uri);
		set_str(env, res, "TrackDuration", dur);
		set_str(env, res, "TrackMetaData", "");
		set_str(env, res, "TrackURI", g_dmc.uri);
		set_str(env, res, "RelTime", rel);
		set_str(env, res, "AbsTime", rel);
		set_str(env, res, "RelCount", "2147483647");
		set_str(env, res, "AbsCount", "2147483647");
	}
	UNLOCK;
	tvlog("VRDMCGETPOSITIONINFO -> %s / %s", rel, dur);
	return ok ? 0 : -1;
}

J(jint, VRDMCGETTRANSPORTINFO)(JNIEnv *env, jclass cls, jint n, jlong to, jobject res)
{
	IN;
	LOCK;
	int ok = renderer_tv() && res;
	dmc_pos();
	if (ok) {
		set_str(env, res, "mCurrentTransportState", g_dmc.state);
		set_str(env, res, "mCurrentTransportStatus", "OK");
		set_str(env, res, "mCurrentSpeed", g_dmc.speed);
	}
	UNLOCK;
	tvlog("VRDMCGETTRANSPORTINFO -> %s", g_dmc.state);
	return ok ? 0 : -1;
}

J(jint, VRDMCGETMEDIAINFO)(JNIEnv *env, jclass cls, jint n, jlong to, jobject res)
{
	IN;
	char dur[32];
	LOCK;
	int ok = renderer_tv() && res;
	hms(g_dmc.dur_ms, dur, sizeof dur);
	if (ok) {
		set_int(env, res, "mTrackNum", g_dmc.has_uri);
		set_str(env, res, "mCurrentUri", g_dmc.uri);
		set_str(env, res, "mDuration", dur);
		set_str(env, res, "mCurrentUriMetaData", "");
		set_str(env, res, "mNextUri", "");
		set_str(env, res, "mNextUriMetaData", "");
	}
	UNLOCK;
	tvlog("VRDMCGETMEDIAINFO -> %s", g_dmc.uri);
	return ok ? 0 : -1;
}

/* ---------- DMS: the phone's media server, as the TV sees it ---------- */
J(jint, VRDMSINIT)(JNIEnv *env, jclass cls, jint port, jstring v, jstring i, jstring a)
{
	IN;
	g_dms_port = port;
	tvlog("VRDMSINIT port %d %s %s %s", port, NS(js(env, v)), NS(js(env, i)), NS(js(env, a)));
	return 0;
}

static int serve(unsigned addr, int port);
static int g_dms_listening;

/* The phone's server listens on the phone's address at the port VRDMSINIT gave (another free one if
 * that is taken, e.g. by a second run on this machine); the URLs it hands out name that port. */
J(jint, VRDMSSTARTSERVER)(JNIEnv *env, jclass cls, jstring name, jstring u, jstring root, jstring addr, jstring port)
{
	IN;
	LOCK;
	if (!g_dms_listening && !(g_dms_listening = serve(PHONE_ADDR, g_dms_port))) g_dms_listening = serve(PHONE_ADDR, 0);
	if (g_dms_listening) g_dms_port = g_dms_listening;
	g_dms_started = g_dms_listening != 0;
	UNLOCK;
	tvlog("VRDMSSTARTSERVER %s -> %s port %d", NS(js(env, name)), g_dms_started ? "listening" : "cannot listen", g_dms_port);
	return g_dms_started ? 0 : -1;
}

J(jint, VRDMSSTOPSERVER)(JNIEnv *env, jclass cls) { IN; g_dms_started = 0; tvlog("VRDMSSTOPSERVER"); return 0; }
J(jint, VRDMSTERMINATE)(JNIEnv *env, jclass cls) { IN; LOCK; g_ndms = 0; UNLOCK; tvlog("VRDMSTERMINATE"); return 0; }

J(jstring, VRDMSADDCONTENTS)(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4,
		jstring a5, jint secs, jint a7)
{
	IN;
	const char *path = js(env, a0), *p1 = js(env, a1), *p3 = js(env, a3);
	(void)a2; (void)a4; (void)a5; (void)a7;
	char url[512] = "";
	LOCK;
	if (g_dms_started && path && *path) {
		DmsItem *d = NULL;
		for (int i = 0; i < g_ndms; i++)
			if (!strcmp(g_dms[i].path, path)) d = &g_dms[i];
		if (!d) {
			d = &g_dms[g_ndms < 64 ? g_ndms++ : 63];
			const char *ext = strrchr(path, '.'), *base = strrchr(path, '/');
			snprintf(d->path, sizeof d->path, "%s", path);
			snprintf(d->url, sizeof d->url, "http://127.0.0.2:%d/dms/%d%s", g_dms_port, ++g_dms_seq,
				ext && !strchr(ext, '/') ? ext : "");
			snprintf(d->title, sizeof d->title, "%s", p3 && *p3 ? p3 : base ? base + 1 : path);
		}
		d->secs = secs;
		snprintf(url, sizeof url, "%s", d->url);
	}
	UNLOCK;
	tvlog("VRDMSADDCONTENTS %s %s %s %ds -> %s", NS(path), NS(p1), NS(p3), secs, *url ? url : "(null)");
	return jstr(env, *url ? url : NULL);
}

J(jint, VRDMSREMOVECONTENTS)(JNIEnv *env, jclass cls, jstring p)
{
	IN;
	const char *path = js(env, p);
	int found = 0;
	LOCK;
	for (int i = 0; path && i < g_ndms; i++)
		if (!strcmp(g_dms[i].path, path)) { g_dms[i] = g_dms[--g_ndms]; found = 1; break; }
	UNLOCK;
	tvlog("VRDMSREMOVECONTENTS %s -> %s", NS(path), found ? "removed" : "not listed");
	return found ? 0 : -1;
}

/* The TV's media server over HTTP, on a free loopback port (shared by all stand-in TVs): GET
 * /dms/content/<id> sends the object of the data file with its size and mime type (zero bytes
 * standing for the content; a photo starts with a small solid-colour JPEG), GET /dms/thumbnail/... a tiny
 * body, GET /guide/thumb/<id>.png a small PNG (content guide thumbnails), GET /nrc/notification/<port>
 * the TV's message poll; POST /dms/upload/<n> (Expect: 100-continue honoured) takes the file and answers 201.
 * The same loop serves the phone's media server (VRDMSSTARTSERVER) on the phone's address: GET of a
 * URL that VRDMSADDCONTENTS handed out sends that file's bytes. */
static int g_http_port;

/* The phone's media server: the file VRDMSADDCONTENTS handed out at this path, while it runs. */
static void serve_phone_file(int c, const char *method, const char *path)
{
	char file[1024] = "", hd[256], buf[65536];
	LOCK;
	for (int i = 0; g_dms_started && i < g_ndms; i++)
		if (!strcmp(strchr(g_dms[i].url + 7, '/'), path)) snprintf(file, sizeof file, "%s", g_dms[i].path);
	UNLOCK;
	FILE *f = !strcmp(method, "GET") && *file ? fopen(file, "rb") : NULL;
	struct stat sb;
	if (!f || fstat(fileno(f), &sb)) {
		const char *nf = "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
		tvlog("phone HTTP %s %s -> 404", method, path);
		send(c, nf, strlen(nf), MSG_NOSIGNAL);
		if (f) fclose(f);
		return;
	}
	snprintf(hd, sizeof hd, "HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: %lld\r\n"
		"Connection: close\r\n\r\n", (long long)sb.st_size);
	tvlog("phone HTTP GET %s -> 200 %lld bytes of %s", path, (long long)sb.st_size, file);
	int ok = send(c, hd, strlen(hd), MSG_NOSIGNAL) > 0;
	for (size_t r; ok && (r = fread(buf, 1, sizeof buf, f)) > 0; ) ok = send(c, buf, r, MSG_NOSIGNAL) == (ssize_t)r;
	fclose(f);
}

/* The picture of a photo of the TV's own: an 8x8 sky-blue baseline JPEG (quantisation 1, a DC value
 * per component and end of block). */
static size_t placeholder_jpeg(unsigned char *o)
{
	static const unsigned char head[] = { 0xFF,0xD8, 0xFF,0xDB,0,67,0 }, tail[] = {
		0xFF,0xC0,0,17,8,0,8,0,8,3,1,0x11,0,2,0x11,0,3,0x11,0,
		0xFF,0xC4,0,22,0x00,0,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,7,9,10,
		0xFF,0xC4,0,20,0x10,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		0xFF,0xDA,0,12,3,1,0,2,0,3,0,0,63,0, 0x06,0xA9,0xF8,0x8B,0x5F, 0xFF,0xD9 };
	memcpy(o, head, sizeof head);
	memset(o + sizeof head, 1, 64);
	memcpy(o + sizeof head + 64, tail, sizeof tail);
	return sizeof head + 64 + sizeof tail;
}

/* GET /dms/content/<id>: the item of the data file (the first TV that has it), with its size and mime
 * type; the bytes are zeros, after the placeholder picture for a JPEG photo. */
static void serve_object(int c, const char *id)
{
	char f[11][512], mime[512] = "", hd[768];
	unsigned char buf[65536] = { 0 };
	long long size = -1;
	LOCK;
	for (int i = 0; size < 0 && i < data_count(); i++)
		for (int k = 0; size < 0 && k < data_tv(i)->n; k++)
			if (!strcmp(data_tv(i)->kv[k].k, "object") && split(data_tv(i)->kv[k].v, f, 11) > 7
					&& !strcmp(f[0], id) && !strcmp(f[2], "item")) {
				size = atoll(f[7]);
				snprintf(mime, sizeof mime, "%s", f[5]);
			}
	UNLOCK;
	if (size < 0) {
		const char *nf = "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
		tvlog("HTTP GET /dms/content/%s -> 404", id);
		send(c, nf, strlen(nf), MSG_NOSIGNAL);
		return;
	}
	size_t first = !strcmp(mime, "image/jpeg") ? placeholder_jpeg(buf) : 0;
	if (size < (long long)first) size = first;
	snprintf(hd, sizeof hd, "HTTP/1.1 200 OK\r\nContent-Type: %s\r\nContent-Length: %lld\r\nConnection: close\r\n\r\n",
		*mime ? mime : "application/octet-stream", size);
	tvlog("HTTP GET /dms/content/%s -> 200 %lld bytes %s", id, size, mime);
	int ok = send(c, hd, strlen(hd), MSG_NOSIGNAL) > 0;
	for (long long left = size; ok && left > 0; memset(buf, 0, first)) {
		size_t n = left < (long long)sizeof buf ? (size_t)left : sizeof buf;
		ok = send(c, buf, n, MSG_NOSIGNAL) == (ssize_t)n;
		left -= n;
	}
}

/* A held message poll: answered after its time, or at once when the app hangs up; with the TV's
 * message when it has one, else empty (after 30 s; the app waits up to 65 s). */
typedef struct { int c, ms; char *msg; } Held;
static void *hold_poll(void *arg)
{
	Held *h = arg;
	struct pollfd p = { .fd = h->c, .events = POLLIN };
	char r[1024];
	const char *m = poll(&p, 1, h->ms) == 0 && h->msg ? h->msg : "";
	snprintf(r, sizeof r, "HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: %d\r\n"
		"Connection: close\r\n\r\n%s", (int)strlen(m), m);
	if (send(h->c, r, strlen(r), MSG_NOSIGNAL) >= 0) shutdown(h->c, SHUT_WR);
	close(h->c);
	free(h->msg);
	free(h);
	return NULL;
}

static void *http_main(void *arg)
{
	int lfd = (int)(long)arg;
	for (;;) {
		int c = accept(lfd, NULL, NULL);
		if (c < 0) continue;
		char h[8192];
		int n = 0;
		ssize_t r;
		while (n < (int)sizeof h - 1 && (r = read(c, h + n, sizeof h - 1 - n)) > 0) {
			n += r;
			h[n] = 0;
			if (strstr(h, "\r\n\r\n")) break;
		}
		h[n] = 0;
		char method[8] = "", path[512] = "";
		sscanf(h, "%7s %511s", method, path);
		char *body = strstr(h, "\r\n\r\n");
		long have = body ? n - (body + 4 - h) : 0, len = 0;
		char *cl = strcasestr(h, "\r\nContent-Length:");
		if (cl) len = atol(cl + 17);
		struct sockaddr_in la;
		socklen_t ll = sizeof la;
		if (getsockname(c, (struct sockaddr *)&la, &ll) == 0 && la.sin_addr.s_addr == htonl(PHONE_ADDR)) {
			serve_phone_file(c, method, path);
		} else if (!strcmp(method, "POST") && !strncmp(path, "/dms/upload/", 12)) {
			if (strcasestr(h, "Expect: 100-continue") && write(c, "HTTP/1.1 100 Continue\r\n\r\n", 25) < 0) { close(c); continue; }
			char buf[4096];
			if (strcasestr(h, "Transfer-Encoding: chunked")) {
				/* chunked body: read until it ends with the last chunk "0\r\n\r\n" (framing counted) */
				char win[5];
				int wn = 0;
				for (long i = 0; i < have; i++) {
					if (wn == 5) { memmove(win, win + 1, 4); wn = 4; }
					win[wn++] = body[4 + i];
				}
				while (!(wn == 5 && !memcmp(win, "0\r\n\r\n", 5)) && (r = read(c, buf, sizeof buf)) > 0) {
					have += r;
					for (ssize_t i = 0; i < r; i++) {
						if (wn == 5) { memmove(win, win + 1, 4); wn = 4; }
						win[wn++] = buf[i];
					}
				}
			} else {
				while (have < len && (r = read(c, buf, sizeof buf)) > 0) have += r;
			}
			tvlog("HTTP POST %s %ld bytes -> 201", path, have);
			const char *ok = "HTTP/1.1 201 Created\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
			if (write(c, ok, strlen(ok)) < 0) { close(c); continue; }
		} else if (!strcmp(method, "GET") && !strncmp(path, "/guide/thumb/", 13)) {
			/* a content guide thumbnail: a small solid PNG */
			static const unsigned char png[] = { 137,80,78,71,13,10,26,10,0,0,0,13,73,72,68,82,0,0,0,4,0,0,0,3,8,2,0,0,0,
				59,150,57,145,0,0,0,16,73,68,65,84,120,156,99,112,104,56,0,71,12,56,57,0,89,54,18,1,211,94,249,99,0,0,0,0,
				73,69,78,68,174,66,96,130 };
			char hd[256];
			snprintf(hd, sizeof hd, "HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: %d\r\nConnection: close\r\n\r\n",
				(int)sizeof png);
			tvlog("HTTP GET %s -> 200 %d bytes", path, (int)sizeof png);
			if (write(c, hd, strlen(hd)) < 0 || write(c, png, sizeof png) < 0) { close(c); continue; }
		} else if (!strcmp(method, "GET") && !strncmp(path, "/nrc/notification/", 18)) {
			/* the message long-poll of the TV whose port ends the path: the poll is held; the first
			 * one of a connection gets the TV's "message" (data file) after its seconds */
			char tu[64], f[2][512];
			snprintf(tu, sizeof tu, "http://127.0.0.1:%d/", atoi(path + 18));
			Held *hd = calloc(1, sizeof *hd);
			hd->c = c;
			hd->ms = 30000;
			LOCK;
			Tv *t = find_url(tu);
			if (t && tget(t, "message") && !st(t)->message_sent && split(tget(t, "message"), f, 2) == 2) {
				st(t)->message_sent = 1;
				hd->ms = atoi(f[0]) * 1000;
				hd->msg = strdup(f[1]);
			}
			UNLOCK;
			pthread_t th;
			tvlog("HTTP GET %s -> held%s", path, hd->msg ? ", then the message" : "");
			if (pthread_create(&th, NULL, hold_poll, hd) == 0) pthread_detach(th);
			else { close(c); free(hd->msg); free(hd); }
			continue;
		} else if (!strcmp(method, "GET") && !strncmp(path, "/dms/content/", 13)) {
			serve_object(c, path + 13);
		} else if (!strcmp(method, "GET") && !strncmp(path, "/dms/", 5)) {
			int size = 64;
			char hd[256], buf[8192];
			memset(buf, 0x47, sizeof buf);
			snprintf(hd, sizeof hd, "HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\n"
				"Content-Length: %d\r\nConnection: close\r\n\r\n", size);
			tvlog("HTTP GET %s -> 200 %d bytes", path, size);
			if (write(c, hd, strlen(hd)) < 0 || write(c, buf, size) < 0) { close(c); continue; }
		} else {
			tvlog("HTTP %s %s -> 404", method, path);
			const char *nf = "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
			if (write(c, nf, strlen(nf)) < 0) { close(c); continue; }
		}
		shutdown(c, SHUT_WR);
		close(c);
	}
	return NULL;
}

/* Listens on addr:port (port 0: a free one) and serves it with http_main; returns the port, 0 if it
 * cannot listen. */
static int serve(unsigned addr, int port)
{
	int fd = socket(AF_INET, SOCK_STREAM, 0), one = 1;
	struct sockaddr_in a = { .sin_family = AF_INET, .sin_port = htons(port) };
	a.sin_addr.s_addr = htonl(addr);
	socklen_t al = sizeof a;
	setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
	if (fd < 0 || bind(fd, (struct sockaddr *)&a, sizeof a) || listen(fd, 8)
			|| getsockname(fd, (struct sockaddr *)&a, &al)) {
		if (fd >= 0) close(fd);
		return 0;
	}
	pthread_t th;
	if (pthread_create(&th, NULL, http_main, (void *)(long)fd) == 0) pthread_detach(th);
	return ntohs(a.sin_port);
}

/* Starts the TV's receiver once; returns its port (0 if it cannot listen). */
static int http_port(void)
{
	if (!g_http_port && !(g_http_port = serve(INADDR_LOOPBACK, 0))) tvlog("HTTP: cannot listen");
	return g_http_port;
}

J(jstring, native_1getUploadInfomation)(JNIEnv *env, jclass cls, jstring dms, jstring container, jstring file)
{
	IN;
	const char *d = js(env, dms), *c = js(env, container), *f = js(env, file);
	int kind = -1;
	Tv *t = find_udn(d, &kind);
	struct stat sb;
	int ok = t && kind == DEV_DMS && thascap(t, "VR_UPDMS") && f && stat(f, &sb) == 0;
	tvlog("native_getUploadInfomation %s %s %s -> %s", NS(d), NS(c), NS(f), ok ? "ready" : "(null)");
	if (!ok) return NULL;
	LOCK;
	int id = ++st(t)->update_id;
	UNLOCK;
	const char *base = strrchr(f, '/');
	char date[32];
	time_t now = time(NULL);
	strftime(date, sizeof date, "%Y-%m-%dT%H:%M:%S", localtime(&now));
	Buf b = { 0 };
	bput(&b, "<?xml version=\"1.0\"?><DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\">"
		"<item id=\"upload-%d\" parentID=\"%s\" restricted=\"0\"><ContentPath>/upload/%d</ContentPath>", id, NS(c), id);
	elem(&b, "title", base ? base + 1 : f);
	elem(&b, "date", date);
	LOCK;
	int hp = http_port();
	UNLOCK;
	bput(&b, "<res importUri=\"http://127.0.0.1:%d/dms/upload/%d\" protocolinfo=\"http-get:*:video/mpeg:*\" size=\"%lld\""
		" duration=\"0:00:00\"></res></item></DIDL-Lite>", hp, id, (long long)sb.st_size);
	jstring r = jstr(env, bstr(&b));
	free(b.p);
	emit(3);
	return r;
}

/* ---------- DMP: browsing the TV's server, and the local streaming proxy ---------- */
static char g_dmp_server[96];
static struct { int port, playing; long long bytes, dur, pos; char root[1024], playlist[1024], content[2048]; } g_dmp, g_p2pp;

J(jint, VRDMPINIT)(JNIEnv *env, jclass cls) { IN; tvlog("VRDMPINIT"); return 0; }
J(jint, VRDMPEND)(JNIEnv *env, jclass cls) { IN; g_dmp_server[0] = 0; tvlog("VRDMPEND"); return 0; }

J(jint, VRDMPSETCONNECTSERVER)(JNIEnv *env, jclass cls, jstring s)
{
	IN;
	const char *u = js(env, s);
	int kind = -1;
	Tv *t = find_udn(u, &kind);
	int ok = t && kind == DEV_DMS;
	snprintf(g_dmp_server, sizeof g_dmp_server, "%s", ok ? u : "");
	tvlog("VRDMPSETCONNECTSERVER %s -> %s", NS(u), ok ? "ok" : "no such server");
	return ok ? 0 : -1;
}

/* object id|parent|container or item|title|date|mime|duration|size|source(tuner/rec/media)|channelNr|channelName
 * [|resolution WxH[|refID|ParentRefID]]: an item with a refID is the TV's live view, a reference to the
 * item (channel) it shows, whose container is ParentRefID; it carries the LiveViewUpdateID. */
static void didl_object(Buf *b, Tv *t, char f[14][512], int update)
{
	int cont = !strcmp(f[2], "container");
	bput(b, "<%s id=\"", cont ? "container" : "item");
	besc(b, f[0]);
	bput(b, "\" parentID=\"");
	besc(b, f[1]);
	bput(b, "\" restricted=\"1\"");
	if (!cont && *f[8]) bput(b, " pxn:ContentSourceType=\"%s\"", f[8]);
	if (!cont && *f[12]) {
		bput(b, " refID=\"");
		besc(b, f[12]);
		bput(b, "\" pxn:ParentRefID=\"");
		besc(b, f[13]);
		bput(b, "\" pxn:LiveViewUpdateID=\"%d\"", update);
	}
	bput(b, ">");
	elem(b, "dc:title", f[3]);
	elem(b, "dc:date", *f[4] ? f[4] : NULL);
	if (cont) {
		elem(b, "upnp:class", "object.container.storageFolder");
		if (*f[8]) elem(b, "ContainerSourceType", f[8]);
	} else {
		const char *m = f[5];
		elem(b, "upnp:class", !strncmp(m, "audio", 5) ? "object.item.audioItem.musicTrack"
			: !strncmp(m, "image", 5) ? "object.item.imageItem.photo" : "object.item.videoItem");
		if (*f[9]) elem(b, "channelNr", f[9]);
		if (*f[10]) elem(b, "channelName", f[10]);
		bput(b, "<res protocolInfo=\"http-get:*:%s:*\"", *m ? m : "video/mpeg");
		if (*f[6]) bput(b, " duration=\"%s\"", f[6]);
		if (*f[7]) bput(b, " size=\"%s\"", f[7]);
		if (*f[11]) bput(b, " resolution=\"%s\"", f[11]);
		bput(b, ">http://127.0.0.1:%d/dms/content/", http_port());
		besc(b, f[0]);
		bput(b, "</res>");
	}
	bput(b, "</%s>", cont ? "container" : "item");
}

/* Lists objects of the connected server's TV: mode 0 metadata of id, 1 children of id, 2 search
 * below id (criteria words: videoItem/audioItem/imageItem, contains "text"), 3 drives. */
static int dmp_list(JNIEnv *env, const char *call_, int mode, const char *id, int start, int count, const char *crit, jobject res)
{
	usleep(50 * 1000); /* a round trip to the TV's media server over the home network */
	Tv *t = find_udn(g_dmp_server, NULL);
	if (!t) {
		/* without DMPSETCONNECTSERVER, the TV that has this DMS */
		for (int i = 0; !t && i < data_count(); i++)
			if (tpresent(data_tv(i)) && tget(data_tv(i), "dms_udn")) t = data_tv(i);
	}
	if (!t || !res) { tvlog("%s %s -> no server", call_, NS(id)); return -1; }
	char want[256] = "";
	const char *q = crit ? strstr(crit, "contains \"") : NULL;
	if (q) { snprintf(want, sizeof want, "%s", q + 10); want[strcspn(want, "\"")] = 0; }
	const char *cls = !crit ? NULL : strstr(crit, "videoItem") ? "video" : strstr(crit, "audioItem") ? "audio"
		: strstr(crit, "imageItem") ? "image" : NULL;
	Buf b = { 0 };
	bput(&b, DIDL_OPEN);
	int total = 0, ret = 0, known = mode == 3 || !strcmp(NS(id), "0");
	LOCK;
	int update = st(t)->update_id;
	UNLOCK;
	for (int i = 0; i < t->n; i++) {
		char f[14][512];
		int drive = !strcmp(t->kv[i].k, "drive");
		if (!drive && strcmp(t->kv[i].k, "object")) continue;
		if (drive) { /* drive id|title: a container below the root */
			char d[2][512];
			split(t->kv[i].v, d, 2);
			for (int k = 0; k < 14; k++) f[k][0] = 0;
			snprintf(f[0], 512, "%s", d[0]);
			snprintf(f[1], 512, "0");
			snprintf(f[2], 512, "container");
			snprintf(f[3], 512, "%s", d[1]);
			snprintf(f[8], 512, "rec");
		} else split(t->kv[i].v, f, 14);
		if (id && !strcmp(f[0], id)) known = 1;
		int hit;
		if (mode == 0) hit = id && !strcmp(f[0], id);
		else if (mode == 1) hit = id && !strcmp(f[1], id);
		else if (mode == 3) hit = drive;
		else {
			/* below id: walk the parent chain (ids are few) */
			hit = !drive && strcmp(f[2], "container") && (!cls || !strncmp(f[5], cls, 5)) && (!*want || strcasestr(f[3], want));
			if (hit && id && strcmp(id, "0")) {
				char p[512];
				snprintf(p, sizeof p, "%s", f[1]);
				int depth = 0, under = 0;
				while (*p && strcmp(p, "0") && depth++ < 16) {
					if (!strcmp(p, id)) { under = 1; break; }
					int found = 0;
					for (int k = 0; k < t->n && !found; k++) {
						char g[2][512];
						if (strcmp(t->kv[k].k, "object")) continue;
						split(t->kv[k].v, g, 2);
						if (!strcmp(g[0], p)) { snprintf(p, sizeof p, "%s", g[1]); found = 1; }
					}
					if (!found) break;
				}
				hit = under;
			}
		}
		if (!hit) continue;
		if (total++ < start || (count > 0 && ret >= count)) continue;
		ret++;
		didl_object(&b, t, f, update);
	}
	bput(&b, "</DIDL-Lite>");
	if (!known) {
		free(b.p);
		tvlog("%s %s -> no such object", call_, NS(id));
		return -1;
	}
	set_str(env, res, "mResult", bstr(&b));
	set_int(env, res, "mNumberReturned", ret);
	set_int(env, res, "mTotalMatches", total);
	set_int(env, res, "mUpdateID", update);
	char thumb[128];
	snprintf(thumb, sizeof thumb, "http://127.0.0.1:%d/dms/thumbnail/", tint(t, "port", 55000));
	set_str(env, res, "mThumbnailUrl", thumb);
	free(b.p);
	tvlog("%s %s start=%d count=%d%s%s -> %d of %d", call_, NS(id), start, count, crit ? " " : "", crit ? crit : "", ret, total);
	return ret;
}

J(jint, VRDMPGETBROWSE)(JNIEnv *env, jclass cls, jstring id, jstring flag, jstring filter, jint start, jint count, jstring sort, jobject res)
{
	IN;
	const char *i = js(env, id), *f = js(env, flag);
	(void)filter; (void)sort;
	return dmp_list(env, f && !strcmp(f, "BrowseMetadata") ? "VRDMPGETBROWSE BrowseMetadata" : "VRDMPGETBROWSE BrowseDirectChildren",
		f && !strcmp(f, "BrowseMetadata") ? 0 : 1, i, start, count, NULL, res);
}

J(jint, VRDMPGETSEARCHCONTENTSLIST__Ljava_lang_String_2Ljava_lang_String_2IILjava_lang_String_2Lcom_zennolor_pavc_viera_service_jni_DmpContentsResponse_2)
	(JNIEnv *env, jclass cls, jstring id, jstring cont, jint start, jint count, jstring crit, jobject res)
{
	IN;
	(void)cont;
	return dmp_list(env, "VRDMPGETSEARCHCONTENTSLIST", 2, js(env, id), start, count, js(env, crit), res);
}

J(jint, VRDMPGETSEARCHCONTENTSLIST__Ljava_lang_String_2Ljava_lang_String_2IILjava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2Lcom_zennolor_pavc_viera_service_jni_DmpContentsResponse_2)
	(JNIEnv *env, jclass cls, jstring id, jstring cont, jint start, jint count, jstring crit, jstring sort, jstring filter, jobject res)
{
	IN;
	(void)cont;
	char all[1536];
	snprintf(all, sizeof all, "%s %s %s", NS(js(env, crit)), NS(js(env, sort)), NS(js(env, filter)));
	return dmp_list(env, "VRDMPGETSEARCHCONTENTSLIST", 2, js(env, id), start, count, all, res);
}

J(jint, native_1get_1drive_1list)(JNIEnv *env, jclass cls, jstring url, jint start, jint count, jobject res)
{
	IN;
	(void)url;
	return dmp_list(env, "native_get_drive_list", 3, NULL, start, count, NULL, res);
}

J(jstring, VRDMPSORTCAPABILITIES)(JNIEnv *env, jclass cls) { IN; tvlog("VRDMPSORTCAPABILITIES"); return jstr(env, "dc:title,dc:date"); }

J(jint, VRDMPSETPORT)(JNIEnv *env, jclass cls, jint p) { IN; g_dmp.port = p; tvlog("VRDMPSETPORT %d", p); return p > 0 ? 0 : -1; }
J(jint, VRDMPSETDOCUMENTROOT)(JNIEnv *env, jclass cls, jstring r) { IN; snprintf(g_dmp.root, sizeof g_dmp.root, "%s", NS(js(env, r))); tvlog("VRDMPSETDOCUMENTROOT %s", g_dmp.root); return 0; }
J(jint, VRDMPSETCONTENTBYTE)(JNIEnv *env, jclass cls, jlong n) { IN; g_dmp.bytes = n; tvlog("VRDMPSETCONTENTBYTE %lld", (long long)n); return n >= 0 ? 0 : -1; }
J(jint, VRDMPSETCONTENTDURATION)(JNIEnv *env, jclass cls, jlong n) { IN; g_dmp.dur = n; tvlog("VRDMPSETCONTENTDURATION %lld", (long long)n); return 0; }
J(jint, VRDMPSETPLAYLISTFILENAME)(JNIEnv *env, jclass cls, jstring p) { IN; snprintf(g_dmp.playlist, sizeof g_dmp.playlist, "%s", NS(js(env, p))); tvlog("VRDMPSETPLAYLISTFILENAME %s", g_dmp.playlist); return 0; }
J(jint, native_1dmp_1set_1player_1params)(JNIEnv *env, jclass cls, jstring p, jint mx, jint retry) { IN; tvlog("native_dmp_set_player_params \"%s\" max=%d retry=%d", NS(js(env, p)), mx, retry); return 0; }

/* Whether url is one of the TVs' content URLs (what the proxy would fetch): the TVs' media server. */
static int tv_content(const char *url)
{
	char pre[64];
	snprintf(pre, sizeof pre, "http://127.0.0.1:%d/dms/", http_port());
	return url && !strncmp(url, pre, strlen(pre));
}

/* The streaming proxy the phone's player reads: on 127.0.0.1:<DMP port> it answers GET /<playlist file
 * name> with the content it was set to play, fetched from the TV's media server as it goes. A port it
 * listened on keeps serving until its threads are stopped. */
static int g_dmp_lfd[4], g_dmp_lport[4], g_dmp_nl;

static void *dmp_proxy(void *arg)
{
	int lfd = (int)(long)arg, c;
	while ((c = accept(lfd, NULL, NULL)) >= 0) {
		char h[4096], path[512] = "", want[1100], url[2048], host[64] = "", up[1536] = "/";
		ssize_t r;
		int n = 0, port = 0, u = -1;
		long long sent = 0;
		while (n < (int)sizeof h - 1 && (r = read(c, h + n, sizeof h - 1 - n)) > 0) {
			h[n += r] = 0;
			if (strstr(h, "\r\n\r\n")) break;
		}
		h[n] = 0;
		sscanf(h, "GET %511s", path);
		LOCK;
		snprintf(want, sizeof want, "/%s", g_dmp.playlist);
		snprintf(url, sizeof url, "%s", g_dmp.playing ? g_dmp.content : "");
		UNLOCK;
		if (!strcmp(path, want) && sscanf(url, "http://%63[^:]:%d%1535s", host, &port, up) >= 2) {
			struct sockaddr_in a = { .sin_family = AF_INET, .sin_port = htons(port) };
			u = socket(AF_INET, SOCK_STREAM, 0);
			if (u >= 0 && (inet_pton(AF_INET, host, &a.sin_addr) != 1 || connect(u, (struct sockaddr *)&a, sizeof a))) { close(u); u = -1; }
		}
		if (u >= 0) { /* the request upstream, then its body relayed as it comes */
			char q[1700], b[8192];
			int m = snprintf(q, sizeof q, "GET %s HTTP/1.1\r\nHost: %s:%d\r\nConnection: close\r\n\r\n", up, host, port), hn = 0;
			if (write(u, q, m) == m) {
				while (hn < (int)sizeof b - 1 && (r = read(u, b + hn, sizeof b - 1 - hn)) > 0) {
					b[hn += r] = 0;
					if (strstr(b, "\r\n\r\n")) break;
				}
				char *body = hn ? strstr(b, "\r\n\r\n") : NULL;
				const char *ok = "HTTP/1.1 200 OK\r\nContent-Type: video/mpeg\r\nConnection: close\r\n\r\n";
				if (body && strstr(b, " 200 ") && send(c, ok, strlen(ok), MSG_NOSIGNAL) > 0) {
					sent = hn - (body + 4 - b);
					if (sent > 0 && send(c, body + 4, sent, MSG_NOSIGNAL) < 0) sent = 0;
					while ((r = read(u, b, sizeof b)) > 0 && send(c, b, r, MSG_NOSIGNAL) == r) sent += r;
				} else {
					close(u);
					u = -1;
				}
			}
			if (u >= 0) close(u);
		}
		if (u < 0) {
			const char *nf = "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
			send(c, nf, strlen(nf), MSG_NOSIGNAL);
			tvlog("DMP proxy GET %s -> 404%s", path, *url ? "" : " (nothing playing)");
		} else tvlog("DMP proxy GET %s -> 200, sent %lld bytes of %s", path, sent, url);
		shutdown(c, SHUT_WR);
		close(c);
	}
	close(lfd);
	return NULL;
}

/* Stops the proxy's listeners (each closes on its own thread). */
static void dmp_proxy_stop(void)
{
	while (g_dmp_nl) shutdown(g_dmp_lfd[--g_dmp_nl], SHUT_RDWR);
}

/* Listens on the DMP port unless it already does; 0 when it cannot. */
static int dmp_proxy_start(void)
{
	for (int i = 0; i < g_dmp_nl; i++)
		if (g_dmp_lport[i] == g_dmp.port) return 1;
	int fd = g_dmp_nl < 4 ? socket(AF_INET, SOCK_STREAM, 0) : -1, one = 1;
	struct sockaddr_in a = { .sin_family = AF_INET, .sin_port = htons(g_dmp.port) };
	a.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
	pthread_t th;
	if (fd < 0 || setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one) || bind(fd, (struct sockaddr *)&a, sizeof a)
			|| listen(fd, 4) || pthread_create(&th, NULL, dmp_proxy, (void *)(long)fd)) {
		if (fd >= 0) close(fd);
		return 0;
	}
	pthread_detach(th);
	g_dmp_lfd[g_dmp_nl] = fd;
	g_dmp_lport[g_dmp_nl++] = g_dmp.port;
	return 1;
}

J(jint, VRDMPSETPLAYCONTENT)(JNIEnv *env, jclass cls, jstring url, jstring th)
{
	IN;
	const char *u = js(env, url);
	LOCK;
	snprintf(g_dmp.content, sizeof g_dmp.content, "%s", NS(u));
	g_dmp.pos = 0;
	/* the proxy starts at once: the player reads http://localhost:<port>/<playlist file name> */
	int ok = g_dmp.playing = tv_content(u) && g_dmp.port > 0 && dmp_proxy_start();
	UNLOCK;
	tvlog("VRDMPSETPLAYCONTENT %s %s -> %s", NS(u), NS(js(env, th)), ok ? "serving on the DMP port" : "cannot fetch it");
	if (!ok) post(EV_DMP, NULL, NULL, 0, -404, 0, 0, 0, 0); /* the proxy cannot fetch it */
	return u ? 0 : -1;
}

J(jint, VRDMPPLAY)(JNIEnv *env, jclass cls)
{
	IN;
	int ok = tv_content(g_dmp.content) && g_dmp.port > 0;
	g_dmp.playing = ok;
	tvlog("VRDMPPLAY %s -> %s", g_dmp.content, ok ? "streaming" : "error");
	if (!ok) post(EV_DMP, NULL, NULL, 0, -1, 0, 0, 0, 0);
	return ok ? 0 : -1;
}

J(jint, VRDMPSTOP)(JNIEnv *env, jclass cls) { IN; g_dmp.playing = 0; tvlog("VRDMPSTOP"); return 0; }
J(jint, VRDMPPAUSE)(JNIEnv *env, jclass cls) { IN; g_dmp.playing = 0; tvlog("VRDMPPAUSE"); return 0; }
J(jint, VRDMPSTOPTHREADS)(JNIEnv *env, jclass cls) { IN; LOCK; g_dmp.playing = 0; dmp_proxy_stop(); UNLOCK; tvlog("VRDMPSTOPTHREADS"); return 0; }
J(jint, VRDMPSEEK)(JNIEnv *env, jclass cls, jlong pos, jchar unit) { IN; g_dmp.pos = pos; tvlog("VRDMPSEEK %lld %s", (long long)pos, unit ? "time" : "bytes"); return pos >= 0 ? 0 : -1; }

J(jint, VRDMPGETPOSITION)(JNIEnv *env, jclass cls, jlong a, jlong b, jchar c, jint d)
{
	IN;
	tvlog("VRDMPGETPOSITION -> %lld", (long long)g_dmp.pos);
	return (jint)g_dmp.pos;
}

/* ---------- P2P (remote link to a TV with VR_MHC) ---------- */
static int g_p2p_pid, g_p2p_inited;

J(jstring, native_1p2p_1get_1signed_1deviceId)(JNIEnv *env, jclass cls, jstring token, jboolean custom, jstring path, jbyteArray ident)
{
	IN;
	const char *tk = js(env, token), *p = js(env, path);
	char out[64];
	if (tk) snprintf(out, sizeof out, "SIG-%08X%08X", fnv(tk, "signed", NULL), fnv(p, tk, "id"));
	tvlog("native_p2p_get_signed_deviceId custom=%d -> %s", custom, tk ? out : "(null)");
	return jstr(env, tk ? out : NULL);
}

J(jint, native_1p2p_1init)(JNIEnv *env, jclass cls, jbyteArray dev, jbyteArray remote, jint net, jbyteArray agent, jboolean custom, jstring path)
{
	IN;
	int n = dev ? (*env)->GetArrayLength(env, dev) : 0;
	g_p2p_inited = n > 0;
	if (g_p2p_inited) g_p2p_pid = 7;
	tvlog("native_p2p_init device id %d bytes net=%d custom=%d -> %s", n, net, custom, g_p2p_inited ? "ok" : "no device id");
	post(EV_P2P_INIT, NULL, NULL, g_p2p_inited ? 1 : -3, g_p2p_pid, 0, 0, 0, 0);
	return 1;
}

J(jint, native_1p2p_1p2p_1connect)(JNIEnv *env, jclass cls, jbyteArray dev, jbyteArray pass, jint pid, jint net)
{
	IN;
	char id[128] = "";
	int n = dev ? (*env)->GetArrayLength(env, dev) : 0;
	if (n > 127) n = 127;
	if (n) (*env)->GetByteArrayRegion(env, dev, 0, n, (jbyte *)id);
	id[n] = 0;
	Tv *t = NULL;
	for (int i = 0; !t && i < data_count(); i++) {
		Tv *c = data_tv(i);
		const char *m = tget(c, "mhc_dev_id");
		if (tpresent(c) && thascap(c, "VR_MHC") && m && (!strcmp(m, id) || !strncmp(m, id, 16))) t = c;
	}
	LOCK;
	g_p2p_connected = t && g_p2p_inited && pid == g_p2p_pid;
	if (g_p2p_connected) snprintf(g_p2p_tv, sizeof g_p2p_tv, "%s", tget(t, "uuid"));
	int port = g_p2p_connected ? tint(t, "port", 55000) : 0;
	bg_thread();
	UNLOCK;
	tvlog("native_p2p_p2p_connect %s protocol=%d net=%d -> %s", id, pid, net, g_p2p_connected ? tname(t) : "no such TV");
	post(EV_P2P_CONNECT, NULL, NULL, g_p2p_connected ? 1 : -2, port, 3600, 0x7F000001, 1400, 1400);
	return 1;
}

J(jint, native_1p2p_1p2p_1disconnect)(JNIEnv *env, jclass cls, jint h)
{
	IN;
	LOCK;
	int was = g_p2p_connected;
	g_p2p_connected = 0;
	UNLOCK;
	tvlog("native_p2p_p2p_disconnect %d -> %s", h, was ? "ok" : "not connected");
	post(EV_P2P_DISCONNECT, NULL, NULL, was ? 1 : -4, 0, 0, 0, 0, 0);
	return 1;
}

J(jint, native_1p2p_1finish)(JNIEnv *env, jclass cls, jint pid)
{
	IN;
	g_p2p_inited = 0;
	tvlog("native_p2p_finish %d", pid);
	return 1;
}

J(jint, native_1p2p_1set_1playerPortParam)(JNIEnv *env, jclass cls, jint p) { IN; g_p2pp.port = p; tvlog("native_p2p_set_playerPortParam %d", p); return p > 0 ? 0 : -1; }
J(jint, native_1p2p_1set_1playerDocumentRootParam)(JNIEnv *env, jclass cls, jstring r) { IN; snprintf(g_p2pp.root, sizeof g_p2pp.root, "%s", NS(js(env, r))); tvlog("native_p2p_set_playerDocumentRootParam %s", g_p2pp.root); return 0; }
J(jint, native_1p2p_1set_1playlistFileName)(JNIEnv *env, jclass cls, jstring p) { IN; snprintf(g_p2pp.playlist, sizeof g_p2pp.playlist, "%s", NS(js(env, p))); tvlog("native_p2p_set_playlistFileName %s", g_p2pp.playlist); return 0; }
J(jint, native_1p2p_1set_1player_1params)(JNIEnv *env, jclass cls, jstring p, jint mx, jint retry) { IN; tvlog("native_p2p_set_player_params \"%s\" max=%d retry=%d", NS(js(env, p)), mx, retry); return 0; }

J(jint, native_1p2p_1set_1play_1content)(JNIEnv *env, jclass cls, jstring c)
{
	IN;
	const char *u = js(env, c);
	snprintf(g_p2pp.content, sizeof g_p2pp.content, "%s", NS(u));
	g_p2pp.playing = g_p2p_connected && u;
	tvlog("native_p2p_set_play_content %s -> %s", NS(u), g_p2pp.playing ? "streaming" : "no P2P link");
	return g_p2pp.playing ? 0 : -1;
}

J(jint, native_1p2p_1player_1seek)(JNIEnv *env, jclass cls, jlong pos, jchar unit) { IN; g_p2pp.pos = pos; tvlog("native_p2p_player_seek %lld %s", (long long)pos, unit ? "time" : "bytes"); return pos >= 0 ? 0 : -1; }
J(jint, native_1p2p_1player_1stop)(JNIEnv *env, jclass cls) { IN; g_p2pp.playing = 0; tvlog("native_p2p_player_stop"); return 0; }
J(jint, native_1p2p_1player_1stop_1threads)(JNIEnv *env, jclass cls) { IN; g_p2pp.playing = 0; tvlog("native_p2p_player_stop_threads"); return 0; }
J(jint, native_1p2p_1create_1player)(JNIEnv *env, jclass cls) { IN; tvlog("native_p2p_create_player"); return 0; }
J(jint, native_1p2p_1delete_1player)(JNIEnv *env, jclass cls) { IN; g_p2pp.playing = 0; tvlog("native_p2p_delete_player"); return 0; }
