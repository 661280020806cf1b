package com.dornevan.sql;

/**
 * A column of a Table: name, type code and flags.
 * Type codes: -1 integer, -2 numeric/float, -11 date/time, -100 binary, -101 long binary,
 * -102 clob, -103 blob, -105 other, CHAR(n) and VARCHAR(n) for character columns.
 * Flags: 1 primary (a primary column is also a key), 2 key.
 */
public class Column
{
	private String name;
	private int type;
	private int flags;
	private Object userObj;
	private String str;
	private ColumnDescription desc;
	private Table table;
	private DbAdaptor adaptor;

	public Column(String name, int type)
	{
		this(name, type, 0);
	}

	public Column(String name, int type, int flags)
	{
		this(name, type, flags, null);
	}

	public Column(String name, int type, int flags, Object userObj)
	{
		this.name = name;
		this.type = type;
		this.flags = flags;
		this.userObj = userObj;
	}

	public Column(String name, String s, short type, ColumnDescription desc)
	{
		// Flags stay 0, so a column built this way is never primary or key.
		this(name, type, 0);
		this.str = s;
		this.desc = desc;
	}

	/**
	 * VARCHAR(n) is n itself, so codes above 5000 read as long text in the adaptors.
	 */
	public static int VARCHAR(int size)
	{
		return size;
	}

	/**
	 * CHAR(n) lies below -1000, clear of VARCHAR and of the other negative codes.
	 */
	public static int CHAR(int size)
	{
		// Example: CHAR(10) gives -1010, which DbAdaptor.columnType turns back into CHAR(10).
		return -1000 - size;
	}

	public String getName()
	{
		return name;
	}

	public boolean isType(int type)
	{
		return this.type == type;
	}

	int getType()
	{
		return type;
	}

	public boolean isPrimary()
	{
		return (flags & 1) != 0;
	}

	public boolean isKey()
	{
		// Mask 3 tests flag 1 or flag 2, so every primary column is also a key.
		return (flags & 3) != 0;
	}

	public Object getObject()
	{
		return userObj;
	}

	public void setTable(Table table)
	{
		this.table = table;
	}

	public void setAdaptor(DbAdaptor adaptor)
	{
		this.adaptor = adaptor;
	}

	public String toString()
	{
		return name;
	}
}
