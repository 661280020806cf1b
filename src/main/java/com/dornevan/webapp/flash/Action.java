/*
 * Models Flash action bytecode as objects and converts whole action lists between the binary
 * stream form and DOM elements, in both directions. The static read(InStream) decodes opcodes
 * until a zero byte. It turns the relative offset of each jump or if into a generated label placed
 * on the target action. The static write reverses this: it buffers all actions, notes where each
 * label falls, then patches the 2-byte branch fields before emitting the bytes and a zero
 * terminator. XML goes through create(Element) and serialize, where branch labels travel as label
 * and target attributes. Each opcode is a nested subclass that supplies its own operand parsing,
 * writing, XML mapping and stack pop and push counts.
 */
package com.dornevan.webapp.flash;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Each nested subclass fixes one opcode and tag through CODE and XMLTAG and offers up to three
 * constructors: a public one for building actions in code, one taking an InStream that lets the
 * base constructor call parseContents, and one taking an Element that lets the base constructor
 * pick up the label attribute. Classes with operands override parseContents, write and serialize
 * together, so the length each write emits must agree with what its parseContents consumes.
 */
public abstract class Action
{
    /**
     * Actions are those things that get tucked into Sprites and DoAction
     * tags.  Each action is identified by its Flash opcode and can be read
     * from and written to both the binary Flash format and XML.  Opcodes
     * with the 0x80 bit set carry a length-prefixed block of data.
     */
    //
    //  Basic Actions
    //
    public static final int GOTO_FRAME       = 0x81; // has data
    /**
     * Codes carrying the 0x80 bit, such as this one, are followed in the stream by a 16-bit length
     * and a payload. The switch in create(int, InStream) repeats these values as literals rather
     * than using these names, so changing a constant here does not change decoding.
     */
    public static final int GET_URL      = 0x83; // has data
    public static final int NEXT_FRAME       = 0x04;
    public static final int PREVIOUS_FRAME  = 0x05;
    public static final int PLAY         = 0x06;
    public static final int STOP         = 0x07;
    public static final int TOGGLE_QUALITY   = 0x08;
    public static final int STOP_SOUNDS      = 0x09;
    public static final int WAIT_FOR_FRAME       = 0x8a;
    public static final int SET_TARGET       = 0x8b;
    public static final int GOTO_LABEL       = 0x8c;

    //
    //  Arithmetic Actions
    //
    public static final int ADD          = 0x0a;
    /**
     * None of these stack operations has the 0x80 bit, so in binary each is the single opcode byte
     * with no length field.
     */
    public static final int SUBTRACT     = 0x0b;
    public static final int MULTIPLY     = 0x0c;
    public static final int DIVIDE       = 0x0d;
    public static final int EQUALS           = 0x0e;
    public static final int LESS         = 0x0f;
    public static final int AND          = 0x10;
    public static final int OR           = 0x11;
    public static final int NOT          = 0x12;
    public static final int STRING_EQUALS    = 0x13;
    public static final int STRING_LENGTH    = 0x14;
    public static final int STRING_EXTRACT   = 0x15;
    public static final int POP          = 0x17;
    public static final int TO_INTEGER       = 0x18;
    public static final int GET_VARIABLE = 0x1c;
    public static final int SET_VARIABLE = 0x1d;
    public static final int SET_TARGET_2 = 0x20;
    public static final int STRING_ADD       = 0x21;
    public static final int GET_PROPERTY = 0x22;
    public static final int SET_PROPERTY = 0x23;
    public static final int CLONE_SPRITE = 0x24;
    public static final int REMOVE_SPRITE    = 0x25;
    public static final int TRACE            = 0x26;
    public static final int START_DRAG       = 0x27;
    public static final int END_DRAG     = 0x28;
    public static final int STRING_LESS  = 0x29;
    public static final int RANDOM_NUMBER    = 0x30;
    public static final int MB_STRING_LENGTH     = 0x31;
    public static final int CHAR_TO_ASCII        = 0x32;
    public static final int ASCII_TO_CHAR        = 0x33;
    public static final int GET_TIME         = 0x34;
    public static final int MB_STRING_EXTRACT    = 0x35;
    public static final int MB_CHAR_TO_ASCII = 0x36;
    public static final int MB_ASCII_TO_CHAR = 0x37;

    /**
     * This code and all that follow carry the 0x80 bit, so each is followed by a 16-bit length.
     * That includes CALL, whose write emits a length of zero.
     */
    public static final int WAIT_FOR_FRAME_2     = 0x8d;

    public static final int PUSH         = 0x96; // has data
    public static final int JUMP         = 0x99; // has data
    public static final int GET_URL_2    = 0x9a; // has data
    public static final int IF           = 0x9d; // has data
    public static final int CALL         = 0x9e;
    public static final int GOTO_FRAME_2     = 0x9f;

    //
    // properties
    //
    public static final int PROP_X       = 0;
    /**
     * Property indexes run from 0 to 18 without gaps; none of the action classes here stores one
     * as an operand.
     */
    public static final int PROP_Y       = 1;
    public static final int PROP_XSCALE      = 2;
    public static final int PROP_YSCALE      = 3;
    public static final int PROP_CURRENTFRAME    = 4;
    public static final int PROP_TOTALFRAMES = 5;
    public static final int PROP_ALPHA       = 6;
    public static final int PROP_VISIBLE     = 7;
    public static final int PROP_WIDTH       = 8;
    public static final int PROP_HEIGHT      = 9;
    public static final int PROP_ROTATION    = 10;
    public static final int PROP_TARGET      = 11;
    public static final int PROP_FRAMESLOADED    = 12;
    public static final int PROP_NAME        = 13;
    public static final int PROP_DROPTARGET  = 14;
    public static final int PROP_URL     = 15;
    public static final int PROP_HIGHQUALITY = 16;
    public static final int PROP_FOCUSRECT   = 17;
    public static final int PROP_SOUNDBUFTIME    = 18;

    /**
     * Written as the first byte of each action; its 0x80 bit decides whether the base
     * parseContents expects a length and payload after it.
     */
    protected int actionCode = 0;
    /**
     * Filled by the base parseContents and used by Unknown; the overriding parseContents methods
     * in the subclasses do not fill it.
     */
    protected byte[] data;  // any arbitrary binary data; default to null
    /**
     * Element name that serialize creates; create(Element) looks for it among the XMLTAG constants
     * when reading back.
     */
    protected String xmltag;
    /**
     * Branch-target label. read assigns one to each action that a jump or if reaches, and write
     * records the buffer offset of every action whose label is non-null.
     */
    protected String label; // see getLabel()

    /**
     * Gets arbitrary bytes associated with the action.
     * @return Flash data
     */
    public byte[] getData()
    {
        // Returns the field itself, not a copy, so changes made through it show up when an Unknown
        // is written later.
        return data;
    }

    /**
     * Gets the opcode defined by Flash.
     * @return opcode
     */
    public int getCode()
    {
        return actionCode;
    }

    /**
     * Gets the XML tag name that'll be used when serialized using XML.
     */
    public String getName()
    {
        return xmltag;
    }

    /**
     * Returns the optional label that marks this action so that an IfJump
     * can target it.
     * @return a label, or null
     */
    public String getLabel()
    {
        return label;
    }

    /**
     * Only Unknown writes data back out, and only for codes with the 0x80 bit; for the other
     * classes this value plays no part in write.
     */
    public void setData( byte[] data )
    {
        this.data = data;
    }

    /**
     * The subclass stays the same, so write and parseContents keep its layout. For Unknown, the
     * new code also decides whether a length and payload are written.
     */
    public void setCode( int code )
    {
        this.actionCode = code;
    }

    /**
     * create(Element) dispatches on the fixed XMLTAG strings, so a name that matches none of them
     * is handed to Unknown when the XML is read back.
     */
    public void setName( String name )
    {
        this.xmltag = name;
    }

    /**
     * A non-null label makes write record this action's offset, so a jump or if naming it is
     * patched to land here. GotoLabel overrides this method with its own meaning.
     */
    public void setLabel( String label )
    {
        this.label = label;
    }

    /**
     * Used directly for actions built in code; label and data both start null.
     */
    protected Action( int code, String n )
    {
        actionCode = code;
        xmltag = n;
    }

    /**
     * parseContents runs inside this constructor, before any subclass field initializers run. A
     * subclass field given an initializer would be reset after parsing, which is why the parsed
     * fields in the subclasses carry none. actionCode is set first because the base parseContents
     * tests its 0x80 bit.
     */
    protected Action( int code, String n, InStream in )
		throws IOException
    {
        this(code, n);
        parseContents(in);
    }

    /**
     * Restores only the branch label; each subclass constructor then reads its own operands from
     * the element after this returns.
     */
    protected Action( int code, String n, Element elt )
		throws Exception
    {
        this(code, n);

        // Under DOM, getAttribute gives an empty string for a missing attribute, so a missing
        // label and a blank one both end up null, meaning this action is no branch target.
        label = elt.getAttribute("label").trim();
        if (label.length() == 0) label = null;
    }

    //  override if there are going to be any...
    /**
     * Gets the number of player VM objects popped by the action.
     * @return number of objects popped
     */
    public int popCount()
    {
        // Unknown keeps this default of zero; every other class here overrides it.
        return 0;
    }

    //  override if there are going to be any...
    /**
     * Gets the number of player VM objects pushed by the action.
     * @return number of objects pushed
     */
    public int pushCount()
    {
        // As with popCount, only Unknown falls back to this zero.
        return 0;
    }

    /**
     * Generic operand reader. For a code with the 0x80 bit it reads a 16-bit length, then that
     * many bytes into data; for other codes it reads nothing. Example: code 0x83 followed by a
     * length of 5 consumes five more bytes. Subclasses with typed operands replace this entirely
     * and read the length themselves.
     */
    protected void parseContents( InStream in )
		throws IOException
    {
        if ((actionCode & 0x80) != 0) {
            int len = in.readUI16();
            data = in.read(len);
        }
    }

    /**
     * Creates a list of actions from an InStream.
     */
    public static Vector read( InStream in )
		throws IOException
    {
        // The list keeps stream order. addresses maps the start offset of each action, counted
        // from where reading began, to that action, so branch targets can be looked up once all
        // actions are in.
        Vector list = new Vector();
        Hashtable addresses = new Hashtable();

        // Offsets are measured from the first action byte, not from the start of the stream, so
        // they match the relative distances stored in branch actions.
        int base = (int)in.getBytesRead();
        int pos = 0;

        Vector ifJumps = new Vector();
        // Stops at the zero opcode or at the first exception. Actions read before a failure are
        // kept, and their branches are still resolved.
        while (true) {
            Action action;
            try {
                action = readAction(in);
            } catch (Exception e) {
                //  trash data in the file
                System.out.println("Action.read:"+e);
                break;
            }
            if (action == null) {
                break;
            }

            list.addElement(action);
            // The key is this action's start offset, taken before pos moves past it.
            addresses.put(new Integer(pos), action);
            // pos now points just past this action. That is the start of the next one and the base
            // from which any relative branch in this action counts.
            pos = ((int)in.getBytesRead()) - base;

            if (action instanceof IfJump) {
                ifJumps.addElement(action);
                IfJump ifjm = (IfJump)action;
                // A stored branch distance counts from the end of its own action, so adding pos
                // makes it absolute. Example: a jump starting at 10 takes 5 bytes (opcode, length
                // and distance), so pos is 15. A stored distance of 6 becomes 21, and -15 becomes
                // 0, the first action.
                ifjm.setOffset(pos + ifjm.getOffset());
            }
        }

        // Generated labels run act1, act2 and so on in branch order. An action reached by several
        // branches gets one label, because an existing label is reused.
        int lableidx = 1;
        Enumeration e = ifJumps.elements();
        while (e.hasMoreElements()) {
            IfJump jm = (IfJump)e.nextElement();
            int jmpTo = jm.getOffset();
            // Only exact action starts match; a target that lands inside an action finds nothing.
            Action jmpAction = (Action)addresses.get(new Integer(jmpTo));
            if (jmpAction != null) {
                String label = jmpAction.label;
                if (label == null) {
                    label = "act"+(lableidx++);
                    jmpAction.label = label;
                }
                // After the loop, pos is the end of the last action, excluding the zero
                // terminator, which is what the next check compares against.
                jm.setTargetLabel(label);
            } else if (jmpTo == pos) {
                //  offset is past-the-end; just add the 'end-of-actions' label
                jm.setTargetLabel("end-of-actions");
            } else {
                // A target that is neither an action start nor the end of the list gets this
                // marker. write finds no offset for it and patches the branch to a distance of 0.
                jm.setTargetLabel("***INVALID***");
            }
        }

        return list;
    }

    /**
     * Creates a list of actions from one or more DOM nodes.
     */
    public static Vector read( Node node )
		throws Exception
    {
        // Converts node and then each of its following siblings, without going into children.
        // Non-element nodes such as text and comments are skipped. Branch labels come back from
        // the label and target attributes, so no offsets are computed here.
        Vector list = new Vector();
        while (node != null) {
            if (node instanceof Element) {
                // Exceptions from create are not caught, so one bad element aborts the whole
                // conversion.
                list.addElement(create((Element)node));
            }
            node = node.getNextSibling();
        }
        return list;
    }

    /**
     * Writes a list of actions to an XML Element.
     */
    public static void serialize( Element elt, Vector list )
		throws Exception
    {
        // Each action appends its own element under elt in list order, and read(Node) restores
        // that same order.
        Enumeration e = list.elements();
        while (e.hasMoreElements()) {
            Action action = (Action)e.nextElement();
            action.serialize(elt);
        }
    }

    /**
     * Writes a list of actions.
     */
    public static void write( OutStream s, Vector actions )
		throws IOException
    {
        // Maps each branch label to the start offset of its action in the buffer. If a label is
        // used twice it maps to the later action, because put replaces the earlier offset.
        Hashtable labelOffsets = new Hashtable();
        Vector ifJumps = new Vector();

        //  write all the actions to a temporary array that we can spelunk
        //  through to fill in if and jump actions
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // Offsets taken from out start at zero with the buffer. Label offsets and the placeholder
        // positions saved by Jump and If are therefore indexes into t.
        OutStream out = new OutStream(o);
        Enumeration e = actions.elements();
        while (e.hasMoreElements()) {
            Action action = (Action)e.nextElement();
            String label = action.label;
            if (label != null) {
                // Recorded before the action is written, so it is the position of the action's
                // first byte.
                labelOffsets.put(label, new Integer((int)out.getBytesWritten()));
            }
            action.write(out);
            // Jump and If write a zero placeholder and keep its buffer position in their offset
            // field during write. This replaces the absolute target that read left there.
            if (action instanceof IfJump) {
                ifJumps.addElement(action);
            }
        }
        // Flushed so that anything OutStream may still hold reaches o before toByteArray copies
        // it.
        out.flush();

        //  spelunking time: go through all the if and jump actions and
        //  fill them in with the proper offset to jump to.
        byte t[] = o.toByteArray();
        e = ifJumps.elements();
        while (e.hasMoreElements()) {
            IfJump jm = (IfJump)e.nextElement();
            // pos indexes the 2-byte placeholder; the distance counts from pos + 2, the end of the
            // branch action.
            int pos = jm.getOffset();
            int jmp;
            // Each branch must have a non-null target label by now, because it is compared and
            // looked up directly.
            String label = jm.getTargetLabel();
            if (label.equalsIgnoreCase("end-of-actions")) {
                // end-of-actions, matched ignoring case, points just past the last action and
                // before the zero terminator that writeEnd adds.
                jmp = t.length;
            } else {
                Integer i = (Integer)labelOffsets.get(label);
                if (i != null) {
                    jmp = i.intValue();
                } else {
                    // A label that no action carries gives a distance of zero, so the branch lands
                    // on the next action.
                    jmp = pos + 2;
                }
            }
            // Example: a placeholder at 8 with a target label at 20 gives 20 - 10 = 10, and a
            // target at 0 gives -10. The cast to short keeps only the low 16 bits, so distances
            // must lie within -32768 to 32767.
            short offset = (short)(jmp - (pos + 2));
            // The distance is encoded through a second OutStream so its bytes come out in the
            // order writeSI16 uses. The two bytes then overwrite the placeholder.
            ByteArrayOutputStream tmp = new ByteArrayOutputStream();
            OutStream sout = new OutStream(tmp);
            sout.writeSI16(offset);
            sout.flush();
            byte[] idx = tmp.toByteArray();
            t[pos  ] = idx[0];
            t[pos+1] = idx[1];
        }

        //  write the spelunked and correctly indexed array
        s.write(t);
        // Adds the zero opcode that read(InStream) treats as the end of the list.
        writeEnd(s);
    }

    /**
     * Common part of every element: creates the tag, appends it to parent and adds a label
     * attribute only when this action is a branch target. Subclasses call this first and add their
     * operands to the returned element.
     */
    public Element serialize( Element parent )
		throws Exception
    {
        Element elt = parent.getOwnerDocument().createElement(xmltag);
        parent.appendChild(elt);
        if (label != null) elt.setAttribute("label", label);
        return elt;
    }

    protected static Action readAction( InStream in )
		throws IOException
    {
        // Opcode 0 marks the end of an action list and yields null, which ends the loop in
        // read(InStream).
        int code = (int)in.readUI8();
        if (code == 0) return null;

        return create(code, in);
    }

    /**
     * The values here must agree with each class's CODE. Classes built with no-arg constructors
     * read nothing further, which fits because their codes lack the 0x80 bit and so have no length
     * field. Codes not listed become Unknown, which reads a length and payload when that bit is
     * set.
     */
    protected static Action create( int code, InStream in )
		throws IOException
    {
        switch (code) {
            case 0x81: return new GotoFrame(in);
            case 0x83: return new GetUrl(in);
            case 0x04: return new NextFrame();
            case 0x05: return new PrevFrame();
            case 0x06: return new Play();
            case 0x07: return new Stop();
            case 0x08: return new ToggleQuality();
            case 0x09: return new StopSounds();
            case 0x8a: return new WaitForFrame(in);
            case 0x8b: return new SetTarget(in);
            case 0x8c: return new GotoLabel(in);
            case 0x0a: return new Add();
            case 0x0b: return new Subtract();
            case 0x0c: return new Multiply();
            case 0x0d: return new Divide();
            case 0x0e: return new Equals();
            case 0x0f: return new LessThan();
            case 0x10: return new And();
            case 0x11: return new Or();
            case 0x12: return new Not();
            case 0x13: return new StringEquals();
            case 0x14: return new StringLength();
            case 0x15: return new Substring();
            case 0x17: return new Pop();
            case 0x18: return new Int();
            case 0x1c: return new GetVariable();
            case 0x1d: return new SetVariable();
            case 0x20: return new SetTarget2();
            case 0x21: return new Concat();
            case 0x22: return new GetProperty();
            case 0x23: return new SetProperty();
            case 0x24: return new CloneSprite();
            case 0x25: return new RemoveSprite();
            case 0x26: return new Trace();
            case 0x27: return new StartDrag();
            case 0x28: return new EndDrag();
            case 0x29: return new StringLessThan();
            case 0x30: return new RandomNumber();
            case 0x31: return new MBStringLength();
            case 0x32: return new CharToAscii();
            case 0x33: return new AsciiToChar();
            case 0x34: return new GetTime();
            case 0x35: return new MBSubstring();
            case 0x36: return new MBCharToAscii();
            case 0x37: return new MBAsciiToChar();
            case 0x8d: return new WaitForFrame2(in);
            case 0x96: return new Push(in);
            case 0x99: return new Jump(in);
            case 0x9a: return new GetUrl2(in);
            case 0x9d: return new If(in);
            case 0x9e: return new Call(in);
            case 0x9f: return new GotoFrame2(in);

            default:   return new Unknown(code, in);
        }
    }

    /**
     * Tag names are compared exactly and in order, and the first match wins. An unmatched tag
     * becomes Unknown, whose constructor needs a numeric code attribute and otherwise throws
     * NumberFormatException.
     */
    protected static Action create( Element element )
		throws Exception
    {
        String n = element.getTagName();
        if (n.equals(GotoFrame.XMLTAG)) return new GotoFrame(element);
        if (n.equals(GetUrl.XMLTAG)) return new GetUrl(element);
        if (n.equals(NextFrame.XMLTAG)) return new NextFrame(element);
        if (n.equals(PrevFrame.XMLTAG)) return new PrevFrame(element);
        if (n.equals(Play.XMLTAG)) return new Play(element);
        if (n.equals(Stop.XMLTAG)) return new Stop(element);
        if (n.equals(ToggleQuality.XMLTAG)) return new ToggleQuality(element);
        if (n.equals(StopSounds.XMLTAG)) return new StopSounds(element);
        if (n.equals(WaitForFrame.XMLTAG)) return new WaitForFrame(element);
        if (n.equals(SetTarget.XMLTAG)) return new SetTarget(element);
        if (n.equals(GotoLabel.XMLTAG)) return new GotoLabel(element);
        if (n.equals(Add.XMLTAG)) return new Add(element);
        if (n.equals(Subtract.XMLTAG)) return new Subtract(element);
        if (n.equals(Multiply.XMLTAG)) return new Multiply(element);
        if (n.equals(Divide.XMLTAG)) return new Divide(element);
        if (n.equals(Equals.XMLTAG)) return new Equals(element);
        if (n.equals(LessThan.XMLTAG)) return new LessThan(element);
        if (n.equals(And.XMLTAG)) return new And(element);
        if (n.equals(Or.XMLTAG)) return new Or(element);
        if (n.equals(Not.XMLTAG)) return new Not(element);
        if (n.equals(StringEquals.XMLTAG)) return new StringEquals(element);
        if (n.equals(StringLength.XMLTAG)) return new StringLength(element);
        if (n.equals(Substring.XMLTAG)) return new Substring(element);
        if (n.equals(Pop.XMLTAG)) return new Pop(element);
        if (n.equals(Int.XMLTAG)) return new Int(element);
        if (n.equals(GetVariable.XMLTAG)) return new GetVariable(element);
        if (n.equals(SetVariable.XMLTAG)) return new SetVariable(element);
        if (n.equals(SetTarget2.XMLTAG)) return new SetTarget2(element);
        if (n.equals(Concat.XMLTAG)) return new Concat(element);
        if (n.equals(GetProperty.XMLTAG)) return new GetProperty(element);
        if (n.equals(SetProperty.XMLTAG)) return new SetProperty(element);
        if (n.equals(CloneSprite.XMLTAG)) return new CloneSprite(element);
        if (n.equals(RemoveSprite.XMLTAG)) return new RemoveSprite(element);
        if (n.equals(Trace.XMLTAG)) return new Trace(element);
        if (n.equals(StartDrag.XMLTAG)) return new StartDrag(element);
        if (n.equals(EndDrag.XMLTAG)) return new EndDrag(element);
        if (n.equals(StringLessThan.XMLTAG)) return new StringLessThan(element);
        if (n.equals(RandomNumber.XMLTAG)) return new RandomNumber(element);
        if (n.equals(MBStringLength.XMLTAG)) return new MBStringLength(element);
        if (n.equals(CharToAscii.XMLTAG)) return new CharToAscii(element);
        if (n.equals(AsciiToChar.XMLTAG)) return new AsciiToChar(element);
        if (n.equals(GetTime.XMLTAG)) return new GetTime(element);
        if (n.equals(MBSubstring.XMLTAG)) return new MBSubstring(element);
        if (n.equals(MBCharToAscii.XMLTAG)) return new MBCharToAscii(element);
        if (n.equals(MBAsciiToChar.XMLTAG)) return new MBAsciiToChar(element);
        if (n.equals(WaitForFrame2.XMLTAG)) return new WaitForFrame2(element);
        if (n.equals(Push.XMLTAG)) return new Push(element);
        if (n.equals(Jump.XMLTAG)) return new Jump(element);
        if (n.equals(GetUrl2.XMLTAG)) return new GetUrl2(element);
        if (n.equals(If.XMLTAG)) return new If(element);
        if (n.equals(Call.XMLTAG)) return new Call(element);
        if (n.equals(GotoFrame2.XMLTAG)) return new GotoFrame2(element);
        return new Unknown(element);
    }

    protected static void writeEnd( OutStream s )
		throws IOException
    {
        s.writeUI8(0);
    }

    protected void write( OutStream s )
		throws IOException
    {
        // Writes only the opcode. Classes with operands call this first, then append their 16-bit
        // length and payload in the same order their parseContents reads them.
        s.writeUI8(actionCode);
    }

    /**
     * Shared by Jump and If so that read and write can handle both together. The meaning of offset
     * changes by phase: after parsing it is the stored relative distance, read(InStream) turns it
     * into an absolute target, and write replaces it with the buffer index of the placeholder.
     */
    public interface IfJump
    {
        public String getTargetLabel();

        public void setTargetLabel(String label);

        public int getOffset();

        public void setOffset(int offset);
    }

    //  action classes
    public static class Unknown extends Action
    {

        public static final String XMLTAG = "unknown";

        /**
         * Relies on the base parseContents, so for a code with the 0x80 bit the raw payload lands
         * in data unchanged and can be written back byte for byte.
         */
        protected Unknown(int code, InStream in)
			throws IOException
        {
            super(code, XMLTAG, in);
        }

        /**
         * The code attribute is parsed as decimal, matching what serialize writes. normalize
         * merges adjacent text nodes so the whole Base64 text is decoded at once. With no text
         * child, data stays null. The length attribute is not read back; the decoded bytes decide
         * the length.
         */
        protected Unknown(Element elt)
			throws Exception
        {
            super(Integer.parseInt(elt.getAttribute("code")), XMLTAG, elt);

            elt.normalize();
            Node node = elt.getFirstChild();
            if (node != null && node instanceof Text) {
                String str = node.getNodeValue();
                data = Base64.decode(str);
            }
        }

        public Element serialize( Element parent )
			throws Exception
        {
            Element elt = super.serialize(parent);
            // Needed on reading, since the tag unknown alone does not say which opcode this is.
            elt.setAttribute("code", Integer.toString(actionCode));
            if (data != null) {
                String b = Base64.encode(data);
                // Informational only; the Element constructor ignores it.
                elt.setAttribute("length", Integer.toString(data.length));
                elt.appendChild(elt.getOwnerDocument().createTextNode(b));
            }
            return elt;
        }

        protected void write( OutStream s )
			throws IOException
        {

            super.write(s);

            // Mirrors the base parseContents: only codes with the 0x80 bit get a length. A null
            // payload is written as length 0, so the length field is still present.
            if ((actionCode & 0x80) != 0) {
                if (data != null) {
                    s.writeUI16(data.length);
                    s.write(data);
                } else {
                    s.writeUI16(0);
                }
            }

        }
    }

    public static class Push extends Action
    {

        public static final int CODE = 0x96;
        public static final String XMLTAG = "push";

        /**
         * One representation is active at a time. A non-null stringValue means a string push and
         * floatValue is ignored; null means a float push.
         */
        protected String stringValue;
        protected float floatValue;

        public String getString()
        {
            return stringValue;
        }

        public float getFloat()
        {
            return floatValue;
        }

        /**
         * Passing null switches to a float push of 0.0, because write treats a null string as the
         * float case.
         */
        public void setString( String value )
        {
            stringValue = value;
            floatValue = 0.0f;
        }

        /**
         * Clearing the string is what makes write choose the float form.
         */
        public void setFloat( float value )
        {
            stringValue = null;
            floatValue = value;
        }

        public int popCount()
        {
            return 0;
        }

        public int pushCount()
        {
            return 1;
        }

        /**
         * A null value gives a float push of 0.0.
         */
        public Push( String value )
        {
            this();
            stringValue = value;
        }

        /**
         * stringValue stays null from the no-arg constructor, which makes this a float push.
         */
        public Push( float value )
        {
            this();
            floatValue = value;
        }

        protected Push()
        {
            super(CODE, XMLTAG);
        }

        protected Push( InStream in )
			throws IOException
        {
            super(CODE, XMLTAG, in);
        }

        /**
         * A non-empty value attribute selects a float push, parsed with Float.valueOf, which
         * throws NumberFormatException on bad text. Otherwise the first text child is the string.
         * An element with no text child becomes an empty-string push, so an empty string written
         * by serialize reads back as empty whether or not its empty text node survives.
         */
        protected Push( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);

            String raw = elt.getAttribute("value").trim();
            if (raw.length() > 0) {
                stringValue = null;
                floatValue = Float.valueOf(raw).floatValue();
            } else {
                Node node = elt.getFirstChild();
                if (node != null && node instanceof Text) {
                    stringValue = node.getNodeValue();
                } else {
                    stringValue = "";
                }
            }
        }

        /**
         * Skips the length, then reads a one-byte type: 0 means a string follows, and any other
         * value means a float.
         */
        protected void parseContents( InStream in )
			throws IOException
        {
            in.readUI16();
            int mode = (int)in.readUI8();
            if (mode == 0) {
                stringValue = in.readString();
            } else {
                floatValue = in.readFloat();
            }
        }

        /**
         * The length counts the type byte plus the string as measured by
         * OutStream.getStringLength. In the float case, 5 is the type byte plus the four bytes
         * writeFloat must emit.
         */
        protected void write( OutStream s )
			throws IOException
        {
            super.write(s);
            if (stringValue != null) {
                s.writeUI16(OutStream.getStringLength(stringValue) + 1);
                s.writeUI8(0);
                s.writeString(stringValue);
            } else {
                s.writeUI16(5);
                s.writeUI8(1);
                s.writeFloat(floatValue);
            }
        }

        /**
         * Strings go in as a text node and floats as a value attribute; the Element constructor
         * tells them apart by whether that attribute is present.
         */
        public Element serialize( Element parent )
			throws Exception
        {
            Element e = super.serialize(parent);
            if (stringValue != null) {
                e.appendChild(e.getOwnerDocument().createTextNode(stringValue));
            } else {
                e.setAttribute("value", Float.toString(floatValue));
            }
            return e;
        }

    }

    public static class Jump extends Action implements IfJump
    {

        public static final int CODE = 0x99;
        public static final String XMLTAG = "jump";

        protected int offset;
        /**
         * Name of the action to branch to, or end-of-actions for the end of the list.
         */
        protected String targetLabel;

        public int getOffset()
        {
            return offset;
        }

        public String getTargetLabel()
        {
            return targetLabel;
        }

        public void setOffset( int offset )
        {
            this.offset = offset;
        }

        public void setTargetLabel( String label )
        {
            this.targetLabel = label;
        }

        public int popCount()
        {
            return 0;
        }

        public int pushCount()
        {
            return 0;
        }

        /**
         * Only the label is needed; the distance is worked out by the static write.
         */
        public Jump( String targetLabel )
        {
            this();
            this.targetLabel = targetLabel;
        }

        protected Jump()
        {
            super(CODE, XMLTAG);
        }

        protected Jump( InStream in )
			throws IOException
        {
            super(CODE, XMLTAG, in);
        }

        /**
         * A missing target attribute gives an empty label, which write handles like any other
         * label it cannot find.
         */
        protected Jump( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
            targetLabel = elt.getAttribute("target").trim();
        }

        /**
         * Skips the length, which write emits as 2, and keeps the signed distance measured from
         * the end of this action.
         */
        protected void parseContents( InStream in )
			throws IOException
        {
            in.readUI16();
            offset = (int)in.readSI16();
        }

        /**
         * Emits length 2 and a zero placeholder, and offset records where the placeholder sits so
         * the static write can patch it. Writing a Jump by itself, outside Action.write(OutStream,
         * Vector), leaves the distance at 0.
         */
        protected void write( OutStream s )
			throws IOException
        {
            super.write(s);
            s.writeUI16(2);
            offset = (int)s.getBytesWritten();
            s.writeSI16((short)0);
        }

        public Element serialize( Element parent )
			throws Exception
        {
            Element e = super.serialize(parent);
            e.setAttribute("target", targetLabel);
            return e;
        }

    }

    public static class If extends Action implements IfJump
    {

        public static final int CODE = 0x9d;
        public static final String XMLTAG = "if";

        protected int offset;
        protected String targetLabel;

        public int getOffset()
        {
            return offset;
        }

        public String getTargetLabel()
        {
            return targetLabel;
        }

        public void setOffset( int offset )
        {
            this.offset = offset;
        }

        public void setTargetLabel( String label )
        {
            this.targetLabel = label;
        }

        /**
         * Pops one value, the condition; otherwise If has the same layout and label handling as
         * Jump.
         */
        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 0;
        }

        public If( String targetLabel )
        {
            this();
            this.targetLabel = targetLabel;
        }

        protected If()
        {
            super(CODE, XMLTAG);
        }

        protected If( InStream in )
			throws IOException
        {
            super(CODE, XMLTAG, in);
        }

        protected If( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
            targetLabel = elt.getAttribute("target").trim();
        }

        /**
         * Same 2-byte signed distance as Jump, measured from the end of this action.
         */
        protected void parseContents( InStream in )
			throws IOException
        {
            in.readUI16();
            offset = (int)in.readSI16();
        }

        /**
         * The placeholder position saved in offset is what the static write patches.
         */
        protected void write( OutStream s )
			throws IOException
        {
            super.write(s);
            s.writeUI16(2);
            offset = (int)s.getBytesWritten();
            s.writeSI16((short)0);
        }

        public Element serialize( Element parent )
			throws Exception
        {
            Element e = super.serialize(parent);
            e.setAttribute("target", targetLabel);
            return e;
        }

    }

    public static class Call extends Action
    {

        public static final int CODE = 0x9e;
        public static final String XMLTAG = "call";

        /**
         * Pops one value and pushes nothing.
         */
        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 0;
        }

        /**
         * data is set to an empty array, but write emits only the opcode and a zero length.
         */
        public Call()
        {
            super(CODE, XMLTAG);
            data = new byte[0];
        }

        /**
         * Reads the 16-bit length field; no payload bytes are taken after it.
         */
        protected void parseContents( InStream in )
			throws IOException
        {
            in.readUI16();
        }

        protected void write( OutStream s )
			throws IOException
        {
            super.write(s);
            // Zero length, matching parseContents, which reads no payload.
            s.writeUI16(0);
        }

        protected Call( InStream in )
			throws IOException
        {
            super(CODE, XMLTAG, in);
        }

        protected Call( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class Not extends Action
    {

        public static final int CODE = 0x12;
        public static final String XMLTAG = "not";

        /**
         * One value in, one out, the same counts as Int, StringLength and the character
         * conversions.
         */
        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 1;
        }

        public Not()
        {
            super(CODE, XMLTAG);
        }

        protected Not( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }
    }

    public static class Pop extends Action
    {

        public static final int CODE = 0x17;
        public static final String XMLTAG = "pop";

        /**
         * Discards the top value: one popped, none pushed.
         */
        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 0;
        }

        public Pop()
        {
            super(CODE, XMLTAG);
        }

        protected Pop( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class Play extends Action
    {

        public static final int CODE = 0x06;
        public static final String XMLTAG = "play";

        /**
         * Stack-neutral: this and the other timeline classes (Stop, NextFrame, PrevFrame,
         * ToggleQuality, StopSounds) pop and push nothing.
         */
        public int popCount()
        {
            return 0;
        }

        public int pushCount()
        {
            return 0;
        }

        public Play()
        {
            super(CODE, XMLTAG);
        }

        protected Play( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }
    }

    public static class Stop extends Action
    {

        public static final int CODE = 0x07;
        public static final String XMLTAG = "stop";

        public int popCount()
        {
            return 0;
        }

        public int pushCount()
        {
            return 0;
        }

        public Stop()
        {
            super(CODE, XMLTAG);
        }

        protected Stop( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }
    }

    public static class NextFrame extends Action
    {

        public static final int CODE = 0x04;
        public static final String XMLTAG = "next-frame";

        public int popCount()
        {
            return 0;
        }

        public int pushCount()
        {
            return 0;
        }

        public NextFrame()
        {
            super(CODE, XMLTAG);
        }

        protected NextFrame( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class PrevFrame extends Action
    {

        public static final int CODE = 0x05;
        public static final String XMLTAG = "prev-frame";

        public int popCount()
        {
            return 0;
        }

        public int pushCount()
        {
            return 0;
        }

        public PrevFrame()
        {
            super(CODE, XMLTAG);
        }

        protected PrevFrame( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class ToggleQuality extends Action
    {

        public static final int CODE = 0x08;
        public static final String XMLTAG = "toggle-quality";

        public int popCount()
        {
            return 0;
        }

        public int pushCount()
        {
            return 0;
        }

        public ToggleQuality()
        {
            super(CODE, XMLTAG);
        }

        protected ToggleQuality( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class StopSounds extends Action
    {
        public static final int CODE = 0x09;
        /**
         * The tag is mute rather than the class name, and create(Element) matches on this string.
         */
        public static final String XMLTAG = "mute";

        public int popCount()
        {
            return 0;
        }

        public int pushCount()
        {
            return 0;
        }

        public StopSounds()
        {
            super(CODE, XMLTAG);
        }

        protected StopSounds( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class Add extends Action
    {

        public static final int CODE = 0x0a;
        public static final String XMLTAG = "add";

        /**
         * Binary operators pop two operands and push one result. Subtract, Multiply, Divide,
         * Equals, LessThan, And, Or, Concat and the two string comparisons use the same counts.
         */
        public int popCount()
        {
            return 2;
        }

        public int pushCount()
        {
            return 1;
        }

        public Add()
        {
            super(CODE, XMLTAG);
        }

        protected Add( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }
    }

    public static class Subtract extends Action
    {

        public static final int CODE = 0x0b;
        public static final String XMLTAG = "subtract";

        public int popCount()
        {
            return 2;
        }

        public int pushCount()
        {
            return 1;
        }

        public Subtract()
        {
            super(CODE, XMLTAG);
        }

        protected Subtract( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }
    }

    public static class Multiply extends Action
    {

        public static final int CODE = 0x0c;
        public static final String XMLTAG = "multiply";
		
        public int popCount()
        {
            return 2;
        }
		
        public int pushCount()
        {
            return 1;
        }
		
        public Multiply()
        {
            super(CODE, XMLTAG);
        }
		
        protected Multiply( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class Divide extends Action
    {

        public static final int CODE = 0x0d;
        public static final String XMLTAG = "divide";
		
        public int popCount()
        {
            return 2;
        }
		
        public int pushCount()
        {
            return 1;
        }
		
        public Divide()
        {
            super(CODE, XMLTAG);
        }
		
        protected Divide( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class And extends Action
    {

        public static final int CODE = 0x10;
        public static final String XMLTAG = "and";

        public int popCount()
        {
            return 2;
        }

        public int pushCount()
        {
            return 1;
        }

        public And()
        {
            super(CODE, XMLTAG);
        }

        protected And( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class Equals extends Action
    {

        public static final int CODE = 0x0e;
        public static final String XMLTAG = "equals";

        public int popCount()
        {
            return 2;
        }

        public int pushCount()
        {
            return 1;
        }

        public Equals()
        {
            super(CODE, XMLTAG);
        }

        public Equals( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }
    }

    public static class Or extends Action
    {

        public static final int CODE = 0x11;
        public static final String XMLTAG = "or";

        public int popCount()
        {
            return 2;
        }

        public int pushCount()
        {
            return 1;
        }

        public Or()
        {
            super(CODE, XMLTAG);
        }

        protected Or( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }
    }

    public static class LessThan extends Action
    {

        public static final int CODE = 0x0f;
        public static final String XMLTAG = "less-than";

        public int popCount()
        {
            return 2;
        }

        public int pushCount()
        {
            return 1;
        }

        public LessThan()
        {
            super(CODE, XMLTAG);
        }

        protected LessThan( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }
    }

    public static class Int extends Action
    {

        public static final int CODE = 0x18;
        public static final String XMLTAG = "int";

        /**
         * Pops one value and pushes its converted result.
         */
        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 1;
        }

        public Int()
        {
            super(CODE, XMLTAG);
        }

        protected Int( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class GotoFrame extends Action
    {

        public static final int CODE = 0x81;
        public static final String XMLTAG = "goto-frame";

        /**
         * Carried in the stream as a 16-bit unsigned number.
         */
        protected int frame;

        public int popCount()
        {
            return 0;
        }

        public int pushCount()
        {
            return 0;
        }

        public int getFrame()
        {
            return frame;
        }

        public void setFrame( int frame )
        {
            this.frame = frame;
        }

        public GotoFrame( int frame )
        {
            super(CODE, XMLTAG);
            this.frame = frame;
        }

        protected GotoFrame( InStream in )
			throws IOException
        {
            super(CODE, XMLTAG, in);
        }

        /**
         * Skips the length and reads the frame as a 16-bit unsigned number.
         */
        protected void parseContents( InStream in )
			throws IOException
        {
            in.readUI16();
            frame = in.readUI16();
        }

        protected void write( OutStream s )
			throws IOException
        {
            super.write(s);
            // Length 2 covers the single frame number.
            s.writeUI16(2);
            s.writeUI16(frame);
        }

        public Element serialize( Element parent )
			throws Exception
        {
            Element elt = super.serialize(parent);
            elt.setAttribute("frame", Integer.toString(frame));
            return elt;
        }

        /**
         * The frame attribute is required and not trimmed. A missing one reaches Integer.parseInt
         * as an empty string, and surrounding spaces also make it throw NumberFormatException.
         */
        protected GotoFrame( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
            frame = Integer.parseInt(elt.getAttribute("frame"));
        }

    }

    public static class GotoFrame2 extends Action
    {

        public static final int CODE = 0x9f;
        public static final String XMLTAG = "goto-frame-2";

        protected boolean play;

        /**
         * Pops one value and pushes nothing; the play flag travels in the action's own byte.
         */
        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 0;
        }

        public boolean getPlay()
        {
            return play;
        }

        public void setPlay( boolean play )
        {
            this.play = play;
        }

        public GotoFrame2( boolean play )
        {
            super(CODE, XMLTAG);
            this.play = play;
        }

        protected GotoFrame2( InStream in )
			throws IOException
        {
            super(CODE, XMLTAG, in);
        }

        /**
         * Any non-zero flag byte reads as true, and write turns it back into 1.
         */
        protected void parseContents( InStream in )
			throws IOException
        {
            in.readUI16();
            play = in.readUI8() != 0;
        }

        protected void write( OutStream s )
			throws IOException
        {
            super.write(s);
            // Length 1: a single flag byte.
            s.writeUI16(1);
            s.writeUI8(play ? 0x01 : 0x00);
        }

        public Element serialize( Element parent )
			throws Exception
        {
            Element elt = super.serialize(parent);
            elt.setAttribute("play", play ? "true" : "false");
            return elt;
        }

        /**
         * Only the exact trimmed text true sets play; any other value, including True or a missing
         * attribute, gives false.
         */
        protected GotoFrame2( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
            String str = elt.getAttribute("play").trim();
            play = str.equals("true");
        }
    }

    public static class WaitForFrame extends Action
    {

        public static final int CODE = 0x8a;
        public static final String XMLTAG = "wait";

        /**
         * Unsigned byte in the stream, next to the 16-bit frame.
         */
        protected int frame;
        protected int skip;

        public int popCount()
        {
            return 0;
        }

        public int pushCount()
        {
            return 0;
        }

        public int getFrame()
        {
            return frame;
        }

        public int getSkipCount()
        {
            return skip;
        }

        public void setFrame( int frame )
        {
            this.frame = frame;
        }

        public void setSkipCount( int skip )
        {
            this.skip = skip;
        }

        public WaitForFrame( int frame, int skip )
        {
            super(CODE, XMLTAG);
            this.frame = frame;
            this.skip = skip;
        }

        protected WaitForFrame( InStream in )
			throws IOException
        {
            super(CODE, XMLTAG, in);
        }

        /**
         * After the length come a 16-bit frame and an 8-bit skip count, 3 bytes in all, matching
         * what write emits.
         */
        protected void parseContents( InStream in )
			throws IOException
        {
            in.readUI16();
            frame = in.readUI16();
            skip = (int)in.readUI8();
        }

        protected void write( OutStream s )
			throws IOException
        {
            super.write(s);
            s.writeUI16(3);
            s.writeUI16(frame);
            s.writeUI8(skip);
        }

        public Element serialize( Element parent )
			throws Exception
        {
            Element e = super.serialize(parent);
            e.setAttribute("frame", Integer.toString(frame));
            // skip is left out when zero, and the Element constructor keeps the default 0 when the
            // attribute is missing, so both forms round-trip.
            if (skip != 0) {
                e.setAttribute("skip", Integer.toString(skip));
            }
            return e;
        }

        /**
         * frame is required and untrimmed, as in GotoFrame; skip is trimmed and optional.
         */
        protected WaitForFrame( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
            frame = Integer.parseInt(elt.getAttribute("frame"));
            String str = elt.getAttribute("skip").trim();
            if (str.length() != 0) {
                skip = Integer.parseInt(str);
            }
        }

    }

    public static class GetUrl extends Action
    {

        public static final int CODE = 0x83;
        public static final String XMLTAG = "get-url";

        /**
         * The public constructor and the setters turn null into an empty string.
         */
        protected String url, target;

        public int popCount()
        {
            return 0;
        }

        public int pushCount()
        {
            return 0;
        }

        public String getUrl()
        {
            return url;
        }

        public String getTarget()
        {
            return target;
        }

        public void setUrl( String url )
        {
            this.url = (url != null ? url : "");
        }

        public void setTarget( String target )
        {
            this.target = (target != null ? target : "");
        }

        public GetUrl( String url, String target )
        {
            super(CODE, XMLTAG);
            this.url = (url != null ? url : "");
            this.target = (target != null ? target : "");
        }

        protected GetUrl( InStream in )
			throws IOException
        {
            super(CODE, XMLTAG, in);
        }

        protected void parseContents( InStream in )
			throws IOException
        {
            // Skips the length and reads two strings back to back, URL first; the length field is
            // not used to bound them.
            in.readUI16();
            url = in.readString();
            target = in.readString();
        }

        protected void write( OutStream s )
			throws IOException
        {
            super.write(s);
            // The length is the two strings' sizes from OutStream.getStringLength added together.
            s.writeUI16(OutStream.getStringLength(url) +
			    OutStream.getStringLength(target));
            s.writeString(url);
            s.writeString(target);
        }

        public Element serialize( Element parent )
			throws Exception
        {
            // The URL is the element's text and the target an attribute; the Element constructor
            // reads them back the same way.
            Element elt = super.serialize(parent);
            elt.setAttribute("target", target);
            elt.appendChild(elt.getOwnerDocument().createTextNode(url));
            return elt;
        }

        /**
         * The target attribute is taken untrimmed, and a missing one becomes an empty string. url
         * falls back to empty when there is no text child.
         */
        protected GetUrl( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
            target = elt.getAttribute("target");
            Node node = elt.getFirstChild();
            if (node != null && node instanceof Text) {
                url = node.getNodeValue();
            } else {
                url = "";
            }
        }

    }

    public static class SetTarget extends Action
    {

        public static final int CODE = 0x8b;
        public static final String XMLTAG = "context";

        protected String target;

        public int popCount()
        {
            return 0;
        }

        public int pushCount()
        {
            return 0;
        }

        public String getTarget()
        {
            return target;
        }

        public void setTarget( String value )
        {
            target = value;
        }

        /**
         * Starts with an empty target, not null, so write and serialize have a string to emit.
         */
        public SetTarget()
        {
            this("");
        }

        public SetTarget( String targetValue )
        {
            super(CODE, XMLTAG);
            target = targetValue;
        }

        protected SetTarget( InStream in )
			throws IOException
        {
            super(CODE, XMLTAG, in);
        }

        protected void parseContents( InStream in )
			throws IOException
        {
            in.readUI16();
            target = in.readString();
        }

        protected void write( OutStream s )
			throws IOException
        {
            super.write(s);
            // With no other operand, the target's size from OutStream.getStringLength is the whole
            // payload length.
            s.writeUI16(OutStream.getStringLength(target));
            s.writeString(target);
        }

        public Element serialize( Element parent )
			throws Exception
        {
            Element e = super.serialize(parent);
            e.appendChild(e.getOwnerDocument().createTextNode(target));
            return e;
        }

        /**
         * Empty when there is no text child, matching the no-arg constructor.
         */
        protected SetTarget( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
            Node node = elt.getFirstChild();
            if (node != null && node instanceof Text) {
                target = node.getNodeValue();
            } else {
                target = "";
            }
        }

    }

    public static class WaitForFrame2 extends Action
    {

        public static final int CODE = 0x8d;
        public static final String XMLTAG = "wait-2";

        protected int skip;

        /**
         * Pops one value and pushes nothing; only the skip count is in the action bytes.
         */
        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 0;
        }

        public int getSkipCount()
        {
            return skip;
        }

        public void setSkipCount( int skipCount )
        {
            this.skip = skipCount;
        }

        public WaitForFrame2( int skip )
        {
            super(CODE, XMLTAG);
            this.skip = skip;
        }

        protected WaitForFrame2( InStream in )
			throws IOException
        {
            super(CODE, XMLTAG, in);
        }

        /**
         * Skips the length and reads one unsigned skip byte.
         */
        protected void parseContents( InStream in )
			throws IOException
        {
            in.readUI16();
            skip = in.readUI8();
        }

        protected void write( OutStream s )
			throws IOException
        {
            super.write(s);
            s.writeUI16(1);
            s.writeUI8(skip);
        }

        public Element serialize( Element parent )
			throws Exception
        {
            Element e = super.serialize(parent);
            // As in WaitForFrame, a zero skip is left out and the Element constructor's default
            // restores it.
            if (skip != 0) {
                e.setAttribute("skip", Integer.toString(skip));
            }
            return e;
        }

        protected WaitForFrame2( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
            String str = elt.getAttribute("skip").trim();
            if (str.length() > 0) {
                skip = Integer.parseInt(str);
            }
        }

    }

    /**
     * This label field and getLabel/setLabel hide Action's own label field and accessors.
     * Action.read, Action.write and Action.serialize use the inherited field directly, so the
     * frame label is never taken as a branch label.
     */
    public static class GotoLabel extends Action
    {

        public static final int CODE = 0x8c;
        public static final String XMLTAG = "goto-label";

        /**
         * Frame name this action goes to, separate from the inherited branch label.
         */
        protected String label;

        public int popCount()
        {
            return 0;
        }

        public int pushCount()
        {
            return 0;
        }

        public String getLabel()
        {
            return label;
        }

        /**
         * Because this overrides Action.setLabel, calling setLabel on a GotoLabel changes the
         * frame name. The branch label can only be set from the XML label attribute or by read.
         */
        public void setLabel( String label )
        {
            this.label = label;
        }

        public GotoLabel( String label )
        {
            super(CODE, XMLTAG);
            this.label = label;
        }

        protected GotoLabel( InStream in )
			throws IOException
        {
            super(CODE, XMLTAG, in);
        }

        /**
         * The frame name fills the payload; the length is read and not used.
         */
        protected void parseContents( InStream in )
			throws IOException
        {
            in.readUI16();
            label = in.readString();
        }

        protected void write( OutStream s )
			throws IOException
        {
            super.write(s);
            s.writeUI16(OutStream.getStringLength(label));
            s.writeString(label);
        }

        public Element serialize( Element parent )
			throws Exception
        {
            // super.serialize writes the inherited branch label as the label attribute, and the
            // frame name goes in as text.
            Element e = super.serialize(parent);
            e.appendChild(e.getOwnerDocument().createTextNode(label));
            return e;
        }

        /**
         * The base constructor takes the branch label from the label attribute; the frame name
         * comes from the text child, or is empty if there is none.
         */
        protected GotoLabel( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
            Node node = elt.getFirstChild();
            if (node != null && node instanceof Text) {
                label = node.getNodeValue();
            } else {
                label = "";
            }
        }

    }

    public static class GetUrl2 extends Action
    {

        public static final int CODE = 0x9a;
        public static final String XMLTAG = "get-url-2";

        /**
         * Values of method, which parseContents takes from the low four bits of the flag byte.
         */
        public static final int DO_NOT_SEND  = 0;
        public static final int SEND_VIA_GET = 1;
        public static final int SEND_VIA_POST    = 2;

        protected int method;
        /**
         * spriteTarget is true only when loadVars is. The public constructor, setLoadVars,
         * parseContents and the Element constructor all keep this.
         */
        protected boolean loadVars, spriteTarget;

        /**
         * Pops two values and pushes nothing; the flags are in the action's own byte.
         */
        public int popCount()
        {
            return 2;
        }

        public int pushCount()
        {
            return 0;
        }

        public int getMethod()
        {
            return method;
        }

        public boolean getLoadVars()
        {
            return loadVars;
        }

        public boolean getSpriteTarget()
        {
            return spriteTarget;
        }

        public void setMethod( int method )
        {
            this.method = method;
        }

        /**
         * A sprite target asked for without loadVars is dropped.
         */
        public void setLoadVars( boolean loadVars, boolean spriteTarget )
        {
            this.loadVars = loadVars;
            this.spriteTarget = (spriteTarget && loadVars);
        }

        public GetUrl2( int method, boolean loadVars, boolean spriteTarget )
        {
            super(CODE, XMLTAG);
            this.method = method;
            this.loadVars = loadVars;
            this.spriteTarget = (spriteTarget && loadVars);
        }

        protected GetUrl2( InStream in )
			throws IOException
        {
            super(CODE, XMLTAG, in);
        }

        /**
         * Worked values: a flag byte of 0x01 gives GET with no variable loading; 0x82 gives POST
         * with loadVars true and spriteTarget false; 0x41 gives GET with both true. loadVars comes
         * from the whole byte being above 2, which holds whenever either high flag bit is set.
         */
        protected void parseContents( InStream in )
			throws IOException
        {
            in.readUI16();
            int flags = (int)in.readUI8();
            method = flags;
            loadVars = (method > 2);
            spriteTarget = (((flags & 0x40) != 0));
            // Masking after the two tests keeps the flag bits out of method.
            method &= 0x0f;
        }

        protected void write( OutStream s )
			throws IOException
        {
            super.write(s);
            s.writeUI16(1);
            // Rebuilds the byte from method plus 0x40 for a sprite target or 0x80 for a movie
            // target; without loadVars neither bit is set. Example: POST with a movie target
            // writes 0x82, which parseContents reads back the same.
            int flags = method;
            if (loadVars) {
                flags |= (spriteTarget ? 0x40 : 0x80);
            }
            s.writeUI8(flags);
        }

        /**
         * A method outside 0 to 2 is written as unknown (n), which the Element constructor reads
         * back as DO_NOT_SEND.
         */
        public Element serialize( Element parent )
			throws Exception
        {
            Element e = super.serialize(parent);
            String str;
            switch (method) {
                case DO_NOT_SEND: str = "none"; break;
                case SEND_VIA_GET:    str = "get"; break;
                case SEND_VIA_POST:   str = "post"; break;
                default:      str = "unknown ("+method+")";
            }
            e.setAttribute("method", str);
            if (loadVars) e.setAttribute("vars", spriteTarget ? "sprite" : "movie");
            return e;
        }

        /**
         * A missing or unrecognised method means DO_NOT_SEND. Any non-empty vars value turns on
         * loadVars; only the exact text sprite selects a sprite target, and any other text a movie
         * target.
         */
        protected GetUrl2( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
            String str = elt.getAttribute("method").trim();
            if (str.length() == 0 || str.equals("none")) {
                method = DO_NOT_SEND;
            } else if (str.equals("get")) {
                method = SEND_VIA_GET;
            } else if (str.equals("post")) {
                method = SEND_VIA_POST;
            } else {
                method = DO_NOT_SEND;
            }
            str = elt.getAttribute("vars").trim();
            if (str.length() > 0) {
                loadVars    = true;
                spriteTarget = str.equals("sprite");
            } else {
                loadVars = false;
            }
        }

    }

    public static class SetTarget2 extends Action
    {

        public static final int CODE = 0x20;
        public static final String XMLTAG = "context-2";

        /**
         * Pops one value and pushes nothing; unlike SetTarget, the target is not in the action
         * bytes.
         */
        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 0;
        }

        public SetTarget2()
        {
            super(CODE, XMLTAG);
        }

        protected SetTarget2( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class Concat extends Action
    {

        public static final int CODE = 0x21;
        public static final String XMLTAG = "concat";

        public int popCount()
        {
            return 2;
        }

        public int pushCount()
        {
            return 1;
        }

        public Concat()
        {
            super(CODE, XMLTAG);
        }

        protected Concat( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class StringEquals extends Action
    {

        public static final int CODE = 0x13;
        public static final String XMLTAG = "string-equals";

        public int popCount()
        {
            return 2;
        }

        public int pushCount()
        {
            return 1;
        }

        public StringEquals()
        {
            super(CODE, XMLTAG);
        }

        protected StringEquals( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class StringLength extends Action
    {

        public static final int CODE = 0x14;
        public static final String XMLTAG = "length";

        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 1;
        }

        public StringLength()
        {
            super(CODE, XMLTAG);
        }

        protected StringLength( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class Substring extends Action
    {

        public static final int CODE = 0x15;
        public static final String XMLTAG = "substring";

        /**
         * Pops three values and pushes one result, the same counts as MBSubstring.
         */
        public int popCount()
        {
            return 3;
        }

        public int pushCount()
        {
            return 1;
        }

        public Substring()
        {
            super(CODE, XMLTAG);
        }

        protected Substring( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class GetProperty extends Action
    {

        public static final int CODE = 0x22;
        public static final String XMLTAG = "get-property";

        /**
         * Pops two values and pushes one; the property index is not part of the action bytes.
         */
        public int popCount()
        {
            return 2;
        }

        public int pushCount()
        {
            return 1;
        }

        public GetProperty()
        {
            super(CODE, XMLTAG);
        }

        protected GetProperty( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class SetProperty extends Action
    {

        public static final int CODE = 0x23;
        public static final String XMLTAG = "set-property";

        /**
         * Pops three values and pushes nothing.
         */
        public int popCount()
        {
            return 3;
        }

        public int pushCount()
        {
            return 0;
        }

        public SetProperty()
        {
            super(CODE, XMLTAG);
        }

        protected SetProperty( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class CloneSprite extends Action
    {

        public static final int CODE = 0x24;
        public static final String XMLTAG = "clone-sprite";

        /**
         * Pops three values and pushes nothing, the same counts as SetProperty.
         */
        public int popCount()
        {
            return 3;
        }

        public int pushCount()
        {
            return 0;
        }

        public CloneSprite()
        {
            super(CODE, XMLTAG);
        }

        protected CloneSprite( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class RemoveSprite extends Action
    {

        public static final int CODE = 0x25;
        public static final String XMLTAG = "remove-sprite";

        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 0;
        }

        public RemoveSprite()
        {
            super(CODE, XMLTAG);
        }

        protected RemoveSprite( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class Trace extends Action
    {

        public static final int CODE = 0x26;
        public static final String XMLTAG = "trace";

        /**
         * Pops one value and pushes nothing.
         */
        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 0;
        }

        public Trace()
        {
            super(CODE, XMLTAG);
        }

        protected Trace( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class StartDrag extends Action
    {

        public static final int CODE = 0x27;
        public static final String XMLTAG = "start-drag";

        /**
         * The pop count is fixed at three.
         */
        public int popCount()
        {
            return 3;
        }

        public int pushCount()
        {
            return 0;
        }

        public StartDrag()
        {
            super(CODE, XMLTAG);
        }

        protected StartDrag( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class EndDrag extends Action
    {

        public static final int CODE = 0x28;
        public static final String XMLTAG = "end-drag";

        public int popCount()
        {
            return 0;
        }

        public int pushCount()
        {
            return 0;
        }

        public EndDrag()
        {
            super(CODE, XMLTAG);
        }

        protected EndDrag( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class StringLessThan extends Action
    {

        public static final int CODE = 0x29;
        public static final String XMLTAG = "string-less-than";

        public int popCount()
        {
            return 2;
        }

        public int pushCount()
        {
            return 1;
        }

        public StringLessThan()
        {
            super(CODE, XMLTAG);
        }

        protected StringLessThan( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    public static class RandomNumber extends Action
    {

        public static final int CODE = 0x30;
        public static final String XMLTAG = "random";

        /**
         * Pops one value and pushes one result.
         */
        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 1;
        }

        public RandomNumber()
        {
            super(CODE, XMLTAG);
        }

        protected RandomNumber( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    // opcode        0x31
    public static class MBStringLength extends Action
    {

        public static final int CODE = 0x31;
        /**
         * Tag mb-length, distinct from the length tag used by StringLength.
         */
        public static final String XMLTAG = "mb-length";

        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 1;
        }

        public MBStringLength()
        {
            super(CODE, XMLTAG);
        }

        protected MBStringLength( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    // opcode        0x32
    public static class CharToAscii extends Action
    {

        public static final int CODE = 0x32;
        /**
         * Tag ord; create(Element) matches this string, not the class name.
         */
        public static final String XMLTAG = "ord";

        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 1;
        }

        public CharToAscii()
        {
            super(CODE, XMLTAG);
        }

        protected CharToAscii( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    // opcode        0x33
    public static class AsciiToChar extends Action
    {

        public static final int CODE = 0x33;
        public static final String XMLTAG = "char";

        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 1;
        }

        public AsciiToChar()
        {
            super(CODE, XMLTAG);
        }

        protected AsciiToChar( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    // opcode        0x34
    public static class GetTime extends Action
    {

        public static final int CODE = 0x34;
        public static final String XMLTAG = "time";

        /**
         * Pops nothing and pushes one value; Push is the only other class here with these counts.
         */
        public int popCount()
        {
            return 0;
        }

        public int pushCount()
        {
            return 1;
        }

        public GetTime()
        {
            super(CODE, XMLTAG);
        }

        protected GetTime( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    // opcode        0x35
    public static class MBSubstring extends Action
    {

        public static final int CODE = 0x35;
        public static final String XMLTAG = "mb-substring";

        public int popCount()
        {
            return 3;
        }

        public int pushCount()
        {
            return 1;
        }

        public MBSubstring()
        {
            super(CODE, XMLTAG);
        }

        protected MBSubstring( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    // opcode        0x36
    public static class MBCharToAscii extends Action
    {

        public static final int CODE = 0x36;
        public static final String XMLTAG = "mb-ord";

        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 1;
        }

        public MBCharToAscii()
        {
            super(CODE, XMLTAG);
        }

        protected MBCharToAscii( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }

    // opcode        0x37
    public static class MBAsciiToChar extends Action
    {

        public static final int CODE = 0x37;
        public static final String XMLTAG = "mb-char";

        public int popCount()
        {
            return 1;
        }

        public int pushCount()
        {
            return 1;
        }

        public MBAsciiToChar()
        {
            super(CODE, XMLTAG);
        }

        protected MBAsciiToChar( Element elt )
			throws Exception
        {
            super(CODE, XMLTAG, elt);
        }

    }
}
