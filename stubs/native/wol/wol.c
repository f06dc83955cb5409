/* Stand-in for the maker's native Wake-on-LAN library ("wol", WakeOnLan.native_send_wake_on_lan).
 * Builds the real magic packet (6 x 0xFF, then the MAC 16 times) and sends it by UDP to port 9 of
 * the address in env var TVREMOTE_WOL_HOST (default 127.0.0.1), which must be a loopback address
 * (127.x.y.z): never a broadcast or LAN address. The MAC may use ':' or '-' separators or none. Returns 0 when sent, -1 otherwise.
 * Writes one line per call to stderr ("[tv] ..."). */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>
#include <unistd.h>
#include <sys/socket.h>
#include <netinet/in.h>
#include <arpa/inet.h>

static int parse_mac(const char *s, unsigned char mac[6])
{
	int n = 0, half = -1;
	for (; s && *s; s++) {
		if (*s == ':' || *s == '-' || *s == '.') continue;
		if (!isxdigit((unsigned char)*s) || n == 6) return -1;
		int v = isdigit((unsigned char)*s) ? *s - '0' : tolower((unsigned char)*s) - 'a' + 10;
		if (half < 0) half = v;
		else { mac[n++] = (unsigned char)(half << 4 | v); half = -1; }
	}
	return n == 6 && half < 0 ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_zennolor_pavc_viera_vieraremote2_jni_WakeOnLan_native_1send_1wake_1on_1lan(JNIEnv *env, jclass cls, jstring jmac)
{
	(void)cls;
	const char *m = jmac ? (*env)->GetStringUTFChars(env, jmac, NULL) : NULL;
	const char *host = getenv("TVREMOTE_WOL_HOST");
	unsigned char mac[6], pkt[102];
	char shown[64];
	snprintf(shown, sizeof shown, "%s", m ? m : "(null)");
	if (m) (*env)->ReleaseStringUTFChars(env, jmac, m);
	if (!host || !*host) host = "127.0.0.1";
	if (parse_mac(shown, mac) != 0) {
		fprintf(stderr, "[tv] native_send_wake_on_lan %s -> not a MAC address\n", shown);
		return -1;
	}
	memset(pkt, 0xFF, 6);
	for (int i = 0; i < 16; i++) memcpy(pkt + 6 + 6 * i, mac, 6);
	struct sockaddr_in to = { .sin_family = AF_INET, .sin_port = htons(9) };
	int fd = -1, ok = inet_pton(AF_INET, host, &to.sin_addr) == 1;
	/* a setting, but only a loopback address: never a broadcast or LAN one */
	if (ok && (ntohl(to.sin_addr.s_addr) >> 24 != 127 || (ntohl(to.sin_addr.s_addr) & 0xFF) == 0xFF)) ok = 0;
	if (ok) {
		fd = socket(AF_INET, SOCK_DGRAM, 0);
		ok = fd >= 0 && sendto(fd, pkt, sizeof pkt, 0, (struct sockaddr *)&to, sizeof to) == (ssize_t)sizeof pkt;
		if (fd >= 0) close(fd);
	}
	fprintf(stderr, "[tv] native_send_wake_on_lan %s -> %s %s:9\n", shown, ok ? "magic packet sent to" : "not sent to", host);
	fflush(stderr);
	return ok ? 0 : -1;
}
