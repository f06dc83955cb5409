/*
 * Kinds of active network passed to listeners through notifyNetworkChange.
 */
package com.zennolor.pavc.viera.service;

/**
 * アクティブなネットワークの種類
 */
public enum NetworkType {
	NONE,
	/** 有効なネットワークなし */
	DISCONNECT,
	WIFI,
	MOBILE
}
