/*
 * Media kinds; ThumbnailResizeTask builds thumbnails only for IMAGE, VIDEO and AUDIO.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

public enum MediaType
{
    FOLDER_IMAGE, 
    FOLDER_VIDEO, 
    FOLDER_AUDIO, 
    FOLDER_USER, 
    FOLDER, 
    IMAGE, 
    VIDEO, 
    AUDIO, 
    UNKNOWN;
}
