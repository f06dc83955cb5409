/*
 * Kinds of image load: thumbnail, resized image, resized thumbnail or unknown.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

public enum ImageLoadType {
    UNKNOWN,
    THUMBNAIL,
    IMAGE_RESIZE,
    THUMBNAIL_RESIZE
}
