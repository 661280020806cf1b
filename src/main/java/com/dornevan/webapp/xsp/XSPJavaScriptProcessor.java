package com.dornevan.webapp.xsp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.tools.ToolErrorReporter;


/**
 * Class that is responsible for compiling JavaScript source code files into Java 
 * classes using the Rhino Mozilla compiler.  Various performance optimizations
 * are set for the compiler.  This processor extends from the XSPJavaProcessor 
 * class.
 * 
 */
public class XSPJavaScriptProcessor extends XSPJavaProcessor {

  /**
   * Scope passed to compileReader; setScope must be called before compile.
   */
  private Scriptable m_scope; //the scriptable object used as scope for compilation.
  
  public XSPJavaScriptProcessor() {
  	format = false;
  }
  
  /**
   * Function to retrieve the extension of the JavaScript source file.
   */
   public String getSourceExtension() {
     return "js";
   }

  public void setScope(Scriptable scope) {
    m_scope = scope;
  }

  /**
   * Function to facilitate compiling source into java bytecode
   * @param packageName -- String name of the package to where the compiled source will go.
   * @param className -- String name of the class from which the source will be compiled.
   */

  public synchronized void compile(String packageName , String className)  
                                                throws Exception {
    String classpath = repository.getCanonicalPath();
    // Both paths join packageName as a single directory, e.g. repository /repo, package pages,
    // class Home give /repo/pages/Home.js and /repo/pages/Home.class.
    String sourceFileName = classpath + File.separator + packageName+ File.separator + className + "." + getSourceExtension();
    String classFileName = classpath + File.separator + packageName+ File.separator + className + ".class";
    Context cx = Context.enter();
    // Turning caching off and back on clears Rhino's cached class data, so this compile does not
    // reuse results from earlier ones.
    Context.setCachingEnabled(false);
    Context.setCachingEnabled(true);

    ByteArrayOutputStream errorStream = new ByteArrayOutputStream();
    PrintStream errorWriter = new PrintStream(errorStream);
   

    //note in order to have compiler errors and warnings added to the error 
    //reporter it is necessary to add this code.
    ToolErrorReporter reporter = new ToolErrorReporter(true , errorWriter);
    cx.setErrorReporter(reporter);

    //the following compiler settings reflect what is required in order to 
    // compile the source code.
    cx.setTargetPackage(packageName);
    cx.setOptimizationLevel(9);
    cx.setCompileFunctionsWithDynamicScope(true);
    // The generated class extends className + "_sc" in the same package, which the class loader
    // must already be able to load.
    cx.setTargetExtends(getClazz(packageName + "." + className + "_sc"));
    cx.setTargetClassFileName(classFileName);

    FileReader reader = new FileReader(sourceFileName);    

    //now to compile the source.    
    try {
      cx.compileReader(m_scope, reader , sourceFileName , 1 , null);
    } finally {
      // Rhino keeps the targets for every script compiled after this one: back to none.
      cx.setTargetPackage(null);
      cx.setTargetExtends(null);
      cx.setTargetClassFileName(null);
      cx.setClassRepository(null);
      Context.exit();
    }

    // Closing flushes the print stream so errorStream holds every reported message before it is
    // read.
    errorWriter.close();
    if (reporter.hasReportedError()) {
    	//failed message.
      throw new Exception("XSPJavaScriptProcessor.compile(): Compilation failed for " + 
                          sourceFileName + "\n" + 
                          errorStream.toString());
    }
  }

  /**
   * Procedure to load a class by name through the processor's class loader.
   */
  public Class getClazz(String className) throws Exception {
    return this.classLoader.loadClass(className);
  }
}
