package com.dornevan.io;

/**
 * A Huffman-codeword table entry.
 * 
 */
class CodeEntry
{
    /** Length of the codeword in bits. */
    public short bits;
    /** Value decoded from the codeword. */
    public short n;
    
    /**
     * Both values are narrowed to short when stored.
     */
    public CodeEntry(int bits, int n)
    {
        this.bits = (short)bits;
        this.n = (short)n;
    }
    
} // CodeEntry
