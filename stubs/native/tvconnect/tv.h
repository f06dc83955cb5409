/* Stand-in for the maker's native DLNA/UPnP/P2P library (shared declarations of the stand-in TV).
 * The real code of all three libraries DLNAConnect loads lives in this folder (libtvconnect.so).
 * See tvconnect.c for what the stand-in does. */
#ifndef TV_H
#define TV_H
#define _GNU_SOURCE
#include <jni.h>
#include <stddef.h>

/* One line per call the TV receives, on stderr, prefixed "[tv] ". */
void tvlog(const char *fmt, ...) __attribute__((format(printf, 1, 2)));

/* Growing text buffer. */
typedef struct { char *p; size_t n, cap; } Buf;
void bput(Buf *b, const char *fmt, ...) __attribute__((format(printf, 2, 3)));
void besc(Buf *b, const char *s); /* XML-escaped text, safe inside elements and attributes */
const char *bstr(Buf *b);

/* Data file (see stubs/tv/tvs.txt): one record per TV, each a list of "key value" lines. */
typedef struct { char *k, *v; } KV;
typedef struct { KV *kv; int n, cap; } Tv;
void data_load(int force);               /* re-reads the file when it changed */
int data_count(void);
Tv *data_tv(int i);                      /* i-th TV (present or not) */
const char *tget(Tv *t, const char *k);  /* first value of key k, or NULL */
const char *tgetd(Tv *t, const char *k, const char *d);
int tint(Tv *t, const char *k, int d);
int tpresent(Tv *t);                     /* "present 0" takes a TV off the network */
int thascap(Tv *t, const char *cap);     /* cap listed in "caps" */
int split(const char *v, char out[][512], int max); /* fields of a list line, split at '|' */

/* PAC (picture calibration) store: answers a query with what the matching control set. */
const char *pac_command(Tv *t, int cmd, const char *param, char *out, size_t outsz);
#endif
