/*
 * Acts as a write-only Zebra SDK Connection that records each write(byte[]) call as one entry in a
 * list. This lets ZPLPrintJob capture the commands that GraphicsUtilZpl produces. Every other
 * Connection method throws IllegalStateException, so any SDK call that opens, reads, waits or uses
 * the offset write fails.
 */
package br.com.nordano.impressao4g.print.jobs.zpl;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ResponseValidator;

import java.util.ArrayList;
import java.util.List;

// Collects the written ZPL commands instead of sending them to a printer
class ZPLPseudoConnection implements Connection {

  /**
   * Holds the captured commands in write order, and each entry is the same array reference that
   * was passed to write.
   */
  private final List<byte[]> commands = new ArrayList<>();

  @Override
  public synchronized void write(byte[] bytes) {
    commands.add(bytes);
  }

  /**
   * Returns the internal list itself, which is why ZPLPrintJob can replace its first entry in
   * place.
   */
  public List<byte[]> getCommands() {
    return commands;
  }

  @Override
  public void open() {
    throw new IllegalStateException("not implemented");
  }

  @Override
  public void close() {
    throw new IllegalStateException("not implemented");
  }

  @Override
  public void write(byte[] bytes, int offset, int length) {
    throw new IllegalStateException("not implemented");
  }

  @Override
  public byte[] read() {
    throw new IllegalStateException("not implemented");
  }


  @Override
  public boolean isConnected() {
    throw new IllegalStateException("not implemented");
  }

  @Override
  public int bytesAvailable() {
    throw new IllegalStateException("not implemented");
  }

  @Override
  public void waitForData(int i) {
    throw new IllegalStateException("not implemented");
  }

  @Override
  public int getMaxTimeoutForRead() {
    throw new IllegalStateException("not implemented");
  }

  @Override
  public int getTimeToWaitForMoreData() {
    throw new IllegalStateException("not implemented");
  }

  @Override
  public byte[] sendAndWaitForResponse(byte[] bytes, int i, int i1, String s) {
    throw new IllegalStateException("not implemented");
  }

  @Override
  public byte[] sendAndWaitForValidResponse(byte[] bytes, int i, int i1,
      ResponseValidator responseValidator) {
    throw new IllegalStateException("not implemented");
  }

}
