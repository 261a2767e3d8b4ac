// Stand-in for Zebra's SDK (com.zebra.sdk), which no package registry serves: only the members
// impressao4g calls, written from its callers.
package com.zebra.sdk.comm;

/**
 * Tells whether the bytes read so far make a whole printer response; only named here.
 */
public interface ResponseValidator {
}
