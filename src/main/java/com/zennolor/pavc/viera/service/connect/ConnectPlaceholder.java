/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.zennolor.pavc.viera.service.connect;

class ConnectPlaceholder {

}
