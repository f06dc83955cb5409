/*
 * Enum of two content kinds: a container and an item.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

public enum ContentsType
{
    CONTENTS_TYPE_CONTAINER, 
    CONTENTS_TYPE_ITEM;
}
