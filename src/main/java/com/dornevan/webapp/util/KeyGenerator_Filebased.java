package com.dornevan.webapp.util;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Reserves blocks of limit keys by storing an upper bound in a file, so the file is written only
 * once per block and never for each key.
 */
public class KeyGenerator_Filebased implements KeyGenerator {
	
	private String appName;
	private String keyName;
	private long resource_key=0;
	private long key=0;
	private long limit=100;
	
	private FileResource fileres = null;
	
	private File file = null;
	private RandomAccessFile raf = null;
	private long valuePos = 0;
	
    protected KeyGenerator_Filebased(String appName, FileResource fileres, long limit) throws Throwable {
    	
    	this.appName = appName;
    	
    	this.fileres = fileres;
    	this.keyName = fileres.getRelName();
    	// The key name is the file name without its extension; a name with no dot makes substring
    	// throw.
    	this.keyName = this.keyName.substring(0,this.keyName.lastIndexOf("."));
    	
    	if (limit>0) {
    		this.limit = limit;
    	} else {
    		Throwable th = new Throwable("No limit less but 1 allowed");
    		throw th;
    	}
    	
    	// bestimme letzte verwandte ID
    	this.file = new File(this.fileres.getFileName());
    	if (this.file.exists()) {
    		this.raf = new RandomAccessFile(this.file,"rw");
    		
    		try {
    			this.resource_key = this.readValue();
    		} catch (Throwable th) {
    			this.raf.close();
    			throw th;
    		}
    		
    		if (this.resource_key>0) {
    			// Setze Wert auf limit wert und liegt damit oberhalb des zwischengespeicherten letzenten key's der
    			// fuer ein bestimmten ressource zugekauft wurde
				this.resource_key = this.resource_key+this.limit;
				
    			try {
    				if (!this.writeValue(this.resource_key)) {
    					Throwable th = new Throwable("Couldn't write resource_key value to file "+this.fileres.getFileName());
    					throw th;
    				}
    			} catch (Throwable th) {
    				this.raf.close();
    				throw th;
    			}
    		} else {
    			this.raf.close();
    			Throwable th = new Throwable("No resource_key less but 1 allowed");
    			throw th;
    		}    		
    	} else {
    		this.file.createNewFile();
    		this.raf = new RandomAccessFile(this.file,"rw");		
    		// Lege nun Counter-File an
			this.resource_key = this.limit;

			try {
				if (!this.writeValue(this.resource_key)) {
					Throwable th = new Throwable("Couldn't write resource_key value to file "+this.fileres.getFileName());
					throw th;
				}
			} catch (Throwable th) {
				this.raf.close();
				throw th;
			}
    	}
    	
		// The first key returned is one above this value. For example, limit 100 and stored 500
		// give resource_key 600 and key 500, so the first key is 501.
		this.key = this.resource_key-this.limit;
    }
    
    public void setLimit(long l) {
    	if (l>0) {
    		this.limit = l;
    	}
    }
    
    public long getLimit() {
    	return this.limit;
    }
    
    public String getKeyGeneratorName() {
    	return keyName;
    }
    
	public long getRecentValue() {
		return key;
	}
	
	public synchronized long getNextValue() throws Throwable {
		try {

			// While the next key stays below resource_key the file is not touched; reaching the
			// bound moves it up by limit first.
			if (key+1<resource_key) {
				// Wenn im "Wertepuffer" noch Identifikation ist, dann nimm den naechsten, um Produktionskosten fuer's schreiben zu sparen
				key++;
				return key;
			} else {
				// nun aber mussendie in der letzen menge erzeugten id's auch in der Ressource gesichert werden
				this.resource_key += this.limit;
				// The boolean result is not checked here; only an exception stops the key being
				// issued.
				this.writeValue(this.resource_key);
				key++;
				return key;
			}			
		} catch (Throwable th) {
			// After any failure the file stays closed, so later calls fail too.
			this.raf.close();
			throw th;
		}		
	}
	
    
	public String getNextValueAsString() throws Throwable {
        Long tmp = new Long(this.getNextValue());
        return tmp.toString();
	}	
    
	private boolean writeValue(long id) throws Throwable {
		
		String line = null;
		
		raf.seek(valuePos);
		Long v = new Long(id);
		// The number is overwritten where it was read, after the comment lines, without
		// truncating: it only grows, so no old digit is left.
		raf.writeBytes(v.toString());
		return true;
	}
	
	private long readValue() throws Throwable {
		
		String line = null;
		
		raf.seek(0);
		// Leading lines that begin with # are skipped, and the first other line must hold the
		// number.
		while ((line=raf.readLine())!=null) {
			if (line.startsWith("#")) {
				// comment line discard
				valuePos = raf.getFilePointer();
				continue;
			} else {
				break;
			}
		}
		if (line!=null) {
			Long tmp = new Long(line);
			return tmp.longValue();
		} else {
			Throwable th = new Throwable("No key value in file "+fileres.getFileName());
			throw th;
		}
	}
	
	
}
