/*
 * Subclass of SubscribeData that adds no fields or methods.
 */
package com.zennolor.pavc.viera.service.data;

public class DmcSubscribeData extends SubscribeData {
}
