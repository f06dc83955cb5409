/* Stand-in for the maker's native DLNA/UPnP/P2P library: the stand-in TV's data file, the call log
 * and the picture-calibration (PAC) store.
 * Data file: env var TVREMOTE_TV_DATA, default "stubs/tv/tvs.txt" relative to the working
 * directory (Maven runs from the project root). Its format is described at the top of that file.
 * Call log: stderr, and a copy appended to the file named by env var TVREMOTE_TV_LOG if set. */
#include "tv.h"
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>
#include <pthread.h>
#include <sys/stat.h>

void tvlog(const char *fmt, ...)
{
	char buf[2048];
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(buf, sizeof buf, fmt, ap);
	va_end(ap);
	for (char *p = buf; *p; p++)
		if (*p == '\n' || *p == '\r') *p = ' ';
	fprintf(stderr, "[tv] %s\n", buf);
	fflush(stderr);
	/* A copy for the tests, which can't read the process's stderr. */
	const char *copy = getenv("TVREMOTE_TV_LOG");
	FILE *f = copy ? fopen(copy, "a") : NULL;
	if (f) {
		fprintf(f, "%s\n", buf);
		fclose(f);
	}
}

void bput(Buf *b, const char *fmt, ...)
{
	for (;;) {
		va_list ap;
		va_start(ap, fmt);
		size_t room = b->cap - b->n;
		int k = b->p ? vsnprintf(b->p + b->n, room, fmt, ap) : -1;
		va_end(ap);
		if (k >= 0 && (size_t)k < room) { b->n += k; return; }
		b->cap = b->cap * 2 + (k > 0 ? k : 0) + 256;
		b->p = realloc(b->p, b->cap);
		b->p[b->n] = 0;
	}
}

void besc(Buf *b, const char *s)
{
	/* Numeric references for <, > and ": the Java side decodes &lt; &gt; &quot; in subscription
	 * events before parsing, so those named forms would break attributes there. */
	for (; s && *s; s++) {
		switch (*s) {
		case '&': bput(b, "&amp;"); break;
		case '<': bput(b, "&#60;"); break;
		case '>': bput(b, "&#62;"); break;
		case '"': bput(b, "&#34;"); break;
		default: bput(b, "%c", *s);
		}
	}
}

const char *bstr(Buf *b)
{
	if (!b->p) bput(b, "%s", "");
	return b->p;
}

/* ---- data file ---- */
static pthread_mutex_t g_dmx = PTHREAD_MUTEX_INITIALIZER;
/* Each load builds a new table and swaps the pointer; old tables stay allocated because other
 * threads may still read them. */
typedef struct { Tv tv[16]; int n; } Table;
static Table *volatile g_tab;
static int g_loaded;
static struct timespec g_mtime;
static off_t g_size;

static const char *data_path(void)
{
	const char *p = getenv("TVREMOTE_TV_DATA");
	return p && *p ? p : "stubs/tv/tvs.txt";
}

void data_load(int force)
{
	struct stat st;
	pthread_mutex_lock(&g_dmx);
	const char *path = data_path();
	if (stat(path, &st) != 0) {
		if (!g_loaded) tvlog("data file %s not found: no TV on the network", path);
		g_loaded = 1;
		pthread_mutex_unlock(&g_dmx);
		return;
	}
	if (g_loaded && !force && st.st_mtim.tv_sec == g_mtime.tv_sec && st.st_mtim.tv_nsec == g_mtime.tv_nsec
			&& st.st_size == g_size) {
		pthread_mutex_unlock(&g_dmx);
		return;
	}
	FILE *f = fopen(path, "r");
	if (!f) { pthread_mutex_unlock(&g_dmx); return; }
	Table *tab = calloc(1, sizeof *tab);
	char line[4096];
	Tv *cur = NULL;
	while (fgets(line, sizeof line, f)) {
		char *s = line, *e;
		while (isspace((unsigned char)*s)) s++;
		e = s + strlen(s);
		while (e > s && isspace((unsigned char)e[-1])) *--e = 0;
		if (!*s || *s == '#') continue;
		char *v = s;
		while (*v && !isspace((unsigned char)*v)) v++;
		if (*v) { *v++ = 0; while (isspace((unsigned char)*v)) v++; }
		if (!strcmp(s, "tv")) {
			if (tab->n == 16) break;
			cur = &tab->tv[tab->n++];
			continue;
		}
		if (!cur) continue;
		if (cur->n == cur->cap) {
			cur->cap = cur->cap * 2 + 16;
			cur->kv = realloc(cur->kv, cur->cap * sizeof(KV));
		}
		cur->kv[cur->n].k = strdup(s);
		cur->kv[cur->n].v = strdup(v);
		cur->n++;
	}
	fclose(f);
	g_mtime = st.st_mtim;
	g_size = st.st_size;
	if (!g_loaded || force) tvlog("data file %s: %d TV(s)", path, tab->n);
	__sync_synchronize();
	g_tab = tab;
	g_loaded = 1;
	pthread_mutex_unlock(&g_dmx);
}

int data_count(void) { Table *t = g_tab; return t ? t->n : 0; }
Tv *data_tv(int i) { Table *t = g_tab; return t && i >= 0 && i < t->n ? &t->tv[i] : NULL; }

const char *tget(Tv *t, const char *k)
{
	for (int i = 0; t && i < t->n; i++)
		if (!strcmp(t->kv[i].k, k)) return t->kv[i].v;
	return NULL;
}

const char *tgetd(Tv *t, const char *k, const char *d)
{
	const char *v = tget(t, k);
	return v ? v : d;
}

int tint(Tv *t, const char *k, int d)
{
	const char *v = tget(t, k);
	return v && *v ? atoi(v) : d;
}

int tpresent(Tv *t) { return t && tint(t, "present", 1) != 0; }

int thascap(Tv *t, const char *cap)
{
	const char *c = tget(t, "caps");
	size_t n = strlen(cap);
	while (c && *c) {
		if (!strncasecmp(c, cap, n) && (c[n] == ',' || c[n] == 0)) return 1;
		c = strchr(c, ',');
		if (c) c++;
	}
	return 0;
}

int split(const char *v, char out[][512], int max)
{
	int n = 0;
	for (int i = 0; i < max; i++) out[i][0] = 0;
	while (v && n < max) {
		const char *e = strchr(v, '|');
		size_t len = e ? (size_t)(e - v) : strlen(v);
		if (len > 511) len = 511;
		memcpy(out[n], v, len);
		out[n][len] = 0;
		n++;
		v = e ? e + 1 : NULL;
	}
	return n;
}

/* ---- PAC ----
 * A command id is flags (0x10000000 control, 0x20000000 inquiry, 0x01000000 with parameter),
 * first byte = command family, second byte = item within the family (the app's enums
 * KeyCommandType / QuickSettingType and the item enums). A control stores its parameter under the
 * inquiry family it pairs with, so the inquiry reads back what was set. Inquiries not set yet
 * answer the TV's "pac NAME value" lines from the data file (NAME = inquiry family, optionally
 * ".ITEM"), else "0". */
static const char *QFAM[] = { "DUMMY", "QPW", "QAV", "QAM", "QAS", "QMI", "QIL", "QPC", "QIF", "QAA",
	"QWB", "QSP", "MDL", "QSC", "QRH", "QRV", "QIP", "QHZ", "QCS", "QBT", "QPL", "QGB" };
static const char *CFAM[] = { "DUMMY", "PON", "POF", "AVL", "AUU", "AUD", "AMT", "AMT_P", "DAM", "DAM_P",
	"CHU", "CHD", "IMS", "VPC", "LCH", "FCH", "SFC", "INF", "ICH", "MEN", "SEL", "RTN", "EXT", "ARL",
	"ARR", "ARU", "ARD", "O3D", "OVT", "OSM", "APS", "HOM", "DAA", "VWB", "MIC", "VIC", "OSP", "VSC" };
static const char *PICTURE[] = { "DUMMY", "VVT", "STD", "STR", "THX", "THB", "CNM", "GAM", "CST", "PR1",
	"PR2", "HTR", "CON", "BKL", "BRI", "COL", "TIN", "SHP", "TMP", "MGM", "XVC", "PEM", "AIP", "CRM", "REH",
	"TSF", "CAT", "VNR", "MNR", "BRE", "IFC", "CSP", "HUR", "HUG", "HUB", "HUY", "HUC", "HUM", "SAR", "SAG",
	"SAB", "SAY", "SAC", "SAM", "LMR", "LMG", "LMB", "LMY", "LMC", "LMM", "BEX", "GMM", "PBR", "CEM", "AGC",
	"GGN", "WLT", "CGU", "PDT", "PD2", "DD2", "CSM", "BEN", "TEC", "LTB", "BLB", "CAI", "AUT", "LIV", "MON",
	"AIP14", "DRR", "CR2", "BBL", "BRD", "FSM", "CMT" };
static const char *RGB[] = { "DUMMY", "HIR", "HIG", "HIB", "LOR", "LOG", "LOB", "ISL", "GNR", "GNG", "GNB", "SLG" };
static const char *DISPLAY[] = { "DUMMY", "HDS", "HSI", "OVS" };
static const char *OSD[] = { "DUMMY", "OSD" };
static const char *CSPACE[] = { "DUMMY", "CIN", "CLIPER_709", "STR" };
#define N(a) (int)(sizeof a / sizeof *a)
#define NAME(a, i) ((i) >= 0 && (i) < N(a) ? a[i] : "?")

/* control family -> inquiry family */
static int pair_of(const char *c)
{
	static const char *pairs[][2] = { { "PON", "QPW" }, { "POF", "QPW" }, { "AVL", "QAV" }, { "AMT", "QAM" },
		{ "AMT_P", "QAM" }, { "IMS", "QMI" }, { "VPC", "QPC" }, { "DAA", "QAA" }, { "VWB", "QWB" },
		{ "OSP", "QSP" }, { "VSC", "QSC" } };
	for (int i = 0; i < N(pairs); i++)
		if (!strcmp(c, pairs[i][0]))
			for (int q = 0; q < N(QFAM); q++)
				if (!strcmp(QFAM[q], pairs[i][1])) return q;
	return -1;
}

static const char *item_name(const char *qfam, int item)
{
	if (!item) return NULL;
	if (!strcmp(qfam, "QPC")) return NAME(PICTURE, item);
	if (!strcmp(qfam, "QWB")) return NAME(RGB, item);
	if (!strcmp(qfam, "QAA")) return NAME(DISPLAY, item);
	if (!strcmp(qfam, "QSP")) return NAME(OSD, item);
	if (!strcmp(qfam, "QSC")) return NAME(CSPACE, item);
	return "?";
}

typedef struct { char uuid[96]; char key[32]; char val[512]; } PacVal;
static PacVal g_pac[256];
static int g_npac;

static PacVal *pac_slot(const char *uuid, const char *key, int create)
{
	for (int i = 0; i < g_npac; i++)
		if (!strcmp(g_pac[i].uuid, uuid) && !strcmp(g_pac[i].key, key)) return &g_pac[i];
	if (!create || g_npac == N(g_pac)) return NULL;
	PacVal *p = &g_pac[g_npac++];
	snprintf(p->uuid, sizeof p->uuid, "%s", uuid);
	snprintf(p->key, sizeof p->key, "%s", key);
	p->val[0] = 0;
	return p;
}

/* A white-balance gain (QWB.GNR/GNG/GNB) is kept per level, the one VWB_ISL chose (QWB.ISL); the
 * gamma gain (QPC.GGN) per the level VWB_SLG chose (QWB.SLG): the key gets "@level". */
static void per_level(const char *uuid, char *key, size_t sz)
{
	const char *lk = !strncmp(key, "QWB.GN", 6) ? "QWB.ISL" : !strcmp(key, "QPC.GGN") ? "QWB.SLG" : NULL;
	PacVal *l = lk ? pac_slot(uuid, lk, 0) : NULL;
	if (l) snprintf(key + strlen(key), sz - strlen(key), "@%s", l->val);
}

const char *pac_command(Tv *t, int cmd, const char *param, char *out, size_t outsz)
{
	int ctr = (cmd & 0x10000000) != 0, inq = (cmd & 0x20000000) != 0, withp = (cmd & 0x01000000) != 0;
	int fam = cmd & 0xFF, item = (cmd >> 8) & 0xFF;
	const char *uuid = tgetd(t, "uuid", "");
	char key[32];
	if (ctr) {
		const char *cf = NAME(CFAM, fam);
		if ((!strcmp(cf, "VIC") && item == 4) || (!strcmp(cf, "VSC") && item == 1)) {
			/* CIN (VIC item 4, VSC item 1): picture and white balance back to the TV's defaults,
			 * so their inquiries answer the data file again */
			for (int i = 0; i < g_npac; i++)
				if (!strcmp(g_pac[i].uuid, uuid) && (!strncmp(g_pac[i].key, "QPC.", 4) || !strncmp(g_pac[i].key, "QWB.", 4)))
					g_pac[i--] = g_pac[--g_npac];
			snprintf(out, outsz, "OK");
			return out;
		}
		int q = pair_of(cf);
		if (q < 0) { snprintf(out, outsz, "OK"); return out; } /* plain key-like control */
		const char *qf = QFAM[q];
		if (!strcmp(cf, "VPC") && !withp) {
			/* picture mode selection: the current mode reads back through QPC */
			snprintf(key, sizeof key, "QPC");
			snprintf(pac_slot(uuid, key, 1)->val, 512, "%s", NAME(PICTURE, item));
		} else if (!strcmp(cf, "PON") || !strcmp(cf, "POF")) {
			snprintf(pac_slot(uuid, "QPW", 1)->val, 512, "%s", strcmp(cf, "PON") ? "0" : "1");
		} else {
			const char *in = item_name(qf, item);
			if (in) snprintf(key, sizeof key, "%s.%s", qf, in);
			else snprintf(key, sizeof key, "%s", qf);
			per_level(uuid, key, sizeof key);
			const char *v = param ? param : "1";
			if (!strcmp(cf, "IMS") && *v == ':') v++; /* input select is sent as ":CODE" */
			snprintf(pac_slot(uuid, key, 1)->val, 512, "%s", v);
		}
		snprintf(out, outsz, "OK");
		return out;
	}
	if (!inq) return NULL;
	const char *qf = NAME(QFAM, fam);
	const char *in = item_name(qf, item);
	if (in) snprintf(key, sizeof key, "%s.%s", qf, in);
	else snprintf(key, sizeof key, "%s", qf);
	per_level(uuid, key, sizeof key);
	PacVal *p = pac_slot(uuid, key, 0);
	if (p) { snprintf(out, outsz, "%s", p->val); return out; }
	for (int i = 0; t && i < t->n; i++) {
		const char *v = t->kv[i].v;
		size_t kl = strcspn(key, "@"); /* the data file names no level */
		if (!strcmp(t->kv[i].k, "pac") && !strncmp(v, key, kl) && (v[kl] == ' ' || v[kl] == '\t')) {
			v += kl;
			while (*v == ' ' || *v == '\t') v++;
			snprintf(out, outsz, "%s", v);
			return out;
		}
	}
	snprintf(out, outsz, "0");
	return out;
}
