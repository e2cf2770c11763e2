/*
 * The kind of a list entry; MainActivity parses its bundled videos as VIDEO.
 */
package com.mivevex.coolsleepingsounds99.utilities;

public enum MediaType {
    MUSIC,
    VIDEO
}
