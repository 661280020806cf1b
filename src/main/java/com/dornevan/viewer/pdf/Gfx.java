/*
 * Interprets a parsed page's content operators into an ordered list of drawable path, text, image
 * and form objects. It then groups the characters gathered in textArray into lines and turns
 * regular-expression matches over them into StringObjects with page rectangles. The constructor
 * drives the whole sequence: it sets the Java-version flag, runs setupPage over each operator
 * list, sorts textArray with this class's compare, and only then calls makeStringObjects, which
 * relies on that sorted order. A GfxState and a stack of saved states carry graphics settings from
 * one operator to the next. showpage later replays pageDesc onto a Graphics2D, and interrupt sets
 * a flag that ends a replay early.
 */
package com.dornevan.viewer.pdf;

import com.dornevan.regexp.RE;
import com.dornevan.regexp.REMatch;
import com.dornevan.viewer.common.CharObject;
import com.dornevan.viewer.common.Pages;
import com.dornevan.viewer.common.StringObject;
import com.dornevan.viewer.pdf.parser.PDFParserConstants;
import com.dornevan.viewer.pdf.parser.PageOp;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class Gfx implements PDFParserConstants, com.dornevan.viewer.common.Gfx, Comparator {


	/**
	 * True when the running Java version string starts with 1.4 or 1.5. It must be set before any
	 * GfxState or PdfGeneralPath is built, since each receives the value at construction.
	 */
	private boolean m_j14 = false;

    /**
     * Set by interrupt and checked by showpage before each object; showpage clears it when it
     * stops.
     */
    private boolean stopShow = false;
    private PdfPages m_pages;
    
    /**
     * Current graphics state; replaced by a derived copy on save and by the popped state on
     * restore.
     */
    private GfxState state;

    private int m_rotation;
    /**
     * Saved GfxState objects, pushed on save and popped on restore; a restore with nothing saved
     * is ignored.
     */
    private Stack stateStack = new Stack();
    /**
     * Taken from the constructor argument and returned by getPageSize; makeStringObject uses the
     * page size from m_pages instead.
     */
    private Rectangle m_pageSize;
    /**
     * Drawing objects in operator order, which is also the order showpage draws them.
     */
    private ArrayList pageDesc;

    /**
     * Character list handed to every GfxState, including derived copies, so all states share one
     * list; it is sorted in the constructor and read by makeStringObjects.
     */
    private ArrayList textArray = new ArrayList();
    /**
     * StringObjects found on this page; also handed to the form when one is passed in.
     */
    private List m_stringObjects = new ArrayList();
    /**
     * For each character in the current string buffer, its position in textArray, kept parallel to
     * the buffer so match offsets can be mapped back to characters.
     */
    private List m_bufIndex = new ArrayList();

    /**
     * Same as the five-argument constructor with no form, so fonts are resolved without a form and
     * no form receives the string objects.
     */
    public Gfx(Pages pages, List pageOp, Map map, Rectangle rect) {
        this(pages, pageOp, map, rect, null);
    }

    public Gfx(Pages pages, List pageOp, Map map, Rectangle rect, GfxForm form) {
    	
    	// Must run first, because m_j14 is read by the GfxState built below and by every
    	// PdfGeneralPath.
    	setJavaVersion();
        m_pages=(PdfPages)pages;
        m_pageSize = rect;
        m_rotation = pages.getRotation();
        displayInfo("GFX_start:"+form);
        pageDesc = new ArrayList();
        
        state = new GfxState(textArray, m_rotation, m_j14);
        
        // With no operators the constructor stops here, leaving pageDesc, textArray and the string
        // objects empty.
        if(null==pageOp||0==pageOp.size())return;
        
        // Only the first element is checked: if it is itself an ArrayList, every element is
        // treated as a separate operator list, and all of them feed the same pageDesc, state and
        // textArray.
        if (pageOp.get(0) instanceof ArrayList) {
        	for(int i=0;i<pageOp.size();i++){
        		setupPage((ArrayList)pageOp.get(i),form);
        	}      
        } else {
        	setupPage(pageOp,form);
        }
        
        // Sorting puts characters in reading order for the rotation, which makeStringObjects needs
        // in order to compare each character with its neighbour along a line.
        Collections.sort(textArray, this);
        makeStringObjects(map, form);
        displayInfo("GFX_end");

    }
    /**
     * Walks one operator list in order, updating state and building paths, and appends a drawing
     * object to pageDesc at each painting, text-showing, inline-image or XObject operator. gp
     * collects the path under construction; to, io and fo are replaced by fresh objects whenever
     * one is added. lastgp is the last path added by this call and may absorb later paths.
     */
    private void setupPage(List pageOp,GfxForm form){
	        ArrayList args = null;
	        PageOp op = null;
	        
	        PdfGeneralPath gp = new PdfGeneralPath(m_pages,m_j14);
	        PdfGeneralPath lastgp = null;
	        PdfTextObject to = new PdfTextObject();
	        PdfImageObject io = new PdfImageObject();
	        PdfFormObject fo = new PdfFormObject();
	        Object obj = null;
	        int n = pageOp.size();
	
	        for (int i = 0; i < n; i++) {
	            op = (PageOp) pageOp.get(i);
	            int opNum = op.getOpNum();
	            args = op.getArgs();
	
	            switch (opNum) {
	            case 44: //op_clip;
	                // The path is cloned so that later moveTo and lineTo calls on gp do not change
	                // the stored clip; the clip stays on the state until the next painting
	                // operator clears it.
	                state.setClipPath((GeneralPath)gp.getPath().clone());
	                break;
	            case 68: //op_do;
	                // Only an image or form result adds an object to pageDesc; anything else is
	                // reported and skipped.
	                obj = state.opXObject(args,m_pages);
	                if (obj instanceof GfxImage) {
	                    io.setState(state);
	                    pageDesc.add(io);
	                    io = new  PdfImageObject();
	                } else if (obj instanceof  GfxForm) {
	                    fo.setState(state);
	                    pageDesc.add(fo);
	                    fo = new PdfFormObject();
	                } else
	                    System.out.println("opXObject:Nothing");
	                break;
	                case 34: //op_move_set_show_text;   // ["]
	                // Each text-showing operator updates state, has the current text object take
	                // the state, adds that object and starts a new one.
	                state.opMoveSetShowText(args);
	                to.setState(state,m_pages);
	                pageDesc.add((PdfTextObject) to);
	                to = new PdfTextObject();
	                break;
	            case 35: //op_move_show_text;  // [']
	                state.opMoveShowText(args);
	                ((PdfTextObject) to).setState(state,m_pages);
	                pageDesc.add((PdfTextObject) to);
	                to = new PdfTextObject();
	                break;
	            case 36: //op_closePath_strokePath;
            case 37: //op_fillPath;
	            case 43: //op_stroke;
	            case 45: //op_curveTo_closePath_strokePath;
	            case 48: //op_fill_path;
	            case 58: //op_lineTo_strokePath;
	            case 62: //op_moveTo_fillPath;
	            case 90: //op_narrow_curveTo_lineTo_closePath_strokePath;
	            case 95: //op_rectangle_fillPath
	
	                // Flags set for the painting group: 43 and 58 stroke only; 37, 48 and 95 fill
	                // only; 36, 45, 62 and 90 both stroke and fill. 45, 58 and 90 also close the
	                // path, and 62, 90 and 95 use even-odd winding.
	                if (opNum == 95 || opNum == 62||opNum == 90)
	                    gp.setWindingRule(GeneralPath.WIND_EVEN_ODD);
	                gp.setBasicStroke(state.getBasicStroke());
	                gp.setClipPath(state.getClipPath());
	                gp.setFillColor(state.getFillRGBColor());
                    gp.setConcat(state.getConcat());                	
	                if (opNum == 62 || opNum == 36
	                    || opNum == 43 || opNum == 58 || opNum == 90||opNum == 45) {
	                    gp.setStrokeColor(state.getStrokeRGBColor());
	                    gp.enableStroke(true);
	                }
	
	                if (opNum == 45 || opNum == 58||opNum == 90)
	                    gp.closePath();
	

	                if (opNum != 58 && opNum != 43)
	                    gp.enableFill(true);
	

	                // A finished path joins the previous one when canMerge allows it; lastgp then
	                // stays the same object and gp itself is not added. Otherwise gp is added and
	                // becomes lastgp. Either way a new gp is started.
	                if (lastgp != null) {
		                if(lastgp.canMerge(gp)){
			                lastgp.append(gp);
			                gp = new PdfGeneralPath(m_pages,m_j14);
		                }
		                else{
			                lastgp = gp;
			                pageDesc.add(gp);
			                gp = new PdfGeneralPath(m_pages,m_j14);
		                }
	                } 
	                else {
	                    lastgp = gp;
	                    pageDesc.add(gp);
	                    gp = new PdfGeneralPath(m_pages,m_j14);
	                }
	                // The clip set by 44 or 89 applies only to the first path painted after it.
	                state.setClipPath(null);
	
	                break;
	
	            case 38: //op_setGrayStroke;
	                state.setStrokeGray(args);
	                break;
	            case 39: //op_setRound_LineCap;
	                state.setLineCap(args);
	                break;
	            case 40: //op_setCMYKStroke;
	                state.setStrokeCMYKColor(args);
	                break;
	            case 41: //op_setMiter_LineCap;
	                state.setMiterLimit(args);
	                break;
	            case 42: //op_restoreState;
	                if (!stateStack.empty()) {
	                    // An unbalanced restore keeps the current state.
	                    state = (GfxState) stateStack.pop();
	                }
	                break;
	            case 46: //op_curveTo;
	                gp.curveTo(args);
	                break;
	            case 47: //op_setDash_lineCap;
	                state.setDash(args);
	                break;
	            case 49: //op_setGrayFill;
	                state.setFillGray(args);
	                break;
	            case 50: //op_closePath;
	                gp.closePath();
	                break;
	            case 51: //op_setFlat;
	                state.setFlat(args);
	                break;
	            case 52: //op_setRound_LineJoin;
	                state.setLineJoin(args);
	                break;
	            case 53: //op_setCMYKFill;
	                state.setFillCMYKColor(args);
	                break;
	            case 54: //op_lineTo;
	                gp.lineTo(args);
	                break;
	            case 55: //op_moveTo;
	                gp.moveTo(args);
	                break;
	            case 56: //op_closePathEofill;
	                // Adds the path with setNoop, its matrix and clip, skipping the merge step and
	                // leaving lastgp unchanged, then clears the clip as the painting group does.
	                gp.setNoop();
                    gp.setConcat(state.getConcat());                	
	                gp.setClipPath(state.getClipPath());
	                pageDesc.add(gp);
	                gp = new PdfGeneralPath(m_pages,m_j14);
	                state.setClipPath(null);
	                break;
	            case 57: //op_saveState;
	                // The old state is pushed and work continues on a copy built from it, so
	                // changes made before the matching restore do not reach the saved state.
	                stateStack.push(state);
	                state = new GfxState(state, textArray, m_rotation, m_j14);
	                break;
	            case 59: //op_curveTo1;
	                gp.curveTo1(args);
	                break;
	            case 60: //op_setLineWidth;
	                state.setLineWidth(args);
	                break;
	            case 61: //op_curveTo2;
	                gp.curveTo2(args);
	                break;
	            case 63: //op_beginImage;
	                state.opBeginImage(args);
	                io.setState(state);
	
	                pageDesc.add(io);
	                io = new PdfImageObject();
	                break;
	            case 64: //op_beginText;
	                state.opBeginText(args);
	                break;
	            case 70: //op_closePath_fillPath;
	            // 70 and 88, like 85 and 86 below, are accepted and ignored, unlike unknown
	            // operators, which reach the default branch and print a message.
	            case 88: //op_closePath_fillPath;
	                break;
	            case 74: //op_setRGBStroke;
	                state.setStrokeRGBColor(args);
	                break;
	            case 76: //op_textNextLine;
	                state.opTextNextLine(args);
	                break;
	            case 77: //op_textMoveSet;
	                state.opTextMoveSet(args);
	                break;
	            case 78: //op_shapeSpacetext;
	                state.opShowSpaceText(args);
	                to.setState(state,m_pages);
	                pageDesc.add(to);
	                to = new PdfTextObject();
	                break;
	            case 79: //op_setTextLeading;
	                state.opSetTextLeading(args);
	                break;
	            case 80: //op_setCharSpacing;
	                state.opSetCharSpacing(args);
	                break;
	            case 81: //op_textMove;
	                state.opTextMove(args);
	                break;
	            case 82: //op_setFont;
	                state.opSetFont(args,m_pages,form);
	                break;
	            case 83: //op_shapetext;
	                state.opShowText(args);
	                to.setState(state,m_pages);
	                pageDesc.add(to);
	                to = new PdfTextObject();
	                break;
	            case 84: //op_setTextMatrix;
	                state.opSetTextMatrix(args);
	                break;
	            case 85: 
	            case 86: 
	                break;
	            case 87: //op_setWordSpace;
	                state.opSetWordSpacing(args);
	                break;
	            case 89: //op_narrow_closePathEofill;
	                // Same as 44, but also switches gp to even-odd winding, which stays set for
	                // the painting operator that follows.
	                state.setClipPath((GeneralPath)gp.getPath().clone());
	                gp.setWindingRule(GeneralPath.WIND_EVEN_ODD);
	                break;
	                case 91: //op_concat;
	                state.setConcat(args);
	                break;
	            case 97: //op_rect;
	                gp.rectangle(args);
	                break;
	                case 98: //op_setFillRGBColor
	                	System.err.println("opSetFillRGBColor:"+args);
	                state.setFillRGBColor(args);
	                break;
	            case 100: //op_sc;
	                System.err.println("opSetFillColor:"+args);
	                state.setFillColor(args);
	                
	                break;
	            default:
	            	System.out.println("Operator:"+op+" not supported");
	                break;
	            }
	            
	         
	        }
    	
    }
    /**
     * Returns the field itself, so callers see and share the same list.
     */
    public List getPageDesc() {
        return pageDesc;
    }

    

    /**
     * Builds a new list on each call: string objects of each GfxForm in the page's XObject map
     * first, in the map's iteration order, followed by this page's own.
     */
    public  List getStringObjects(){
        
        List rt = new ArrayList();
        Map map = m_pages.getXobjectMap();
        if(null != map){
	        for(Object key : map.keySet()){
	            Object form = map.get(key);
	            if(form instanceof GfxForm){
	                rt.addAll(((GfxForm)form).getStringObjects());    
	            }
	        }
        }
        rt.addAll(m_stringObjects);
        return rt;
    }

    public List getTextArray() {
        return textArray;
    }

    /**
     * Only sets a flag, which showpage checks before its next object. If no replay is running, the
     * next showpage call stops before drawing anything and clears the flag.
     */
    public void interrupt(){
        stopShow = true;
    }

    /**
     * Sets up the transform, then draws each pageDesc entry in order, counting path objects and
     * summing their getCL and getCC values for the printed totals.
     */
    public void showpage(Graphics2D g2D, Rectangle rect, Color color, double scale, int rotation) {
        System.err.println("pageSize:"+rect);
        System.err.println("scale:"+scale);

        if (null != rect) {
        	// Y is flipped, and the rotation argument, not m_rotation, picks the branch. Otherwise
        	// the translate maps (x, y) to (scale*x, scale*(height - y)), so with height 792 and
        	// scale 1 a point at y = 700 draws at 92. For 90 the rotate after the flip maps (x, y)
        	// to (scale*y, scale*x), swapping the axes with no translate.
        	g2D.scale(scale, -scale);

            if (rotation == 90) {
                g2D.rotate( -Math.toRadians(90));
            }
            else
                g2D.translate(0, -rect.height);
        }
        displayInfo("showpage_start:"+pageDesc.size());
        Iterator it = pageDesc.iterator();
        
        int cc=0;
        int cl=0;
        int po=0;
        while (it.hasNext()) {
            if (stopShow) {
                stopShow = false;
                break;
            }

            // Every pageDesc entry is cast to PdfDrawingObject.
            PdfDrawingObject dobj = (PdfDrawingObject) it.next();
            
            if(dobj instanceof PdfGeneralPath){
            	po++;
            	cl+=((PdfGeneralPath)dobj).getCL();
            	cc+=((PdfGeneralPath)dobj).getCC(); 
            	
            }
            dobj.show(g2D);
            
        }
        System.out.println("po:"+po);
        System.out.println("cl:"+cl);
        System.out.println("cc:"+cc);
        
        displayInfo("showpage___end");

    }


    /**
     * Prints the label with free and total heap in whole megabytes (integer division by 1048576,
     * so 1.9 MB prints as 1) and the time as seconds within the current minute followed by
     * nanoseconds divided by 100000.
     */
    public static void displayInfo(String s) {
    	Timestamp le=new Timestamp(System.currentTimeMillis());
    	
        long free = Runtime.getRuntime().freeMemory() / 1048576;
        long total = Runtime.getRuntime().totalMemory() / 1048576;
        
        System.out.println("Memory(" + s + "):free=" + free + "M,total=" + total+"M"+",time:"+le.getSeconds()+"."+le.getNanos()/100000);
        
        
    }

	/**
	 * Integer and Float values are used as they are, a String is parsed as an integer, and
	 * anything else or a missing key keeps defaultVal. Any exception, such as a null map or a
	 * string like "2.5" that parseInt rejects, also yields defaultVal.
	 */
	public static float getFloat(Map map, String key, int defaultVal) {
		float rt = defaultVal;
		try{
			Object o = map.get(key);
			if(o instanceof Integer){
				rt = ((Integer)o).intValue();
            }
            else if(o instanceof Float){
				rt = ((Float)o).floatValue();
            }		 
            else if(o instanceof String){
				rt = Integer.parseInt((String)map.get(key));
            }
		}
		catch(Exception ex){}
		return rt;
        
	}
    
    
    
    
    /**
     * Splits the sorted textArray into strings: a character extends the buffer when it is on the
     * same line as the previous distinct character and close enough along it; otherwise the buffer
     * is searched with the regex and restarted. Each match becomes a StringObject, and the last
     * buffer is flushed after the loop. The map supplies the max-distance-between-chars limit
     * (default 18) and the pattern (default one to three digits).
     */
    private void makeStringObjects(Map map, GfxForm gf) {
    	
    	float d1 = getFloat(map, "max-distance-between-chars", 18);
    	System.err.println("max_distance_between_chars:"+d1);
    	
    	RE regex=null;
    	try{
	    	String exp=(String)map.get("regex");
	    	if(null==exp) exp="[0123456789]{1,3}";
	    	regex = new com.dornevan.regexp.RE(exp);
    	}
    	catch(Exception ex){}
    	


    	CharObject c1;
        CharObject ne = null;
        // oe starts as a new CharObject rather than null, so the first character is measured
        // against it.
        CharObject oe = new CharObject();
        boolean samestring = true;
        int dist = 0;

        int geIndex = 0;
        int goIndex = 0;

        Rectangle rect = null;
        StringBuffer strbuf0 = new StringBuffer();





        for (int i = 0, n = textArray.size(); i < n; i++) {
            c1 = (CharObject) textArray.get(i);
            samestring = true;
            dist = 0;
            // With rotation 90, lines run along y, so the same-line test uses x and the gap is
            // measured in y; otherwise the roles swap. Both need a cross-axis offset below 1.
            if (m_pages.getRotation() == 90) {

                if (oe != null) {
                    samestring = (Math.abs(c1.x - oe.x) < 1);
                    dist = Math.abs(c1.y - oe.y);
                }
            } else {
                if (oe != null) {
                    samestring = (Math.abs(c1.y - oe.y) < 1);
                    dist = Math.abs(c1.x - oe.x);
                }
            }

            rect = c1.s.getBounds();


            // A character equal to the previous one by CharObject.equals is skipped but still
            // advances geIndex, so later m_bufIndex entries remain true textArray positions.
            if (c1.equals(oe)) {
                oe = c1;
                geIndex++;
                continue;
            } else {
                ne = c1;

                // a negative limit is taken as a multiple of the char width
                float lim = d1;
                // With d1 = -2 and a character 7 wide, the limit is 14: a gap of 14 joins the
                // string and a gap of 15 starts a new one.
                if (d1<0) {
                    lim = d1*-1*rect.width;

                }
                // A new string starts when the cross-axis offset is 1 or more, or when the gap
                // along the line is greater than the limit. A gap exactly equal to the limit still
                // joins the current string.
                if (samestring && !(dist>lim)) {
                    strbuf0.append(c1.c);
                    m_bufIndex.add(Integer.valueOf(geIndex));
                } else {

                    // regex is still null if the pattern failed to compile, and then no matches
                    // are taken. The buffer is trimmed, so match indices are counted from the first
                    // non-blank character.
                    REMatch[] re = (null == regex) ? new REMatch[0] : regex.getAllMatches(strbuf0.toString().trim());
                    // Matches are built before the buffer is cleared, since makeStringObject reads
                    // m_bufIndex for this same buffer.
                    for(int k=0;k<re.length;k++)m_stringObjects.add(makeStringObject(leadingBlanks(strbuf0), re[k]));
                    strbuf0.setLength(0);
                    m_bufIndex.clear();
                    strbuf0.append(c1.c);
                    m_bufIndex.add(Integer.valueOf(geIndex));
                    // goIndex is the textArray position of the first character in the new buffer.
                    // m_bufIndex keeps the textArray position of each buffered character, so a
                    // skipped duplicate inside a run does not move later matches.
                    goIndex = geIndex;
                }


                oe = ne;
            }


            geIndex++;

        }



        // The last buffer is never followed by a breaking character, so it is searched here while
        // m_bufIndex still holds its positions.
        if (strbuf0.length() > 0) {

            REMatch[] re = (null == regex) ? new REMatch[0] : regex.getAllMatches(strbuf0.toString().trim());
            for(int k=0;k<re.length;k++)m_stringObjects.add(makeStringObject(leadingBlanks(strbuf0), re[k]));

        }

        // Only when a form was passed does it receive this page's string objects.
        if (null != gf) {

            gf.setStringObjects(m_stringObjects);
        }
    }
    

	   public Rectangle getPageSize(){
			return m_pageSize;
	   }
	   public int getRotation(){
	       return m_rotation;
	   }

    /**
     * Counts the characters at or below space at the front of the buffer, which is how many the
     * trim before matching removes from the start. For "  42" it returns 2, so match offset 0 maps
     * to buffer offset 2.
     */
    private static int leadingBlanks(StringBuffer sb) {
        int k = 0;
        while (k < sb.length() && sb.charAt(k) <= ' ') k++;
        return k;
    }


    /**
     * Returns a StringObject with the trimmed match text and a rectangle from the match's first to
     * last character. With rotation 0, page height 792, s at (100, 700) and e at (120, 700) with
     * bounds 6 wide and 10 high, y = 792 - 700 - 10 = 82 and the rectangle is (100, 82, 26, 10).
     * Any other rotation keeps s.y, shifts x left by the width of s, and spans from s.y to e.y
     * plus the height of e.
     */
    private StringObject makeStringObject(int goIndex, REMatch m) {


        // The match covers offsets start through end-1 of the trimmed buffer. Adding goIndex, the
        // count of blanks trimmed from its front, gives buffer offsets, and m_bufIndex turns those
        // into textArray positions of the first and last characters.
        CharObject s = (CharObject) textArray.get(((Integer) m_bufIndex.get(goIndex + m.getStartIndex())).intValue());
        CharObject e = (CharObject) textArray.get(((Integer) m_bufIndex.get(goIndex +m.getEndIndex()-1)).intValue());

        int x;
        int y = s.y;
        Rectangle rect;

        if (m_pages.getRotation() == 0) {

            y = m_pages.getPageSize().height - s.y - e.s.getBounds().height;
            rect = new Rectangle(s.x, y, (e.x - s.x) + e.s.getBounds().width,
                                 e.s.getBounds().height);

        } else {
            x = s.x - s.s.getBounds().width;
            rect = new Rectangle(x, y, e.s.getBounds().width,
                                 (e.y - s.y) + e.s.getBounds().height);


        }

        return new StringObject(m.toString().trim(), rect);
    }

    
    /**
     * Orders characters for reading: for rotation 90 by x then y, otherwise by y then x, each
     * ascending, and equal positions compare as 0. Collections.sort in the constructor uses it on
     * textArray.
     */
    public int compare(Object o1,Object o2){
    	CharObject ce1=(CharObject)o1;
    	CharObject ce2=(CharObject)o2;
    	
    	if(m_rotation==90){
    		if(ce1.x==ce2.x){
    			return ce1.y-ce2.y;
    		}
    		else{
    			return ce1.x-ce2.x;
    		}
    	}
    	else{
    		if(ce1.y==ce2.y)
    			return ce1.x-ce2.x;
    		else  		
    			return ce1.y-ce2.y;
    		
    	}
    }

	/**
	 * Sets m_j14 from the java.version property: "1.4.2" or "1.5.0" give true, and "1.8.0" or "11"
	 * give false. Any Throwable, such as from a missing property, also gives false.
	 */
	private void setJavaVersion(){
		
		try{
			String ver=System.getProperty("java.version");
			System.err.println("ver:"+ver);
			
			if(ver.startsWith("1.4")||ver.startsWith("1.5")){
				m_j14 = true;
			}
			else{
				m_j14=false;
			}
			
		}
		catch(Throwable ex){
			m_j14=false;
		}
		
	
	}
	
	public boolean isJ14(){
    	return m_j14;
    }
}
