/*
 * Reads "<basename>.onr" from the RunData's base directory and returns, in file order, one Onr for
 * each line with exactly five comma-separated fields; other lines are skipped. The first field is
 * kept as text in pos, and width and height are turned into far-corner coordinates, so
 * "7,5,5,10,20" gives x1=5, y1=5, x2=15, y2=25. The path must canonicalize to somewhere under the
 * base directory, and the reader is closed in finally even when a number fails to parse.
 */
package com.dornevan.webapp.imagemap;

import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.util.RunData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class OnrList implements WebAppConsts 
{
	private RunData m_runData;
	public OnrList(RunData rd)
	{
		m_runData=rd;
	}
	public List createList(String basename) throws Exception
	{
		List back=new ArrayList();
		String baseDir=m_runData.getBaseDir();
		if(!isInsideBase(baseDir,basename+".onr"))
		{
			throw new FileNotFoundException(basename+".onr");
		}
		URL mapr=new URL("file:"+baseDir+basename+".onr");
		BufferedReader br=new BufferedReader(new InputStreamReader(mapr.openStream()));
		try
		{
		String line;
		
		while((line=br.readLine())!=null)
		{
			StringTokenizer tokenizer=new StringTokenizer(line,",");
			if(tokenizer.countTokens()==5)
			{
				Onr item=new Onr();
				item.pos=tokenizer.nextToken();//num
				item.x1=Integer.parseInt(tokenizer.nextToken());
				item.y1=Integer.parseInt(tokenizer.nextToken());
				item.x2=Integer.parseInt(tokenizer.nextToken())+item.x1;
				item.y2=Integer.parseInt(tokenizer.nextToken())+item.y1;
				back.add(item);
			}
		}
		}
		finally
		{
			br.close();
		}
		return back;
	}
	private static boolean isInsideBase(String baseDir,String path) throws IOException
	{
		String base=new File(baseDir==null||baseDir.length()==0?".":baseDir).getCanonicalPath();
		if(!base.endsWith(File.separator)) base=base+File.separator;
		return new File(baseDir+path).getCanonicalPath().startsWith(base);
	}
}
