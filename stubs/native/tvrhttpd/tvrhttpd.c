/* Stand-in for the maker's native httpd library ("tvrhttpd", HttpdManager). native_start_httpd
 * serves the files under doc_root over HTTP/1.0 GET/HEAD on 127.0.0.1:<port> only, one thread per
 * connection; native_stop_httpd closes it; native_get_emptytcpport returns the first port from
 * startport that can be bound on 127.0.0.1. Writes one line per call and per request to stderr
 * ("[tv] ..."). */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <pthread.h>
#include <unistd.h>
#include <fcntl.h>
#include <sys/stat.h>
#include <sys/socket.h>
#include <netinet/in.h>
#include <arpa/inet.h>

#define J(ret, name) JNIEXPORT ret JNICALL Java_com_zennolor_pavc_viera_vieraremote2_HttpdManager_##name

static pthread_mutex_t g_mx = PTHREAD_MUTEX_INITIALIZER;
static int g_fd = -1;
static char g_root[1024];

static int bind_lo(int port, int listening)
{
	int fd = socket(AF_INET, SOCK_STREAM, 0), one = 1;
	struct sockaddr_in a = { .sin_family = AF_INET, .sin_port = htons(port) };
	a.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
	if (fd < 0) return -1;
	if (listening) setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
	if (bind(fd, (struct sockaddr *)&a, sizeof a) || (listening && listen(fd, 16))) { close(fd); return -1; }
	return fd;
}

static const char *mime(const char *p)
{
	static const char *t[][2] = { { ".html", "text/html" }, { ".htm", "text/html" }, { ".js", "application/javascript" },
		{ ".css", "text/css" }, { ".json", "application/json" }, { ".jpg", "image/jpeg" }, { ".jpeg", "image/jpeg" },
		{ ".png", "image/png" }, { ".gif", "image/gif" }, { ".m3u8", "application/vnd.apple.mpegurl" },
		{ ".ts", "video/mp2t" }, { ".mp4", "video/mp4" }, { ".mp3", "audio/mpeg" }, { ".txt", "text/plain" } };
	const char *e = strrchr(p, '.');
	for (size_t i = 0; e && i < sizeof t / sizeof *t; i++)
		if (!strcasecmp(e, t[i][0])) return t[i][1];
	return "application/octet-stream";
}

static void reply(int c, int code, const char *msg)
{
	char h[256];
	int n = snprintf(h, sizeof h, "HTTP/1.0 %d %s\r\nContent-Type: text/plain\r\nContent-Length: %zu\r\nConnection: close\r\n\r\n%s",
		code, msg, strlen(msg), msg);
	if (write(c, h, n) < 0) return;
}

static void *serve(void *arg)
{
	int c = (int)(long)arg;
	char req[4096], method[16], path[2048], file[4096];
	ssize_t n = 0, k;
	while (n < (ssize_t)sizeof req - 1 && (k = read(c, req + n, sizeof req - 1 - n)) > 0) {
		n += k;
		req[n] = 0;
		if (strstr(req, "\r\n\r\n") || strstr(req, "\n\n")) break;
	}
	req[n > 0 ? n : 0] = 0;
	if (sscanf(req, "%15s %2047s", method, path) != 2) { close(c); return NULL; }
	char *q = strpbrk(path, "?#");
	if (q) *q = 0;
	/* decode %XX */
	for (char *r = path, *w = path;; r++, w++) {
		if (*r == '%' && r[1] && r[2]) { char hx[3] = { r[1], r[2], 0 }; *w = (char)strtol(hx, NULL, 16); r += 2; }
		else *w = *r;
		if (!*r) break;
	}
	pthread_mutex_lock(&g_mx);
	snprintf(file, sizeof file, "%s%s%s", g_root, path[0] == '/' ? "" : "/", path);
	pthread_mutex_unlock(&g_mx);
	struct stat sb;
	int fd = -1;
	if (strcmp(method, "GET") && strcmp(method, "HEAD")) reply(c, 405, "Method Not Allowed");
	else if (strstr(path, "..")) reply(c, 403, "Forbidden");
	else if (stat(file, &sb) || !S_ISREG(sb.st_mode) || (fd = open(file, O_RDONLY)) < 0) reply(c, 404, "Not Found");
	else {
		char h[512];
		int hn = snprintf(h, sizeof h, "HTTP/1.0 200 OK\r\nContent-Type: %s\r\nContent-Length: %lld\r\nConnection: close\r\n\r\n",
			mime(file), (long long)sb.st_size);
		if (write(c, h, hn) == hn && !strcmp(method, "GET")) {
			char buf[65536];
			while ((k = read(fd, buf, sizeof buf)) > 0)
				if (write(c, buf, k) != k) break;
		}
	}
	fprintf(stderr, "[tv] httpd %s %s -> %s\n", method, path, fd >= 0 ? "200" : "error");
	if (fd >= 0) close(fd);
	close(c);
	return NULL;
}

static void *accept_main(void *arg)
{
	int lfd = (int)(long)arg;
	for (;;) {
		int c = accept(lfd, NULL, NULL);
		if (c < 0) break; /* closed by native_stop_httpd */
		pthread_t th;
		if (pthread_create(&th, NULL, serve, (void *)(long)c) == 0) pthread_detach(th);
		else close(c);
	}
	close(lfd);
	return NULL;
}

J(jboolean, native_1start_1httpd)(JNIEnv *env, jclass cls, jstring root, jint port)
{
	(void)cls;
	const char *r = root ? (*env)->GetStringUTFChars(env, root, NULL) : NULL;
	pthread_mutex_lock(&g_mx);
	snprintf(g_root, sizeof g_root, "%s", r ? r : ".");
	if (r) (*env)->ReleaseStringUTFChars(env, root, r);
	int ok = g_fd < 0 && (g_fd = bind_lo(port, 1)) >= 0;
	if (ok) {
		pthread_t th;
		ok = pthread_create(&th, NULL, accept_main, (void *)(long)g_fd) == 0;
		if (ok) pthread_detach(th);
		else { close(g_fd); g_fd = -1; }
	}
	fprintf(stderr, "[tv] native_start_httpd %s 127.0.0.1:%d -> %s\n", g_root, port, ok ? "serving" : "failed");
	pthread_mutex_unlock(&g_mx);
	return ok ? JNI_TRUE : JNI_FALSE;
}

J(void, native_1stop_1httpd)(JNIEnv *env, jclass cls)
{
	(void)env; (void)cls;
	pthread_mutex_lock(&g_mx);
	if (g_fd >= 0) shutdown(g_fd, SHUT_RDWR); /* wakes accept, which closes the socket */
	g_fd = -1;
	pthread_mutex_unlock(&g_mx);
	fprintf(stderr, "[tv] native_stop_httpd\n");
}

J(jint, native_1get_1emptytcpport)(JNIEnv *env, jclass cls, jint start)
{
	(void)env; (void)cls;
	int port = -1;
	for (int p = start > 0 ? start : 1024; p < 65536 && port < 0; p++) {
		int fd = bind_lo(p, 0);
		if (fd >= 0) { close(fd); port = p; }
	}
	fprintf(stderr, "[tv] native_get_emptytcpport %d -> %d\n", start, port);
	return port;
}
