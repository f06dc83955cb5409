/*
 * Declares an empty public class with no fields or methods.
 */
package com.zennolor.pavc.viera.service;

public class ServiceMarker
{
}
