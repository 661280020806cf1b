/*
 * Opens a file with an outside program chosen by the os.name system property and reports whether
 * the launch went through. On Windows it runs rundll32's FileProtocolHandler; on Mac it calls
 * MRJFileUtils.openURL by reflection and falls back to netscape; elsewhere PDFs go to acroread and
 * other files to netscape, with mozilla tried when that throws.
 */
package com.dornevan.util;

import java.io.File;
import java.lang.reflect.Method;

public class DocumentViewer {

	/**
	 * Returns false when every launch attempt for the platform throws, or when the netscape
	 * -remote call exits nonzero; a viewer that starts and fails later is not seen.
	 */
	public static boolean showFile( String aFilePath ){
				
		boolean flgIsSuccess = true;	

		File file = new File( aFilePath );
		
		//Windows stuff
		if (System.getProperty("os.name", "").startsWith("Windows")) {
			try {
				Process p = Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " +
					file.getAbsolutePath());
	
				// Blocks until rundll32 exits; its exit code does not change the result.
				p.waitFor();
	
				int returnCode = p.exitValue();
			} catch (Throwable t) {
				t.printStackTrace();
				flgIsSuccess = false;
			}
		}
		//End windows stuff
		
		//start Apple stuff
		else if (System.getProperty("os.name", "").startsWith("Mac")){
			try {
				// Any failure in this lookup or call, including a missing class, drops into the
				// netscape fallback.
				Class mrjFile = Class.forName("com.apple.mrj.MRJFileUtils");
				Method openURL = mrjFile.getDeclaredMethod("openURL", new Class[] {
					Class.forName("java.lang.String")
				});
		
				// openURL is static, hence the null target.
				openURL.invoke(null, new Object[] {
					"file://" + file.getAbsolutePath()
				});
			} catch (Throwable t) {
				t.printStackTrace();
				try {
					Runtime.getRuntime().exec(new String[] {
						"netscape",
						file.toURL().toString()
					});
				} catch (Throwable t2) {
					flgIsSuccess = false;
				}
			}	
		}
		//end Apple stuff
		
		//start Unix stuff
		else {
			try{
				//If pdf use acrobat ...
				if( file.getName().endsWith(".pdf") || file.getName().endsWith(".PDF") )
					Runtime.getRuntime().exec( new String[]{ "acroread",
													 file.getAbsolutePath() } );
				else{
					Process p = Runtime.getRuntime().exec(new String[] {
					"netscape",
					"-remote openURL(" + file.toURL().toString() + ")"
					});

					// A zero exit from -remote sets success; a new netscape is then started with
					// the URL either way.
					int returnCode = p.waitFor();

					flgIsSuccess = (returnCode == 0);

					Runtime.getRuntime().exec(new String[] {
						"netscape ",
						file.toURL().toString()
					});
				}

			}
			catch (Throwable t) {
				// Reached when any step above throws, including the acroread launch for PDFs.
				try {
					Runtime.getRuntime().exec( new String[] {
							"mozilla",
							file.toURL().toString()
					});
				} catch (Throwable t2) {
					t2.printStackTrace();
					flgIsSuccess = false;
				}
			}
		}
		//End Unix stuff
		return flgIsSuccess;
	}
	
	/**Pass absolute path of the file */
	public static void main(String args[]){
		// Without an argument this throws ArrayIndexOutOfBoundsException.
		showFile( args[0] );
	}
	
	static Class class$java$lang$String;
	/**
	 * Resolves a class by name, rethrowing a missing class as NoClassDefFoundError.
	 */
	static Class class$(String className){
		try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
}
