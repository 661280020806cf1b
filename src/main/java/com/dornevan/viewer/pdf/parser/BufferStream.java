package com.dornevan.viewer.pdf.parser;

import java.io.EOFException;
import java.io.IOException;

/**
 * An implementation of the CharStream interface that reads
 * bytes from a byte buffer.
 */
public final class BufferStream implements CharStream {
  /**
   * The bytes are used in place as passed to the constructor, and getBuffer returns that same
   * array.
   */
  private byte[] buffer;
  private int bufpos = 0;
  private int bufsize;
  private int tokenBegin = -1;

  public BufferStream(byte[] buffer) {
    this.bufsize = buffer.length;
    this.buffer = buffer;
  }

  public final char BeginToken() throws IOException {
    char c = readChar();
    // bufpos has already moved past the first char, so the token starts one position back.
    tokenBegin = bufpos - 1;
    return c;
  }

  public final char readChar() throws IOException {
    // EOF is raised once bufpos reaches bufsize.
    if (bufpos < bufsize) {
      // The byte is sign-extended into the char, so bytes 0x80 to 0xFF come back as chars from
      // 0xFF80 upward, unlike ByteStream.
      return (char)(buffer[bufpos++]);
    } else {
      throw new EOFException();
    }
  }

  /**
   * Returns zero in this implementation
   */
  public final int getColumn() {
    return 0;
  }

  public final int getLine() {
    // Reports the byte offset instead of a line number.
    return bufpos;
  }

  /**
   * Returns zero in this implementation
   */
  public final int getEndColumn() {
    return 0;
  }

  /**
   * Returns zero in this implementation
   */
  public final int getEndLine() {
    return 0;
  }

  /**
   * Returns zero in this implementation
   */
  public final int getBeginColumn() {
    return 0;
  }

  /**
   * Returns zero in this implementation
   */
  public final int getBeginLine() {
    return 0;
  }

  public final void backup(int amount) {
    // Nothing is checked, so backing up past the start of the buffer leaves bufpos negative.
    bufpos -= amount;
  }

  /**
   * Returns null in this implementation
   */
  public String GetImage() {
    return null;
  }

  /**
   * Returns null in this implementation
   */
  public final char[] GetSuffix(int len) {
    return null;
  }

  public int getTokenBegin() {
    return tokenBegin;
  }

  public int getTokenEnd() {
    // This is the length from the token start to the current position, not an end index.
    return bufpos - tokenBegin;
  }

  public byte[] getBuffer() {
    return this.buffer;
  }

  public void Done() {
  }


}
