/*
 * Rewrites CVS Root files under the working directory from command-line flags. The constructor
 * parses the flags, then walks the tree through listfiles, which hands each CVS directory's Root
 * file to writeRemote or writeLocal. These overwrite it with a connection line built from the
 * stored username.
 */
package com.dornevan.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ChangeCVSRoot {

	String username = "";
	boolean remote = false;
	
	public ChangeCVSRoot(String[] args) {
		// Flags are applied in order, so when both -R and -L appear, the later one decides the
		// mode.
		for(int i = 0; args.length > i ; i++){
			if(args[i].startsWith("-U")){
				username = args[i].substring(2);
			}
			if(args[i].startsWith("-R")){
				remote = true;
			}
			if(args[i].startsWith("-L")){
				remote = false;
			}
		}
		
		listfiles(new File("."));
	}
	
	// Recursively rewrites the Root file of every CVS directory below the given one
	public void listfiles(File file){
		File [] files = file.listFiles();
		// listFiles gives null when the path is not a readable directory, which ends this branch.
		if(files == null){
			return;
		}
		for(int i = 0 ; i < files.length; i++){
			if(files[i].isDirectory()){
				// The walk does not descend into CVS directories themselves.
				if(files[i].getName().equals("CVS")){
					System.out.println("\ufffdndere: " + files[i].getAbsolutePath());
					if(remote){
						writeRemote(new File(files[i].getAbsolutePath(), "Root"));
					}
					else{
						writeLocal(new File(files[i].getAbsolutePath(), "Root"));
					}
				}
				else{
					listfiles(files[i]);
				}
			}
		}
	}
	
	public void writeRemote(File file){
		try{
			// FileWriter truncates the existing Root file, so only the new line remains.
			FileWriter fw = new FileWriter(file);
			fw.write(":ext:" + username.trim() + "@cvs-remote.example:/usr/cvs\n");
			fw.flush();
			fw.close();
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
	}
	
	public void writeLocal(File file){
		try{
			FileWriter fw = new FileWriter(file);
			fw.write(":pserver:" + username.trim() + "@cvs-local.example:/usr/cvs\n");
			fw.flush();
			fw.close();
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
	}
	
	
	public static void main(String[] args) {
		// Exactly two arguments are required, even though the constructor would accept any count.
		if(args.length != 2){
			usage();
			return;
		}
		new ChangeCVSRoot(args);
	}
	
	private static void usage(){
		System.out.println("ChangeCVSRoot usage:");
		System.out.println("\tjava ChangeCVSRoot -Uusername -R|-L");
		System.out.println("\t-R = Change to Remote");
		System.out.println("\t-L = Change to Local");
	}
}
