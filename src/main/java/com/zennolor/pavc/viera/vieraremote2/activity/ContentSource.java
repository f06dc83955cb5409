package com.zennolor.pavc.viera.vieraremote2.activity;

/** Represent the possible content sources */
public enum ContentSource
{
    /** Local content on the remote device */
    LOCAL, 
    /** Content is on the TV device */
    TV; 
}
