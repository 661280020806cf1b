package com.dornevan.webapp.util;

import java.io.File;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * A Utility class for separating a String containing a list of files
 * into a series of Strings each containing a file
 */
public class PathTokenizer {
   /**
    * Splits on both ':' and ';', so on Windows a drive letter comes out as its own token and is
    * joined back below.
    */
   private StringTokenizer tokenizer;
   private String lookahead = null;
   private boolean dosStyleFilesystem;

   public PathTokenizer(String path) {
       tokenizer = new StringTokenizer(path, ":;", false);
       // Drive-letter rejoining happens only when the platform path separator is ';'.
       dosStyleFilesystem = File.pathSeparatorChar == ';';
   }

   public boolean hasMoreTokens() {
       if (lookahead != null) {
           return true;
       }
       return tokenizer.hasMoreTokens();
   }

   public String nextToken() throws NoSuchElementException {
       String token = null;
       if (lookahead != null) {
           token = lookahead;
           lookahead = null;
       } else {
           token = tokenizer.nextToken().trim();
       }
       // a single letter may be a DOS drive letter split off at the colon
       if (token.length() == 1 && Character.isLetter(token.charAt(0))
           && dosStyleFilesystem && tokenizer.hasMoreTokens()) {
           String nextToken = tokenizer.nextToken().trim();
           if (nextToken.startsWith("\\") || nextToken.startsWith("/")) {
               // "C:\dir" is split into "C" and "\dir" and rejoined here as "C:\dir".
               token += ":" + nextToken;
           } else {
               // A single letter not followed by a path stays a separate entry and is held back
               // for the next call.
               lookahead = nextToken;
           }
       }
       return token;
   }
}
