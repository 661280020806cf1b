package com.dornevan.util;

import com.dornevan.io.BitStreamInputStream;

import java.util.HashMap;

/**
 * Handling the LZW dictionary used in LZW bit stream decompression.
 *
 */
class LZWDictionary {
    private static final int ASCII_SET_SIZE = 256;
    private static final int COMMAND_CODES  = 1; 
    /**
     * Codes 0-255 stand for single characters and one code is reserved; learned strings start
     * after END_INFO, at 258.
     */
    private static final int FIRST_CODE     = ASCII_SET_SIZE + 
                                              COMMAND_CODES;

    /**
     * Equals 256, the same value as INIT_CODE; only one command code is reserved above the
     * character set.
     */
    public static final int  GROW_CODE  = FIRST_CODE - 1;
    public static final int  END_INFO   = GROW_CODE + 1;
    public static final int  INIT_CODE  = ASCII_SET_SIZE;

    protected HashMap        code2stringLUT;
    protected HashMap        initCode2stringLUT;
    protected int            nextCode;
    protected BitStreamInputStream bsis;
    protected int            bitFieldSize;
    protected int            earlyChange;

    /** constructor */
    public LZWDictionary(BitStreamInputStream bsis, int earlyChange){

        this.bsis        = bsis;
        this.earlyChange = earlyChange;
        bitFieldSize = bsis.getBitFieldSize();
        code2stringLUT = new HashMap();
        initCode2stringLUT = new HashMap();
        for (int index = 0; index < ASCII_SET_SIZE; index++) {
          String symbol = String.valueOf((char) index);
          Integer integerIndex = new Integer(index);
          initCode2stringLUT.put(integerIndex, symbol);
        }
        reset();
    }

    /** clears and fills in the table exceot for the reserved codes
     *  it also resets the variable specifying the next code and the Bit Field Length
     */
    public void reset(){
        // A copy is taken so that added entries never change the shared table of single
        // characters.
        code2stringLUT = new HashMap(initCode2stringLUT);
        nextCode = END_INFO + 1;
        // Every table reset starts reading at 9-bit codes, the width that covers codes 0-511.
        bitFieldSize = 9;
        bsis.setBitFieldSize(bitFieldSize);
    }

    public void add(String entry) {
        Integer integerIndex = new Integer(nextCode);
        code2stringLUT.put(integerIndex,entry);
        nextCode++;
        // The width grows once the next code reaches a power of two, less earlyChange. With
        // earlyChange 1 and 9 bits, the switch to 10 bits comes when nextCode reaches 511, not
        // 512.
        if (nextCode + earlyChange == (1 << bitFieldSize)){
            bitFieldSize++;
            bsis.setBitFieldSize(bitFieldSize);
        }
        // Codes above 4096 only print a message; the entry is still stored and nothing stops it.
        if (nextCode > (1 << 12)){
          System.out.println("Tableoverflow in LZWDictionary");
        }
    }

    public int getNextCode(){
        return nextCode;
    }

    public String codeString(int code){
        Integer integerIndex = new Integer(code);
        return (String)code2stringLUT.get(integerIndex);
    }

}
