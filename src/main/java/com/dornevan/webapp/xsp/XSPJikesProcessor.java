/*
 * Compiles one Java source file from the repository by running the Jikes executable as a child
 * process. The command line is built from the compiler path, a classpath that joins the
 * repository, the extra class path and the JVM's own class path, and the source file name. Two
 * StreamPumper threads copy the child's stderr and stdout into one shared buffer while the caller
 * waits for the process to exit. After both threads are joined, a nonzero exit code turns the
 * buffered text into an exception.
 */
package com.dornevan.webapp.xsp;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class is responsible for compiling Java source file into Java classes
 * using Jikes.
 * 
 */
public class XSPJikesProcessor extends XSPJavaProcessor {

  /**
   * Main routine that handles the compilation using Jikes.
   */

  public void compile(String packageName , String className) throws Exception {
    int result = -1;
    String classpath = repository.getCanonicalPath();
    String sourceFileName = classpath + File.separator + packageName +
        File.separator + className + "." + getSourceExtension();
    String classFileName = classpath + File.separator + packageName +
        File.separator + className + ".class";
    //jikes classpath
    String jikesClasspath = classpath + File.pathSeparator +
        this.extraClassPath +
        File.pathSeparator + System.getProperty("java.class.path");
    BufferedInputStream errorReader;
    StreamPumper errorPumper;
    Process jikes;
    String argv[] = null;
    // Without an encoding the command has seven arguments; with one, "-encoding" and its value are
    // inserted and the array has eight, with the source file name last in both forms.
    if (encoding == null) {
      argv = new String[7];
      argv[0] = compilerPath;
      argv[1] = "-classpath";
      argv[2] = jikesClasspath;
      argv[3] = "-O";
      argv[4] = "-deprecation";
      argv[5] = "-nowarn";
      argv[6] = sourceFileName;
    }
    else {
      argv = new String[8];
      argv[0] = compilerPath;
      argv[1] = "-classpath";
      argv[2] = jikesClasspath;
      argv[3] = "-O";
      argv[4] = "-encoding";
      argv[5] = encoding;
      argv[6] = "-nowarn";
      argv[7] = sourceFileName;
    }
    ByteArrayOutputStream errorStream = new
        ByteArrayOutputStream(OUTPUT_BUFFER_SIZE);
    // Passing an array hands each path to Jikes as a single argument, even when it contains
    // spaces.
    jikes = Runtime.getRuntime().exec(argv);
    errorReader = new BufferedInputStream(jikes.getErrorStream());
    // The pumpers start before waitFor so the child can keep writing instead of stalling on a full
    // pipe; both share one buffer, so stderr and stdout text may interleave.
    errorPumper = new StreamPumper(this, errorReader, errorStream);
    errorPumper.start();
    BufferedInputStream outputReader = new BufferedInputStream(jikes.getInputStream());
    StreamPumper outputPumper = new StreamPumper(this, outputReader, errorStream);
    outputPumper.start();
    jikes.waitFor();
    result = jikes.exitValue();
    // Joining after the exit makes sure every byte read from the pipes is in the buffer before it
    // goes into the error message.
    errorPumper.join();
    outputPumper.join();
    errorReader.close();
    outputReader.close();
    jikes.destroy();
    // Failure is signalled by a nonzero exit code; any captured output is included in the message.
    if (result != 0) { //failed message.
      ByteArrayOutputStream finalErrorStream = new ByteArrayOutputStream();
      errorStream.close();
      errorStream.writeTo(finalErrorStream);
      throw new Exception("XSP Jikes Compiler: Compilation failed for " +
                          sourceFileName + "\n" + finalErrorStream.toString());
    }
    else {
    	//success message
      System.out.println("XSPJikesProcessor.compile(): successfully compiled " +
          sourceFileName);
    }
  }

  static final int OUTPUT_BUFFER_SIZE = 1024;
  static final int BUFFER_SIZE = 512;

  /**
   * Internal StreamPumper class.  This class extends Thread and is 
   * responsible for pumping the information out of the input stream.
   */

  static class StreamPumper extends Thread {
    private BufferedInputStream stream;
    private boolean endOfStream;
    private boolean stopSignal;
    private int SLEEP_TIME;
    private OutputStream out;

    private final XSPJikesProcessor processor;
    public StreamPumper (XSPJikesProcessor processor,
                         BufferedInputStream stream,
                         OutputStream out) {
      this.processor = processor;
      endOfStream = false;
      stopSignal = false;
      SLEEP_TIME = 5;
      this.stream = stream;
      this.out = out;
    }

    /**
     * Each call copies at most BUFFER_SIZE bytes, which is 512; a read returning -1 sets
     * endOfStream, and that ends the loop in run.
     */
    public void pumpStream() throws IOException {
      byte[] buf = new byte[BUFFER_SIZE];
      int nextByte;
      if (!endOfStream) {
        nextByte = stream.read(buf, 0, BUFFER_SIZE);
        if (nextByte > 0) {
          out.write(buf, 0, nextByte);
        }
        else if (nextByte == -1) {
          endOfStream = true;
        }
      }
    }

    /**
     * The 5 ms sleep paces the polling; an IOException or interrupt ends the thread quietly, and
     * whatever was copied so far stays in the buffer.
     */
    public void run() {
      try {
        while ( (!endOfStream)) {
          pumpStream();
          sleep(SLEEP_TIME);
        }
      }
      catch (InterruptedException err) {
      }
      catch (IOException err) {
      }
    }
  }
}
