/*
 * One print call hands a finished command byte array to a destination.
 */
package br.com.nordano.impressao4g.print.jobs;

public interface PrintStrategy {
    void print(byte[] commands);
}
