/*
 * Turns a whole character stream into nested maps, lists and plain values. body() first reads all
 * input into text, then value() descends recursively, pulling tokens one at a time from next(),
 * which advances pos and keeps line current so that error() can report the line of the token being
 * read. The interpreter and environment name set beforehand are handed to every map and list
 * created, so setInterp and setEnvName must be called before body().
 */
package com.dornevan.config;

import com.dornevan.interp.JTInterp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads the format ConfigFileReader.write writes:
 * <pre>
 * // comment
 * { key=value ... }      map (CHashMap), one entry a line
 * ( value, value ... )   list (CArrayList), commas optional
 * "text"  12  1.5  true  false  null
 * $[expression]          ExprObject, evaluated by the interpreter on each read
 * </pre>
 * Text inside quotes is taken as it stands, ${name} included.
 */
public class Parser {
    /**
     * Read to its end by body(); no charset is given, so bytes are decoded with the platform
     * default charset.
     */
    private Reader in;
    private JTInterp interp;
    private String envName;
    private String text;
    /**
     * Index into text of the next character next() will look at; only next() and countLines'
     * caller move it.
     */
    private int pos;
    /**
     * Line of pos, counted from 1; it grows for each newline skipped between tokens and for each
     * newline inside a string or expression token.
     */
    private int line=1;
    /**
     * Line where the last token began, used in every error message; it stays at the start line
     * even for a token that spans several lines.
     */
    private int tokenLine;

    public Parser(InputStream ip){
        in=new InputStreamReader(ip);
    }

    public void setInterp(JTInterp i){
        interp=i;
    }

    public void setEnvName(String n){
        envName=n;
    }

    /**
     * Reads the whole stream: one map or list (or value) and nothing after it.
     */
    public Object body() throws ParseException {
        StringBuffer buf=new StringBuffer();
        try{
            char[] cbuf=new char[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for(int n;(n=in.read(cbuf))>0;){
                buf.append(cbuf,0,n);
            }
        } catch(IOException e){
            throw new ParseException(e.toString());
        }
        text=buf.toString();
        Object o=value(next());
        // After the single top-level value, any further token, even a stray closing brace, is an
        // error.
        String t=next();
        if(t!=null){
            throw error("unexpected "+t);
        }
        return o;
    }

    private Object value(String t) throws ParseException {
        if(t==null){
            throw error("unexpected end of input");
        }
        if(t.equals("{")){
            CHashMap map=new CHashMap(interp,envName);
            while(!"}".equals(t=next())){
                if(t==null){
                    throw error("unexpected end of input");
                }
                // A quoted key arrives as '"' plus its text and loses that marker, so "a b"=1
                // gives key a b; a bare word or number such as 12 is used as key text unchanged.
                String key=t.startsWith("\"")?t.substring(1):t;
                if(isPunct(t) || t.startsWith("$[") || !"=".equals(next())){
                    throw error("expected key=value but found "+t);
                }
                // The = is already consumed, and the value is parsed recursively, so a value may
                // itself be a map or list.
                map.put(key,value(next()));
            }
            return map;
        }
        if(t.equals("(")){
            CArrayList list=new CArrayList(interp,envName);
            // Commas are skipped wherever they appear, so (1 2) and (1,,2) both give two elements;
            // running out of input passes null to value(), which reports it.
            for(t=next();!")".equals(t);t=next()){
                if(!",".equals(t)){
                    list.add(value(t));
                }
            }
            return list;
        }
        // Tested before words, so "true" in quotes stays the text true and is not turned into a
        // Boolean.
        if(t.startsWith("\"")){
            return t.substring(1);
        }
        if(t.startsWith("$[")){
            // Strips $[ and the closing ], e.g. $[a+1] gives a+1; without an interpreter that bare
            // text is returned instead of an ExprObject.
            String expr=t.substring(2,t.length()-1);
            return interp==null?(Object)expr:new ExprObject(expr);
        }
        if(isPunct(t)){
            throw error("unexpected "+t);
        }
        if(t.equals("true") || t.equals("false")){
            return Boolean.valueOf(t);
        }
        if(t.equals("null")){
            return null;
        }
        try{
            // A token without point or exponent must fit an int: 12 gives Integer 12, 1.5 and 1e3
            // give Double 1.5 and 1000.0, while 99999999999 or abc end in a parse error.
            if(t.indexOf('.')<0 && t.indexOf('e')<0 && t.indexOf('E')<0){
                return new Integer(t);
            }
            return new Double(t);
        } catch(NumberFormatException e){
            throw error("unexpected "+t);
        }
    }

    private boolean isPunct(String t){
        return t.length()==1 && "{}()=,".indexOf(t)>=0;
    }

    /**
     * The next token, or null at the end: a punctuation character, a string as '"' plus its text,
     * an expression as "$[...]", or a word.
     */
    private String next() throws ParseException {
        while(pos<text.length()){
            char c=text.charAt(pos);
            // Counted before the whitespace test, so the newline that ends a // comment, left in
            // place by the inner loop, is counted on the next pass.
            if(c=='\n'){
                line++;
            }
            if(Character.isWhitespace(c)){
                pos++;
            } else if(text.startsWith("//",pos)){
                while(pos<text.length() && text.charAt(pos)!='\n'){
                    pos++;
                }
            } else {
                break;
            }
        }
        tokenLine=line;
        if(pos>=text.length()){
            return null;
        }
        int start=pos;
        char c=text.charAt(pos);
        if(c=='"'){
            // There are no escapes: the string ends at the next quote, so its text can't contain a
            // quote character.
            int end=text.indexOf('"',pos+1);
            if(end<0){
                throw error("unterminated string");
            }
            pos=end+1;
            // The token keeps the opening quote but not the closing one, which is how value()
            // tells strings from words.
            return countLines(text.substring(start,end));
        }
        if(text.startsWith("$[",pos)){
            int depth=0;
            // Starting on the [ makes depth 1 there; nested brackets, as in $[a[1]], raise it, and
            // the token ends at the ] that brings it back to 0.
            for(pos+=1;pos<text.length();pos++){
                c=text.charAt(pos);
                if(c=='['){
                    depth++;
                } else if(c==']' && --depth==0){
                    pos++;
                    return countLines(text.substring(start,pos));
                }
            }
            throw error("unterminated expression");
        }
        if("{}()=,".indexOf(c)>=0){
            pos++;
            return String.valueOf(c);
        }
        // A word runs up to whitespace, punctuation or a quote, so key=value needs no spaces
        // around the =.
        while(pos<text.length() && !Character.isWhitespace(c=text.charAt(pos)) && "{}()=,\"".indexOf(c)<0){
            pos++;
        }
        return text.substring(start,pos);
    }

    private String countLines(String t){
        for(int i=t.indexOf('\n');i>=0;i=t.indexOf('\n',i+1)){
            line++;
        }
        return t;
    }

    private ParseException error(String message){
        return new ParseException("line "+tokenLine+": "+message);
    }
}
