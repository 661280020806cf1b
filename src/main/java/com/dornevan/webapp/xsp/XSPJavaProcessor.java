package com.dornevan.webapp.xsp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.apache.tools.ant.AntClassLoader;

/**
 * Compiles the Java source of XSP pages in the repository with the JDK's compiler (in this
 * process) and loads the classes through an XSPClassLoader over the repository. The base of
 * the other processors.
 */
public class XSPJavaProcessor implements XSPLanguageProcessor {

	/** The folder of the sources and classes, by package. */
	protected File repository;
	/** Class path entries added to the compiler's, separated by File.pathSeparator. */
	protected String extraClassPath;
	/** The encoding of the sources, null for the platform's. */
	protected String encoding;
	/** The compiler program; the JDK's compiler runs in this process and needs none. */
	protected String compilerPath;
	/**
	 * Set by setFormatOption.
	 */
	protected boolean format = true;
	/** Loads the pages; a new one for every new version of them. */
	protected XSPClassLoader classLoader;

	public void setCompilerPath(String compilerPath) {
		this.compilerPath = compilerPath;
	}

	public void addExtraClassPath(String extraClassPath) {
		// Each call appends, in call order; earlier entries are never replaced.
		this.extraClassPath = this.extraClassPath == null ? extraClassPath
			: this.extraClassPath + File.pathSeparator + extraClassPath;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setRepository(File dir) {
		repository = dir;
		// A new loader over the new folder, so classes loaded from the previous repository are not
		// reused.
		classLoader = new XSPClassLoader(dir);
	}

	public void setFormatOption(boolean formatOption) {
		format = formatOption;
	}

	/**
	 * Compiles repository/packageName/className.java into the repository. The class path: the
	 * repository, the extra class path, the JVM's, and the folders and jars of the class loaders
	 * this class was loaded by (a web application's, or the class path of an Ant taskdef).
	 *
	 * @throws Exception naming the source and giving the compiler's messages, if it fails
	 */
	public synchronized void compile(String packageName, String className) throws Exception {
		// Synchronized, so compiles on one processor run one at a time, each writing into the same
		// repository. The canonical path makes -d and the class path name the same folder however
		// the repository was given.
		String repositoryPath = repository.getCanonicalPath();
		String sourceFileName = repositoryPath + File.separator + packageName + File.separator
			+ className + "." + getSourceExtension();
		StringBuffer classpath = new StringBuffer(repositoryPath);
		if (extraClassPath != null)
			classpath.append(File.pathSeparator).append(extraClassPath);
		classpath.append(File.pathSeparator).append(System.getProperty("java.class.path"));
		// Walks from this class's loader up to the bootstrap loader (a null parent). This way jars
		// known only to a web application's or Ant's loader, and not on java.class.path, reach the
		// compiler.
		for (ClassLoader cl = getClass().getClassLoader(); cl != null; cl = cl.getParent()) {
			if (cl instanceof URLClassLoader) {
				URL[] urls = ((URLClassLoader) cl).getURLs();
				for (int i = 0; i < urls.length; i++) {
					// Only file: URLs can be handed to javac as class path entries; others are
					// passed over.
					if (urls[i].getProtocol().equals("file"))
						classpath.append(File.pathSeparator).append(new File(urls[i].toURI()).getPath());
				}
			} else if (cl instanceof AntClassLoader) {
				classpath.append(File.pathSeparator).append(((AntClassLoader) cl).getClasspath());
			}
		}
		List args = new ArrayList();
		args.add("-classpath");
		args.add(classpath.toString());
		args.add("-d");
		args.add(repositoryPath);
		if (encoding != null) {
			args.add("-encoding");
			args.add(encoding);
		}
		// the annotation processors of jars on the class path are not run on pages
		args.add("-proc:none");
		// Warnings are not reported, so the exception message holds only errors.
		args.add("-nowarn");
		args.add(sourceFileName);
		// Needs a JDK: getSystemJavaCompiler gives null in a JVM that has no compiler.
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		ByteArrayOutputStream errorStream = new ByteArrayOutputStream();
		// Output and errors share one buffer, so the exception carries all of javac's messages in
		// order. Only a nonzero result counts as failure.
		int result = javac.run(null, errorStream, errorStream, (String[]) args.toArray(new String[args.size()]));
		if (result != 0) {
			throw new Exception("XSPJavaProcessor.compile(): Compilation failed for "
				+ sourceFileName + "\n" + errorStream.toString());
		}
	}

	/**
	 * A new instance of the class, loaded from the repository.
	 */
	public Object load(String name) throws Exception {
		// newInstance needs a public no-argument constructor; XSPSourceGen writes one into every
		// page.
		return classLoader.loadClass(name).newInstance();
	}

	public String getSourceExtension() {
		return "java";
	}

	/**
	 * The code as it is: there is no formatter.
	 */
	public String formatCode(String s) {
		return s;
	}

	/**
	 * Drops the loaded classes: the classes loaded next are read anew from the repository.
	 */
	public void unload(XSPPage xspPage) {
		// Instances made earlier keep their old classes; only load calls after this get recompiled
		// ones.
		classLoader = classLoader.reinstantiate();
	}
}
