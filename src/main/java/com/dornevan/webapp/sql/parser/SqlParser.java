/*
 * Parses SQL text into syntax-tree objects using the ANTLR LLkParser runtime with two tokens of
 * lookahead. Each s-prefixed method handles one grammar rule: it switches on LA(1), sometimes on
 * LA(2), matches the rule's tokens, calls the rules below it and returns a node. sStatement is the
 * entry point and descends through statement, clause, search-condition, predicate and expression
 * rules; every node gets a TokenReference built from the lexer kept in m_lexer. Token types are
 * plain integers whose display names sit at the same index in _tokenNames, for example 4 is
 * "select" and 9 is ')'. Where two tokens cannot decide, a rule marks the buffer, trial-parses
 * with inputState.guessing raised so no nodes are built, then rewinds. A token that fits no
 * alternative raises NoViableAltException with the current token and file name.
 */
package com.dornevan.webapp.sql.parser;

import antlr.CharScanner;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.impl.BitSet;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.Vector;

public class SqlParser
       extends LLkParser       implements SqlTokenTypes
 {

   /**
    * Lexer that buildTokenReference and setLine cast to CharScanner. Only the constructor taking a
    * SqlLexer and setInput assign it; the other constructors leave it null until setInput runs,
    * and every rule method calls buildTokenReference.
    */
   protected SqlLexer m_lexer;


    /**
     * Delegates to the two-argument constructor with lookahead depth 2, which also installs the
     * token names. It then keeps the lexer so position lookups can reach it, since the superclass
     * holds it only as a token source.
     */
    public SqlParser(SqlLexer lexer) {
      this(lexer,2);
   	 m_lexer = lexer;
	}

  /**
   * Fixes the lookahead depth at 2 but supplies neither a token source nor a lexer; setInput
   * provides both before any rule method is called.
   */
  public SqlParser()
  {
    super(2);
    tokenNames = _tokenNames;
  }

  /**
   * Wraps the lexer's current token object, not the parser's LT(1), in a TokenReference. Each rule
   * calls this before matching its first token, so the node is tied to whatever token the lexer
   * holds when the rule starts. With two tokens of lookahead that token can be ahead of the one
   * the rule matches first.
   */
  TokenReference buildTokenReference()
  {
     Token T = ((CharScanner)m_lexer).getTokenObject();
     return new TokenReference( T);
  }


  /**
   * Changes the line counter the lexer uses for the tokens it builds from now on; tokens already
   * in the lookahead buffer keep their old line numbers.
   */
  public void setLine(int nLine)
  {
     ((CharScanner)m_lexer).setLine( nLine);
  }


  /**
   * Points the parser at a new SQL string so one parser can be reused. A fresh lexer reads the
   * string, a new TokenBuffer over that lexer drops any lookahead left from the previous input,
   * the line counter restarts at 1 and the file name reported by NoViableAltException is cleared.
   * setLine has to come after the assignment to m_lexer because it acts on the lexer stored there.
   */
  public void setInput(String str)
  {
     m_lexer = new SqlLexer( new StringReader(str) );
     setTokenBuffer(new TokenBuffer(m_lexer));
     setLine(1);
     setFilename("");
  }


  /**
   * Shared constructor for buffered input with a caller-chosen lookahead depth; setting tokenNames
   * lets error reporting print names instead of bare numbers.
   */
  protected SqlParser(TokenBuffer tokenBuf, int k)
  {
    super(tokenBuf,k);
    tokenNames = _tokenNames;
  }

  /**
   * Convenience form fixed at lookahead depth 2, the depth every LA(2) test in the rules relies
   * on.
   */
  public SqlParser(TokenBuffer tokenBuf)
  {
    this(tokenBuf,2);
  }

  /**
   * Shared constructor for an unbuffered token stream; like the buffer form it installs the token
   * names but leaves m_lexer unset.
   */
  protected SqlParser(TokenStream lexer, int k)
  {
    super(lexer,k);
    tokenNames = _tokenNames;
  }

  /**
   * Convenience form over a token stream at depth 2.
   */
  public SqlParser(TokenStream lexer)
  {
    this(lexer,2);
  }

  /**
   * Builds a parser over input state shared with another parser, at depth 2; m_lexer stays unset
   * here as well.
   */
  public SqlParser(ParserSharedInputState state)
  {
    super(state,2);
    tokenNames = _tokenNames;
  }

	/**
	 * Parses one or more statements, choosing select (4), update (95), delete (32) or insert (52)
	 * by the first token. Each pass overwrites s, so only the last statement parsed is returned:
	 * for delete from a delete from b the result is the second delete. The loop stops at the first
	 * token that starts no statement without consuming it, and end of input is never matched, so
	 * any trailing tokens stay in the buffer.
	 */
	public final Statement  sStatement() throws RecognitionException, TokenStreamException {
		Statement s;
		
		s=null;
		
		{
		// _cnt3 counts completed statements; the default branch throws only while it is still
		// zero, so input that starts with no statement keyword fails, while an unknown token after
		// at least one statement just ends the loop.
		int _cnt3=0;
		_loop3:
		do {
			switch ( LA(1)) {
			case 4:
			{
				s=sSelectStatement();
				break;
			}
			case 95:
			{
				s=sUpdateStatement();
				break;
			}
			case 32:
			{
				s=sDeleteStatement();
				break;
			}
			case 52:
			{
				s=sInsertStatement();
				break;
			}
			default:
			{
				if ( _cnt3>=1 ) { break _loop3; } else {throw new NoViableAltException(LT(1), getFilename());}
			}
			}
			_cnt3++;
		} while (true);
		}
		return s;
	}
	
	/**
	 * Parses select, an optional all or distinct, the select list and the from clause, then
	 * optional where, group by and having in that fixed order, and last at most one of order by or
	 * for update. Each optional slot is entered only when its keyword is LA(1); otherwise LA(1)
	 * must be in the set of tokens that may follow, and that set shrinks at each slot because the
	 * clauses already passed can no longer appear.
	 */
	public final SelectStatement  sSelectStatement() throws RecognitionException, TokenStreamException {
		SelectStatement s;
		
		s=null;
		
		String setQuantifier;
		Vector selectList;
		FromClause fromClause;
		WhereClause whereClause;
		GroupByClause groupByClause;
		HavingClause havingClause;
		SortSpec sortSpec;
		UpdSpec updSpec;
		TokenReference ref;
		
		// A null passed to SelectStatement means the clause was not written; a null set quantifier
		// means neither all nor distinct appeared.
		setQuantifier = null;
		whereClause = null;
		groupByClause = null;
		havingClause = null;
		sortSpec = null;
		updSpec = null;
		
		ref = buildTokenReference();
		
		// Only the select keyword is matched here; sStatement chose this rule from LA(1) but
		// consumed nothing.
		match(4);
		{
		switch ( LA(1)) {
		case 5:
		{
			match(5);
			// Actions run only when guessing is zero. During a trial parse started by a syntactic
			// predicate the tokens are matched but no values are stored, so quantifier and nodes
			// stay null.
			if ( inputState.guessing==0 ) {
				setQuantifier ="all";
			}
			break;
		}
		case 6:
		{
			match(6);
			if ( inputState.guessing==0 ) {
				setQuantifier="distinct";
			}
			break;
		}
		// These are the tokens that can begin a select element: '(', '*', plus, minus, bit-not,
		// identifiers, if, literals and variables, cast, count, the set functions and the named
		// functions. Seeing one means no quantifier was written, and nothing is consumed.
		case 7:
		case 8:
		case 36:
		case 37:
		case 39:
		case 43:
		case 44:
		case 45:
		case 54:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 75:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		// The from clause is mandatory: sFromClause starts with match(33), so a select without
		// from fails there.
		selectList=sSelectList();
		fromClause=sFromClause();
		{
		switch ( LA(1)) {
		// Follow set of the where slot: end of input, a following statement keyword, group,
		// having, order or for all mean no where clause was written.
		case 1:
		case 4:
		case 32:
		case 41:
		case 42:
		case 52:
		case 87:
		case 94:
		case 95:
		{
			break;
		}
		case 34:
		{
			whereClause=sWhereClause();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		// group (41) has left the follow set and now selects the group by clause; having, order
		// and for still mean the slot is empty.
		switch ( LA(1)) {
		case 1:
		case 4:
		case 32:
		case 42:
		case 52:
		case 87:
		case 94:
		case 95:
		{
			break;
		}
		case 41:
		{
			groupByClause=sGroupByClause();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		// Once past this slot only order, for, end of input or another statement may follow.
		switch ( LA(1)) {
		case 1:
		case 4:
		case 32:
		case 52:
		case 87:
		case 94:
		case 95:
		{
			break;
		}
		case 42:
		{
			havingClause=sHavingClause();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		// order (87) and for (94) share one switch, so a statement can carry order by or for
		// update but never both, and neither can be followed by the other.
		switch ( LA(1)) {
		case 1:
		case 4:
		case 32:
		case 52:
		case 95:
		{
			break;
		}
		case 87:
		{
			sortSpec=sSortSpec();
			break;
		}
		case 94:
		{
			updSpec=sUpdSpec();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		// The node is built only outside a trial parse; while guessing this rule returns null,
		// which the predicate code ignores.
		if ( inputState.guessing==0 ) {
			s = new SelectStatement(ref,setQuantifier, selectList, fromClause, 
			whereClause,groupByClause, havingClause,sortSpec, updSpec);
		}
		return s;
	}
	
	/**
	 * Parses insert into, a table name, an optional parenthesized column list and then the row
	 * source.
	 */
	public final InsertStatement  sInsertStatement() throws RecognitionException, TokenStreamException {
		InsertStatement ins;
		
		ins=null;
		
		String table;
		FieldNameList fields;
		InsertSource source;
		TokenReference ref;
		
		fields = null;
		
		ref = buildTokenReference();
		
		// Both keywords are required in sequence: insert (52) then into (53).
		match(52);
		match(53);
		table=sIdentifier();
		// try whether a parenthesized column list follows the table name
		boolean synPredMatched = false;
		// '(' followed by an identifier could open a column list, but two tokens cannot settle it,
		// so the rule marks the buffer and trial-parses '(' and a name list with guessing raised.
		// The trial stops before the closing ')'; the real parse below matches it.
		if (((LA(1)==7) && (LA(2)==43||LA(2)==44))) {
			int _m = mark();
			synPredMatched = true;
			// While guessing is above zero every rule called from the trial skips its actions, and
			// a RecognitionException inside the trial only clears synPredMatched instead of
			// leaving the method.
			inputState.guessing++;
			try {
				{
				match(7);
				sFieldNameList();
				}
			}
			catch (RecognitionException pe) {
				synPredMatched = false;
			}
			// rewind runs whether or not the trial matched, so the real parse that follows starts
			// again at '('.
			rewind(_m);
			inputState.guessing--;
		}
		// Second, real pass over the column list, this time with actions on so fields receives the
		// FieldNameList.
		if ( synPredMatched ) {
			match(7);
			fields=sFieldNameList();
			match(9);
		}
		else if (!(_tokenSet_0.member(LA(1))) || !(_tokenSet_1.member(LA(2)))) {
			// Reached when there is no column list and the next two tokens are not in the
			// precomputed sets _tokenSet_0 and _tokenSet_1 checked on LA(1) and LA(2); the error
			// is raised here instead of inside sInsertSource.
			throw new NoViableAltException(LT(1), getFilename());
		}
		// fields is still null here when no column list was written, and InsertStatement receives
		// that null.
		source=sInsertSource();
		if ( inputState.guessing==0 ) {
			ins = new InsertStatement(ref,table,fields,source);
		}
		return ins;
	}
	
	/**
	 * Parses update, a table name, an optional alias, set and an assignment list, then an optional
	 * where part. Without where the four-argument UpdateStatement constructor is used; with where
	 * the five-argument one, whose condition is null for where current.
	 */
	public final UpdateStatement  sUpdateStatement() throws RecognitionException, TokenStreamException {
		UpdateStatement u;
		
		u=null;
		
		String table;
		String alias;
		TokenReference ref;
		Vector vect;
		SearchCondition cond;
		
		alias = null;
		cond = null;
		
		ref = buildTokenReference();
		
		match(95);
		table=sIdentifier();
		{
		switch ( LA(1)) {
		// set (96) right after the table name means no alias; an identifier before set becomes the
		// alias.
		case 96:
		{
			break;
		}
		case 43:
		case 44:
		{
			alias=sIdentifier();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		// set is matched in both cases, after the alias slot is settled.
		match(96);
		vect=sAssignList();
		{
		switch ( LA(1)) {
		// End of input or another statement keyword ends the update with no where part, so the
		// shorter constructor is used.
		case 1:
		case 4:
		case 32:
		case 52:
		case 95:
		{
			if ( inputState.guessing==0 ) {
				u = new UpdateStatement(ref,table,alias,vect);
			}
			break;
		}
		case 34:
		{
			match(34);
			{
			switch ( LA(1)) {
			// Any token that can start a search condition leads into sSearchCondition; current
			// (97) is the only other choice after where.
			case 7:
			case 35:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 72:
			case 75:
			case 88:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				cond=sSearchCondition();
				break;
			}
			// where current is matched on its own and cond stays null. It still differs from an
			// update with no where at all, because that case uses the other constructor.
			case 97:
			{
				match(97);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			if ( inputState.guessing==0 ) {
				u = new UpdateStatement(ref,table,alias,vect,cond);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		return u;
	}
	
	/**
	 * Parses delete from, a table name, an optional alias and an optional where condition. alias
	 * and cond stay null when absent, and one constructor covers all four combinations.
	 */
	public final DeleteStatement  sDeleteStatement() throws RecognitionException, TokenStreamException {
		DeleteStatement d;
		
		d=null;
		
		String table;
		String alias;
		TokenReference ref;
		SearchCondition cond;
		
		alias = null;
		cond = null;
		
		ref = buildTokenReference();
		
		// delete (32) and from (33) must appear together in that order.
		match(32);
		match(33);
		table=sIdentifier();
		{
		switch ( LA(1)) {
		// where (34) is in this follow set, so the alias is optional even when a where clause
		// comes next; an identifier before where becomes the alias.
		case 1:
		case 4:
		case 32:
		case 34:
		case 52:
		case 95:
		{
			break;
		}
		case 43:
		case 44:
		{
			alias=sIdentifier();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		// After the alias slot only where, end of input or another statement keyword may follow.
		switch ( LA(1)) {
		case 1:
		case 4:
		case 32:
		case 52:
		case 95:
		{
			break;
		}
		case 34:
		{
			match(34);
			cond=sSearchCondition();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		if ( inputState.guessing==0 ) {
			d = new DeleteStatement(ref,table,alias,cond);
		}
		return d;
	}
	
	/**
	 * Collects one or more select elements, separated by commas, into a Vector in source order.
	 * Nothing is added while guessing, so a trial run returns an empty Vector.
	 */
	public final Vector  sSelectList() throws RecognitionException, TokenStreamException {
		Vector result;
		
		SelectElem e;
		SelectElem f;
		result = new Vector();
		
		
		{
		e=sSelectElem();
		if ( inputState.guessing==0 ) {
			result.addElement(e);
		}
		{
		_loop18:
		do {
			// The loop continues only while a comma (10) is next; a trailing comma makes
			// sSelectElem fail on the following token.
			if ((LA(1)==10)) {
				{
				match(10);
				f=sSelectElem();
				if ( inputState.guessing==0 ) {
					result.addElement(f);
				}
				}
			}
			else {
				break _loop18;
			}
			
		} while (true);
		}
		}
		return result;
	}
	
	/**
	 * Matches from and one or more comma-separated table references into a Vector in source order,
	 * then wraps them in a FromClause.
	 */
	public final FromClause  sFromClause() throws RecognitionException, TokenStreamException {
		FromClause t;
		
		t = null;
		
		SimpleTableReference a;
		SimpleTableReference b;
		Vector v;
		TokenReference ref;
		v = new Vector();
		
		ref = buildTokenReference();
		
		match(33);
		// The first reference is required; from followed directly by where or end of input fails
		// in sSimpleTableReference.
		a=sSimpleTableReference();
		if ( inputState.guessing==0 ) {
			v.addElement(a);
		}
		{
		_loop40:
		do {
			if ((LA(1)==10)) {
				match(10);
				b=sSimpleTableReference();
				if ( inputState.guessing==0 ) {
					v.addElement(b);
				}
			}
			else {
				break _loop40;
			}
			
		} while (true);
		}
		if ( inputState.guessing==0 ) {
			t = new FromClause(ref,v);
		}
		return t;
	}
	
	/**
	 * Matches where and a full search condition; the condition object is passed on unchanged to
	 * the WhereClause.
	 */
	public final WhereClause  sWhereClause() throws RecognitionException, TokenStreamException {
		WhereClause w;
		
		w=null;
		
		SearchCondition cond;
		TokenReference ref;
		
		
		ref = buildTokenReference();
		
		match(34);
		cond=sSearchCondition();
		if ( inputState.guessing==0 ) {
			w = new WhereClause(ref,cond);
		}
		return w;
	}
	
	/**
	 * Matches group by and one or more field references separated by commas. Only plain or dotted
	 * column names are allowed here, not general expressions.
	 */
	public final GroupByClause  sGroupByClause() throws RecognitionException, TokenStreamException {
		GroupByClause gbc;
		
		gbc = null;
		
		TokenReference ref;
		FieldReference a;
		FieldReference b;
		Vector vect;
		vect = new Vector();
		
		ref = buildTokenReference();
		
		match(41);
		// by (18) is required after group.
		match(18);
		a=sFieldReference();
		if ( inputState.guessing==0 ) {
			vect.addElement(a);
		}
		{
		_loop54:
		do {
			if ((LA(1)==10)) {
				match(10);
				b=sFieldReference();
				if ( inputState.guessing==0 ) {
					vect.addElement(b);
				}
			}
			else {
				break _loop54;
			}
			
		} while (true);
		}
		if ( inputState.guessing==0 ) {
			gbc = new GroupByClause(ref,vect);
		}
		return gbc;
	}
	
	/**
	 * Matches having and a search condition; it is parsed the same way as a where condition.
	 */
	public final HavingClause  sHavingClause() throws RecognitionException, TokenStreamException {
		HavingClause h;
		
		h=null;
		
		TokenReference ref;
		SearchCondition cond;
		
		
		ref = buildTokenReference();
		
		match(42);
		cond=sSearchCondition();
		if ( inputState.guessing==0 ) {
			h = new HavingClause(ref,cond);
		}
		return h;
	}
	
	/**
	 * Parses order by followed either by a comma list of sort elements or by a single variable
	 * reference. Both end up in the same Vector, so it holds SortElem objects or exactly one
	 * Variable.
	 */
	public final SortSpec  sSortSpec() throws RecognitionException, TokenStreamException {
		SortSpec s;
		
		s=null;
		
		TokenReference ref;
		Vector vect;
		SortElem a,b;
		vect=new Vector();
		Token t = null;
		
		ref = buildTokenReference();
		
		match(87);
		match(18);
		{
		switch ( LA(1)) {
		// Start tokens of sSortElem: identifiers, an integer literal (54) and the function
		// keywords 114 to 127.
		case 43:
		case 44:
		case 54:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			a=sSortElem();
			if ( inputState.guessing==0 ) {
				vect.addElement(a);
			}
			{
			_loop58:
			do {
				if ((LA(1)==10)) {
					match(10);
					b=sSortElem();
					if ( inputState.guessing==0 ) {
						vect.addElement(b);
					}
				}
				else {
					break _loop58;
				}
				
			} while (true);
			}
			break;
		}
		// A variable reference (67) is taken as the whole ordering, with no asc or desc and no
		// further items; its text is kept in a Variable node.
		case 67:
		{
			t=LT(1);
			match(67);
			if ( inputState.guessing==0 ) {
				vect.addElement(new Variable(ref,t.getText()));
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		if ( inputState.guessing==0 ) {
			s = new SortSpec(ref, vect);
		}
		return s;
	}
	
	/**
	 * Matches for update (94 then 95); the node carries only its position.
	 */
	public final UpdSpec  sUpdSpec() throws RecognitionException, TokenStreamException {
		UpdSpec u;
		
		u=null;
		
		TokenReference ref;
		
		
		ref = buildTokenReference();
		
		match(94);
		match(95);
		if ( inputState.guessing==0 ) {
			u = new UpdSpec(ref);
		}
		return u;
	}
	
	/**
	 * Parses ( * ) or ( n ). size stays null for '*' and holds the IntegerLiteral otherwise, so
	 * ArrayPrecision sees the difference only through that null.
	 */
	public final ArrayPrecision  sArrayPrecision() throws RecognitionException, TokenStreamException {
		ArrayPrecision p;
		
		p=null;
		
		IntegerLiteral size;
		TokenReference ref;
		size=null;
		
		ref = buildTokenReference();
		
		match(7);
		{
		switch ( LA(1)) {
		// STAR (8) is the same token used for select * and multiplication.
		case 8:
		{
			match(8);
			break;
		}
		case 54:
		{
			size=sIntegerLiteral();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		match(9);
		if ( inputState.guessing==0 ) {
			p = new ArrayPrecision(ref,size);
		}
		return p;
	}
	
	/**
	 * Matches one integer literal token and converts its text with new Long. Text outside the long
	 * range makes new Long throw NumberFormatException, which is not a RecognitionException and
	 * passes straight out of the parser. While guessing no conversion is done and null is
	 * returned.
	 */
	public final IntegerLiteral  sIntegerLiteral() throws RecognitionException, TokenStreamException {
		IntegerLiteral l;
		
		l=null;
		
		TokenReference ref;
		Token t;
		t=null;
		
		
		ref = buildTokenReference();
		
		t=LT(1);
		match(54);
		if ( inputState.guessing==0 ) {
			l = new IntegerLiteral(ref,new Long(t.getText()));
		}
		return l;
	}
	
	/**
	 * Collects one or more assignments separated by commas into a Vector in source order, as
	 * sSelectList does for select elements.
	 */
	public final Vector  sAssignList() throws RecognitionException, TokenStreamException {
		Vector result;
		
		Assignment e;
		Assignment f;
		result = new Vector();
		
		
		{
		e=sAssignment();
		if ( inputState.guessing==0 ) {
			result.addElement(e);
		}
		{
		_loop97:
		do {
			if ((LA(1)==10)) {
				{
				match(10);
				f=sAssignment();
				if ( inputState.guessing==0 ) {
					result.addElement(f);
				}
				}
			}
			else {
				break _loop97;
			}
			
		} while (true);
		}
		}
		return result;
	}
	
	/**
	 * Parses column = expression. The '=' is the ASSIGN token (11), the same token
	 * sWithCompPredicate reads as the equality comparator.
	 */
	public final Assignment  sAssignment() throws RecognitionException, TokenStreamException {
		Assignment a;
		
		a=null;
		
		FieldReference f;
		Expression e;
		
		TokenReference ref;
		
		
		ref = buildTokenReference();
		
		f=sFieldReference();
		// The left side is only a field reference, so set a + 1 = 2 is rejected at the '+'.
		match(11);
		e=sExpression();
		if ( inputState.guessing==0 ) {
			a = new Assignment(ref,f,e);
		}
		return a;
	}
	
	/**
	 * Parses one identifier, optionally followed by a dot and a second identifier, into a
	 * FieldReference.
	 */
	public final FieldReference  sFieldReference() throws RecognitionException, TokenStreamException {
		FieldReference ref;
		
		ref = null;
		
		
		String column;
		String table;
		table = null;
		TokenReference tkref;
		
		
		tkref = buildTokenReference();
		
		column=sIdentifier();
		{
		// Any token that may follow a field reference leaves it unqualified; only DOT (40) extends
		// it with a second name.
		switch ( LA(1)) {
		case 1:
		case 4:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 32:
		case 33:
		case 34:
		case 36:
		case 37:
		case 38:
		case 41:
		case 42:
		case 46:
		case 47:
		case 48:
		case 52:
		case 55:
		case 61:
		case 62:
		case 71:
		case 72:
		case 73:
		case 75:
		case 76:
		case 79:
		case 83:
		case 84:
		case 87:
		case 89:
		case 90:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
		case 98:
		case 99:
		case 100:
		case 101:
		case 102:
		case 103:
		case 108:
		{
			break;
		}
		// After the dot the second identifier is stored in table, while column keeps the first
		// one.
		case 40:
		{
			match(40);
			table=sIdentifier();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		// Argument order depends on the form. For c alone it passes (null, "c"). For t.c, column
		// holds "t" and table holds "c", so it passes ("t", "c"); the first name written always
		// comes first when there are two.
		if ( inputState.guessing==0 ) {
			ref = new FieldReference( tkref,
			(table==null ? null : column),
			(table==null ? column : table));
		}
		return ref;
	}
	
	/**
	 * Parses a factor followed by any number of +, -, * or / factors, folding them left to right
	 * into binary nodes. All four operators share one level, so 1 + 2 * 3 becomes
	 * StarExpression(PlusExpression(1, 2), 3), and every node in the chain reuses the single ref
	 * taken at the start.
	 */
	public final Expression  sExpression() throws RecognitionException, TokenStreamException {
		Expression e;
		
		e=null;
		
		Expression f=null;
		Expression g=null;
		TokenReference ref;
		
		
		ref = buildTokenReference();
		
		f=sFactor();
		// e starts as the first factor and becomes the left operand of each operator that follows,
		// which is what makes the chain left-associative.
		e=f;
		{
		_loop132:
		do {
			switch ( LA(1)) {
			case 36:
			{
				match(36);
				g=sFactor();
				if ( inputState.guessing==0 ) {
					// Example: a - b - c gives MinusExpression(MinusExpression(a, b), c).
					e = new PlusExpression(ref,e,g);
				}
				break;
			}
			case 37:
			{
				match(37);
				g=sFactor();
				if ( inputState.guessing==0 ) {
					e = new MinusExpression(ref,e,g);
				}
				break;
			}
			case 8:
			{
				match(8);
				g=sFactor();
				if ( inputState.guessing==0 ) {
					e = new StarExpression(ref,e,g);
				}
				break;
			}
			case 38:
			{
				match(38);
				g=sFactor();
				if ( inputState.guessing==0 ) {
					e = new SlashExpression(ref,e,g);
				}
				break;
			}
			default:
			{
				// Any other token ends the chain without consuming it; the caller decides whether
				// it may follow.
				break _loop132;
			}
			}
		} while (true);
		}
		return e;
	}
	
	/**
	 * Parses between low [inclusive|exclusive] and high [inclusive|exclusive]; a missing qualifier
	 * is passed as null. The value being tested is not read here; sPredicate parsed it before the
	 * between keyword.
	 */
	public final BetweenPredicate  sBetweenPredicate() throws RecognitionException, TokenStreamException {
		BetweenPredicate b;
		
		b=null;
		
		TokenReference ref;
		Expression e,f;
		String a;
		String h;
		a=h=null;
		
		ref = buildTokenReference();
		
		match(12);
		e=sExpression();
		{
		switch ( LA(1)) {
		case 14:
		case 15:
		{
			a=sBetweenQualifier();
			break;
		}
		case 13:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		// The and inside between is consumed here, so in x between 1 and 2 and y = 3 the first and
		// belongs to the range and the second is left for sBooleanTerm.
		match(13);
		f=sExpression();
		{
		// Follow set after the upper bound: end of input, ')', and, or, clause and statement
		// keywords, then, intersect, the set operators and '}' all close the predicate without a
		// qualifier.
		switch ( LA(1)) {
		case 1:
		case 4:
		case 9:
		case 13:
		case 16:
		case 32:
		case 41:
		case 42:
		case 46:
		case 52:
		case 55:
		case 87:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
		case 108:
		{
			break;
		}
		case 14:
		case 15:
		{
			h=sBetweenQualifier();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		if ( inputState.guessing==0 ) {
			b = new BetweenPredicate(ref,e,a,f,h);
		}
		return b;
	}
	
	/**
	 * Maps inclusive (14) and exclusive (15) to the lower-case words; any other token is an error.
	 */
	public final String  sBetweenQualifier() throws RecognitionException, TokenStreamException {
		String m;
		
		m=null;
		
		{
		switch ( LA(1)) {
		case 14:
		{
			match(14);
			if ( inputState.guessing==0 ) {
				m = "inclusive";
			}
			break;
		}
		case 15:
		{
			match(15);
			if ( inputState.guessing==0 ) {
				m = "exclusive";
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		return m;
	}
	
	/**
	 * Maps and (13) or or (16) to the lower-case words; any other token is an error.
	 */
	public final String  sBoolOp() throws RecognitionException, TokenStreamException {
		String m;
		
		m=null;
		
		{
		switch ( LA(1)) {
		case 13:
		{
			match(13);
			if ( inputState.guessing==0 ) {
				m="and";
			}
			break;
		}
		case 16:
		{
			match(16);
			if ( inputState.guessing==0 ) {
				m="or";
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		return m;
	}
	
	/**
	 * Parses corresponding with an optional by ( names ); f stays null when by is absent.
	 */
	public final CorrespondingSpec  sCorrespondingSpec() throws RecognitionException, TokenStreamException {
		CorrespondingSpec c;
		
		c=null;
		
		FieldNameList f;
		TokenReference ref;
		f=null;
		
		ref = buildTokenReference();
		
		match(17);
		{
		// Tokens that can start the next set operand; seeing one means no by list follows.
		switch ( LA(1)) {
		case 4:
		case 7:
		case 35:
		case 36:
		case 37:
		case 39:
		case 43:
		case 44:
		case 45:
		case 54:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 72:
		case 75:
		case 88:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			break;
		}
		case 18:
		{
			// by must be followed by a parenthesized name list; both parentheses are required.
			match(18);
			match(7);
			f=sFieldNameList();
			match(9);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		if ( inputState.guessing==0 ) {
			c = new CorrespondingSpec(ref,f);
		}
		return c;
	}
	
	/**
	 * One or more identifiers separated by commas, collected in source order. While guessing the
	 * Vector stays empty and null is returned, which the trial in sInsertStatement discards
	 * anyway.
	 */
	public final FieldNameList  sFieldNameList() throws RecognitionException, TokenStreamException {
		FieldNameList f;
		
		f = null;
		
		Vector vect;
		String a;
		String b;
		vect = new Vector();
		
		TokenReference ref;
		
		
		ref = buildTokenReference();
		
		a=sIdentifier();
		if ( inputState.guessing==0 ) {
			vect.addElement(a);
		}
		{
		_loop197:
		do {
			if ((LA(1)==10)) {
				match(10);
				b=sIdentifier();
				if ( inputState.guessing==0 ) {
					vect.addElement(b);
				}
			}
			else {
				break _loop197;
			}
			
		} while (true);
		}
		if ( inputState.guessing==0 ) {
			f = new FieldNameList(ref,vect);
		}
		return f;
	}
	
	/**
	 * Maps each type keyword 19 to 31 to its Type node. numeric may take (precision) or
	 * (precision, scale), char and binchar may take an ArrayPrecision, bits requires one, and the
	 * remaining types take no arguments.
	 */
	public final Type  sDataType() throws RecognitionException, TokenStreamException {
		Type t;
		
		t=null;
		
		IntegerLiteral a;
		IntegerLiteral b;
		ArrayPrecision c;
		TokenReference ref;
		a=b=null;
		c=null;
		
		
		ref = buildTokenReference();
		
		switch ( LA(1)) {
		case 19:
		{
			match(19);
			if ( inputState.guessing==0 ) {
				t = new TinyIntType(ref);
			}
			break;
		}
		case 20:
		{
			match(20);
			if ( inputState.guessing==0 ) {
				t = new SmallIntType(ref);
			}
			break;
		}
		case 21:
		{
			match(21);
			if ( inputState.guessing==0 ) {
				t = new IntegerType(ref);
			}
			break;
		}
		case 22:
		{
			match(22);
			{
			switch ( LA(1)) {
			case 1:
			case 4:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 32:
			case 33:
			case 34:
			case 36:
			case 37:
			case 38:
			case 41:
			case 42:
			case 46:
			case 47:
			case 48:
			case 52:
			case 55:
			case 61:
			case 62:
			case 71:
			case 72:
			case 73:
			case 76:
			case 79:
			case 83:
			case 87:
			case 89:
			case 90:
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 98:
			case 99:
			case 100:
			case 101:
			case 102:
			case 103:
			case 108:
			{
				break;
			}
			// '(' after numeric opens the precision list: numeric(10, 2) gives a = 10 and b = 2,
			// while numeric(10) leaves b null.
			case 7:
			{
				match(7);
				a=sIntegerLiteral();
				{
				switch ( LA(1)) {
				case 9:
				{
					break;
				}
				case 10:
				{
					match(10);
					b=sIntegerLiteral();
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				match(9);
				if ( inputState.guessing==0 ) {
					t = new NumericType(ref,a,b);
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			break;
		}
		case 23:
		{
			match(23);
			if ( inputState.guessing==0 ) {
				t = new FloatType(ref);
			}
			break;
		}
		case 24:
		{
			match(24);
			if ( inputState.guessing==0 ) {
				t = new DoubleType(ref);
			}
			break;
		}
		case 25:
		{
			match(25);
			if ( inputState.guessing==0 ) {
				t = new RealType(ref);
			}
			break;
		}
		case 26:
		{
			match(26);
			{
			switch ( LA(1)) {
			case 1:
			case 4:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 32:
			case 33:
			case 34:
			case 36:
			case 37:
			case 38:
			case 41:
			case 42:
			case 46:
			case 47:
			case 48:
			case 52:
			case 55:
			case 61:
			case 62:
			case 71:
			case 72:
			case 73:
			case 76:
			case 79:
			case 83:
			case 87:
			case 89:
			case 90:
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 98:
			case 99:
			case 100:
			case 101:
			case 102:
			case 103:
			case 108:
			{
				break;
			}
			case 7:
			{
				// '(' opens an ArrayPrecision; otherwise c stays null and CharType is built
				// without one.
				c=sArrayPrecision();
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			if ( inputState.guessing==0 ) {
				t = new CharType(ref,c);
			}
			break;
		}
		case 27:
		{
			match(27);
			if ( inputState.guessing==0 ) {
				t = new StringType(ref);
			}
			break;
		}
		case 28:
		{
			match(28);
			{
			switch ( LA(1)) {
			case 1:
			case 4:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 32:
			case 33:
			case 34:
			case 36:
			case 37:
			case 38:
			case 41:
			case 42:
			case 46:
			case 47:
			case 48:
			case 52:
			case 55:
			case 61:
			case 62:
			case 71:
			case 72:
			case 73:
			case 76:
			case 79:
			case 83:
			case 87:
			case 89:
			case 90:
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 98:
			case 99:
			case 100:
			case 101:
			case 102:
			case 103:
			case 108:
			{
				break;
			}
			case 7:
			{
				// Same optional precision as char; without '(' BinCharType gets a null c.
				c=sArrayPrecision();
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			if ( inputState.guessing==0 ) {
				t = new BinCharType(ref,c);
			}
			break;
		}
		case 29:
		{
			match(29);
			// bits has no form without arguments: sArrayPrecision runs unconditionally, so bits
			// not followed by '(' fails on its match(7).
			c=sArrayPrecision();
			if ( inputState.guessing==0 ) {
				t = new BitsType(ref,c);
			}
			break;
		}
		case 30:
		{
			match(30);
			if ( inputState.guessing==0 ) {
				t = new BoolType(ref);
			}
			break;
		}
		case 31:
		{
			match(31);
			if ( inputState.guessing==0 ) {
				t = new BlobType(ref);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return t;
	}
	
	/**
	 * Accepts a built-in type keyword or an identifier naming a type; the identifier becomes a
	 * TypeName carrying its text.
	 */
	public final Type  sDataTypeSpec() throws RecognitionException, TokenStreamException {
		Type t;
		
		t=null;
		
		String a;
		TokenReference ref;
		
		
		ref = buildTokenReference();
		
		switch ( LA(1)) {
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		{
			t=sDataType();
			break;
		}
		case 43:
		case 44:
		{
			a=sIdentifier();
			if ( inputState.guessing==0 ) {
				t = new TypeName(ref,a);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return t;
	}
	
	/**
	 * Accepts a standard (43) or delimited (44) identifier and returns its token text exactly as
	 * the lexer produced it; both kinds are treated alike from here on. While guessing it returns
	 * null.
	 */
	public final String  sIdentifier() throws RecognitionException, TokenStreamException {
		String s;
		
		s=null;
		
		Token t=null;
		Token d=null;
		
		switch ( LA(1)) {
		case 43:
		{
			t=LT(1);
			match(43);
			if ( inputState.guessing==0 ) {
				s = t.getText();
			}
			break;
		}
		case 44:
		{
			d=LT(1);
			match(44);
			if ( inputState.guessing==0 ) {
				s = d.getText();
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return s;
	}
	
	/**
	 * Parses boolean terms joined by or, folding left. and binds tighter because sBooleanTerm
	 * handles it, so a or b and c gives Or(a, And(b, c)) and a or b or c gives Or(Or(a, b), c).
	 */
	public final SearchCondition  sSearchCondition() throws RecognitionException, TokenStreamException {
		SearchCondition cond;
		
		cond=null;
		
		SearchCondition b;
		TokenReference ref;
		
		ref = buildTokenReference();
		
		cond=sBooleanTerm();
		{
		_loop206:
		do {
			if ((LA(1)==16)) {
				match(16);
				b=sBooleanTerm();
				if ( inputState.guessing==0 ) {
					// Every OrCondition in the chain shares the ref taken before the first term.
					cond = new OrCondition(ref,cond,b);
				}
			}
			else {
				break _loop206;
			}
			
		} while (true);
		}
		return cond;
	}
	
	/**
	 * Matches exists and the parenthesized sub-table that follows it.
	 */
	public final ExistsPredicate  sExistsPredicate() throws RecognitionException, TokenStreamException {
		ExistsPredicate p;
		
		p =null;
		
		TokenReference ref;
		SubTableExpression s;
		
		ref = buildTokenReference();
		
		match(35);
		s=sSubTableExpression();
		if ( inputState.guessing==0 ) {
			p = new ExistsPredicate(ref,s);
		}
		return p;
	}
	
	/**
	 * Parses a parenthesized chain of sub-table terms joined by union, diff or except, folding
	 * left into UnidiffTableTerm. intersect is handled one level down in sSubTableTerm, so it
	 * binds tighter.
	 */
	public final SubTableExpression  sSubTableExpression() throws RecognitionException, TokenStreamException {
		SubTableExpression ste;
		
		ste = null;
		
		TokenReference ref;
		SubTable left;
		SubTable right;
		UnidiffSpec spec;
		ref = buildTokenReference();
		
		match(7);
		left=sSubTableTerm();
		{
		_loop240:
		do {
			// Token types 91 to 93 are union, diff and except and are contiguous, so a range test
			// stands in for a three-way switch.
			if (((LA(1) >= 91 && LA(1) <= 93))) {
				spec=sUnidiffSpec();
				right=sSubTableTerm();
				if ( inputState.guessing==0 ) {
					left = new UnidiffTableTerm(ref,spec,left,right);
				}
			}
			else {
				break _loop240;
			}
			
		} while (true);
		}
		// The closing ')' is matched only after every set operator is consumed.
		match(9);
		if ( inputState.guessing==0 ) {
			ste = new SubTableExpression(ref,left);
		}
		return ste;
	}
	
	/**
	 * A primary with at most one unary plus, minus or bit-not in front. The sign applies to
	 * sPrimary, not to another factor, so - - x is rejected at the second minus.
	 */
	public final Expression  sFactor() throws RecognitionException, TokenStreamException {
		Expression e;
		
		e=null;
		
		TokenReference ref;
		
		ref = buildTokenReference();
		
		switch ( LA(1)) {
		case 7:
		case 43:
		case 44:
		case 45:
		case 54:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 75:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			e=sPrimary();
			break;
		}
		case 36:
		{
			match(36);
			e=sPrimary();
			if ( inputState.guessing==0 ) {
				e = new UnaryPlusExpression(ref,e);
			}
			break;
		}
		case 37:
		{
			match(37);
			e=sPrimary();
			if ( inputState.guessing==0 ) {
				e = new UnaryMinusExpression(ref,e);
			}
			break;
		}
		case 39:
		{
			match(39);
			e=sPrimary();
			if ( inputState.guessing==0 ) {
				e = new BitnotExpression(ref,e);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return e;
	}
	
	/**
	 * Two cast forms are accepted. A simple primary may be followed by the cast keyword and a
	 * type, built with flag false; or cast ( primary as type ) is written in prefix form, built
	 * with flag true.
	 */
	public final Expression  sPrimary() throws RecognitionException, TokenStreamException {
		Expression e;
		
		e=null;
		
		TokenReference ref;
		Type t;
		
		ref = buildTokenReference();
		
		switch ( LA(1)) {
		case 7:
		case 43:
		case 44:
		case 45:
		case 54:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			e=sSimplePrimary();
			{
			switch ( LA(1)) {
			// Any token that may follow an expression leaves the simple primary uncast.
			case 1:
			case 4:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 32:
			case 33:
			case 34:
			case 36:
			case 37:
			case 38:
			case 41:
			case 42:
			case 46:
			case 47:
			case 48:
			case 52:
			case 55:
			case 61:
			case 62:
			case 71:
			case 72:
			case 73:
			case 76:
			case 79:
			case 83:
			case 87:
			case 89:
			case 90:
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 98:
			case 99:
			case 100:
			case 101:
			case 102:
			case 103:
			case 108:
			{
				break;
			}
			// Postfix form: the cast keyword (75) after the value, as in x cast integer.
			case 75:
			{
				match(75);
				t=sDataTypeSpec();
				if ( inputState.guessing==0 ) {
					e = new CastPrimary(ref,e,t,false);
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			break;
		}
		case 75:
		{
			// Prefix form cast ( x as integer ); as is token 76 and both parentheses are required.
			match(75);
			match(7);
			e=sSimplePrimary();
			match(76);
			t=sDataTypeSpec();
			match(9);
			if ( inputState.guessing==0 ) {
				e = new CastPrimary(ref,e,t,true);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return e;
	}
	
	/**
	 * One or more expressions separated by commas, wrapped in an ExpressionList in source order.
	 */
	public final ExpressionList  sExpressionList() throws RecognitionException, TokenStreamException {
		ExpressionList l;
		
		l = null;
		
		Expression a;
		Expression b;
		Vector vect;
		vect = new Vector();
		
		TokenReference ref;
		
		
		ref = buildTokenReference();
		
		a=sExpression();
		if ( inputState.guessing==0 ) {
			vect.addElement(a);
		}
		{
		_loop120:
		do {
			if ((LA(1)==10)) {
				match(10);
				b=sExpression();
				if ( inputState.guessing==0 ) {
					vect.addElement(b);
				}
			}
			else {
				break _loop120;
			}
			
		} while (true);
		}
		if ( inputState.guessing==0 ) {
			l = new ExpressionList( ref,vect);
		}
		return l;
	}
	
	/**
	 * Three forms of table in a from list: an outer join in braces, a parenthesized table
	 * expression that must be followed by an alias slot, or a table name with an optional table
	 * keyword in front and an alias slot after.
	 */
	public final SimpleTableReference  sSimpleTableReference() throws RecognitionException, TokenStreamException {
		SimpleTableReference table;
		
		table = null;
		
		TokenReference ref;
		TableReference a;
		TableAlias b;
		Expression e;
		TableAlias al;
		
		
		ref = buildTokenReference();
		
		switch ( LA(1)) {
		// LCURLY (104) can only start an outer join here.
		case 104:
		{
			table=sOuterJoin();
			break;
		}
		case 7:
		{
			// A parenthesized table expression always passes through sTableAlias, though that slot
			// may be empty.
			match(7);
			a=sTableExpression();
			match(9);
			b=sTableAlias();
			if ( inputState.guessing==0 ) {
				table = new SimpleSubTableReference(ref,a,b);
			}
			break;
		}
		case 43:
		case 44:
		case 50:
		{
			{
			switch ( LA(1)) {
			case 43:
			case 44:
			{
				break;
			}
			// The table keyword (50) is matched and dropped, so table t and t give the same
			// TableName.
			case 50:
			{
				match(50);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			e=sTableName();
			al=sTableAlias();
			if ( inputState.guessing==0 ) {
				table = new TableName(ref,e,al);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return table;
	}
	
	/**
	 * Parses if condition then a else b fi; every part is required, so an if without else fails at
	 * match(47).
	 */
	public final IfExpression  sIfExpression() throws RecognitionException, TokenStreamException {
		IfExpression i;
		
		i=null;
		
		TokenReference ref;
		SearchCondition cond;
		Expression a,b;
		
		
		ref = buildTokenReference();
		
		match(45);
		cond=sSearchCondition();
		match(46);
		a=sExpression();
		match(47);
		b=sExpression();
		match(48);
		if ( inputState.guessing==0 ) {
			i = new IfExpression(ref,cond,a,b);
		}
		return i;
	}
	
	/**
	 * Chooses the row source by its first token: default values, values with one row, a select or
	 * parenthesized table expression, or table ( row, row, ... ) with one or more rows. Each row
	 * is a parenthesized expression list.
	 */
	public final InsertSource  sInsertSource() throws RecognitionException, TokenStreamException {
		InsertSource source;
		
		source = null;
		
		ValueList a;
		ValueList b;
		Vector v;
		TableReference x;
		TokenReference ref;
		
		
		v = new Vector();
		ref = buildTokenReference();
		
		{
		switch ( LA(1)) {
		// default (51) must be followed by values (49).
		case 51:
		{
			match(51);
			match(49);
			if ( inputState.guessing==0 ) {
				source = new DefaultValuesInsertSource(ref);
			}
			break;
		}
		case 49:
		{
			match(49);
			a=sValueList();
			if ( inputState.guessing==0 ) {
				source = new ValueListInsertSource(ref,a);
			}
			break;
		}
		// select (4) or '(' start a table expression; '(' reaches here only when sInsertStatement
		// found no column list.
		case 4:
		case 7:
		{
			x=sTableExpression();
			if ( inputState.guessing==0 ) {
				source = new TableExpressionInsertSource(ref,x);
			}
			break;
		}
		// Example: table ((1, 2), (3, 4)) gives a Vector of two ValueLists.
		case 50:
		{
			match(50);
			match(7);
			a=sValueList();
			if ( inputState.guessing==0 ) {
				v.addElement(a);
			}
			{
			_loop253:
			do {
				if ((LA(1)==10)) {
					match(10);
					b=sValueList();
					if ( inputState.guessing==0 ) {
						v.addElement(b);
					}
				}
				else {
					break _loop253;
				}
				
			} while (true);
			}
			match(9);
			if ( inputState.guessing==0 ) {
				source = new TableInsertSource(ref,v);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		return source;
	}
	
	/**
	 * A parenthesized expression list; an empty () fails because sExpressionList needs at least
	 * one expression.
	 */
	public final ValueList  sValueList() throws RecognitionException, TokenStreamException {
		ValueList l;
		
		l=null;
		
		ExpressionList e;
		TokenReference ref;
		
		
		ref = buildTokenReference();
		
		match(7);
		e=sExpressionList();
		match(9);
		if ( inputState.guessing==0 ) {
			l = new ValueList(ref,e);
		}
		return l;
	}
	
	/**
	 * Same folding as sSubTableExpression but over sTableTerm and without surrounding parentheses:
	 * A union B intersect C becomes Union(A, Intersect(B, C)) because sTableTerm consumes
	 * intersect first.
	 */
	public final TableReference  sTableExpression() throws RecognitionException, TokenStreamException {
		TableReference table;
		
		table = null;
		
		TableReference a;
		TokenReference ref;
		UnidiffSpec y;
		
		
		ref = buildTokenReference();
		
		table=sTableTerm();
		{
		_loop259:
		do {
			if (((LA(1) >= 91 && LA(1) <= 93))) {
				y=sUnidiffSpec();
				a=sTableTerm();
				if ( inputState.guessing==0 ) {
					table = new UnidiffTableReference(ref,y,table,a);
				}
			}
			else {
				break _loop259;
			}
			
		} while (true);
		}
		return table;
	}
	
	/**
	 * Matches intersect (55) with an optional corresponding clause; c stays null when absent.
	 */
	public final IntersectSpec  sIntersectSpec() throws RecognitionException, TokenStreamException {
		IntersectSpec spec;
		
		spec = null;
		
		TokenReference ref;
		CorrespondingSpec c;c=null;
		
		
		ref = buildTokenReference();
		
		match(55);
		{
		switch ( LA(1)) {
		case 4:
		case 7:
		case 35:
		case 36:
		case 37:
		case 39:
		case 43:
		case 44:
		case 45:
		case 54:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 72:
		case 75:
		case 88:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			break;
		}
		case 17:
		{
			c=sCorrespondingSpec();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		if ( inputState.guessing==0 ) {
			spec = new IntersectSpec(ref,c);
		}
		return spec;
	}
	
	/**
	 * Parses on condition or using ( names ); sOuterJoin only calls here when LA(1) is on or
	 * using.
	 */
	public final JoinPred  sJoinPred() throws RecognitionException, TokenStreamException {
		JoinPred p;
		
		p=null;
		
		TokenReference ref;
		SearchCondition cond;
		FieldNameList list;
		
		
		ref = buildTokenReference();
		
		switch ( LA(1)) {
		case 56:
		{
			match(56);
			cond=sSearchCondition();
			if ( inputState.guessing==0 ) {
				p = new OnJoinPred(ref,cond);
			}
			break;
		}
		case 57:
		{
			match(57);
			match(7);
			list=sFieldNameList();
			match(9);
			if ( inputState.guessing==0 ) {
				p = new UsingJoinPred(ref,list);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return p;
	}
	
	/**
	 * Maps left, right and full (58 to 60) to lower-case words; no other join type is accepted.
	 */
	public final String  sJoinType() throws RecognitionException, TokenStreamException {
		String type;
		
		type=null;
		
		{
		switch ( LA(1)) {
		case 58:
		{
			match(58);
			if ( inputState.guessing==0 ) {
				type = "left";
			}
			break;
		}
		case 59:
		{
			match(59);
			if ( inputState.guessing==0 ) {
				type = "right";
			}
			break;
		}
		case 60:
		{
			match(60);
			if ( inputState.guessing==0 ) {
				type = "full";
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		return type;
	}
	
	/**
	 * Parses like [sensitive|insensitive] expr [escape expr]. The expression right after like goes
	 * into the variable escape and is passed third; the one after the escape keyword (62) goes
	 * into match and is passed fourth, staying null when absent.
	 */
	public final LikePredicate  sLikePredicate() throws RecognitionException, TokenStreamException {
		LikePredicate p;
		
		p=null;
		
		TokenReference ref;
		String sens;
		Expression escape;
		Expression match;
		sens=null;
		escape=match=null;
		
		ref = buildTokenReference();
		
		match(61);
		{
		switch ( LA(1)) {
		case 80:
		case 81:
		{
			sens=sSensSpec();
			break;
		}
		case 7:
		case 36:
		case 37:
		case 39:
		case 43:
		case 44:
		case 45:
		case 54:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 75:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		// The value being tested was parsed by sPredicate before like; this is the right-hand
		// operand.
		escape=sExpression();
		{
		switch ( LA(1)) {
		case 1:
		case 4:
		case 9:
		case 13:
		case 16:
		case 32:
		case 41:
		case 42:
		case 46:
		case 52:
		case 55:
		case 87:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
		case 108:
		{
			break;
		}
		// escape (62) is the only way to add the fourth constructor argument.
		case 62:
		{
			match(62);
			match = sExpression();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		if ( inputState.guessing==0 ) {
			p = new LikePredicate(ref,sens,escape,match);
		}
		return p;
	}
	
	/**
	 * Maps sensitive (80) and insensitive (81) to the lower-case words.
	 */
	public final String  sSensSpec() throws RecognitionException, TokenStreamException {
		String spec;
		
		spec=null;
		
		switch ( LA(1)) {
		case 80:
		{
			match(80);
			if ( inputState.guessing==0 ) {
				spec = "sensitive";
			}
			break;
		}
		case 81:
		{
			match(81);
			if ( inputState.guessing==0 ) {
				spec = "insensitive";
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return spec;
	}
	
	/**
	 * Turns one literal token into its node. Integer text goes through new Long and numeric text
	 * through new BigDecimal, either of which throws NumberFormatException on text it cannot
	 * parse. String, binchar, bit and variable tokens keep their raw token text; false, true and
	 * null need none.
	 */
	public final Literal  sLiteral() throws RecognitionException, TokenStreamException {
		Literal l;
		
		l=null;
		
		TokenReference ref;
		Token li,nl,sl,bcl,bl,var;
		li=null;
		nl=null;
		sl=null;
		bcl=null;
		bl=null;
		var=null;
		
		ref = buildTokenReference();
		
		switch ( LA(1)) {
		case 54:
		{
			li=LT(1);
			match(54);
			if ( inputState.guessing==0 ) {
				// The same conversion as sIntegerLiteral, repeated here because this rule is
				// reached from sSimplePrimary.
				l = new IntegerLiteral(ref,new Long(li.getText()));
			}
			break;
		}
		case 63:
		{
			nl=LT(1);
			match(63);
			if ( inputState.guessing==0 ) {
				l = new NumericLiteral(ref,new BigDecimal(nl.getText()));
			}
			break;
		}
		case 64:
		{
			sl=LT(1);
			match(64);
			if ( inputState.guessing==0 ) {
				l = new StringLiteral(ref,sl.getText());
			}
			break;
		}
		case 65:
		{
			bcl=LT(1);
			match(65);
			if ( inputState.guessing==0 ) {
				l = new BincharLiteral(ref,bcl.getText());
			}
			break;
		}
		case 66:
		{
			bl=LT(1);
			match(66);
			if ( inputState.guessing==0 ) {
				l = new BitLiteral(ref,bl.getText());
			}
			break;
		}
		case 67:
		{
			var=LT(1);
			match(67);
			if ( inputState.guessing==0 ) {
				l = new Variable(ref,var.getText());
			}
			break;
		}
		case 68:
		{
			match(68);
			if ( inputState.guessing==0 ) {
				// false (68) and true (69) become BooleanLiteral with the matching Java boolean.
				l = new BooleanLiteral(ref,false);
			}
			break;
		}
		case 69:
		{
			match(69);
			if ( inputState.guessing==0 ) {
				l = new BooleanLiteral(ref,true);
			}
			break;
		}
		case 70:
		{
			match(70);
			if ( inputState.guessing==0 ) {
				l = new NullLiteral(ref);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return l;
	}
	
	/**
	 * Parses matches with the same layout as sLikePredicate: optional case sensitivity, an operand
	 * passed third and an optional escape operand passed fourth.
	 */
	public final MatchesPredicate  sMatchesPredicate() throws RecognitionException, TokenStreamException {
		MatchesPredicate p;
		
		p=null;
		
		TokenReference ref;
		String sens;
		Expression escape;
		Expression match;
		sens=null;
		escape=match=null;
		
		ref = buildTokenReference();
		
		match(71);
		{
		switch ( LA(1)) {
		case 80:
		case 81:
		{
			sens=sSensSpec();
			break;
		}
		case 7:
		case 36:
		case 37:
		case 39:
		case 43:
		case 44:
		case 45:
		case 54:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 75:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		escape=sExpression();
		{
		switch ( LA(1)) {
		case 1:
		case 4:
		case 9:
		case 13:
		case 16:
		case 32:
		case 41:
		case 42:
		case 46:
		case 52:
		case 55:
		case 87:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
		case 108:
		{
			break;
		}
		case 62:
		{
			match(62);
			match = sExpression();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		if ( inputState.guessing==0 ) {
			p = new MatchesPredicate(ref,sens,escape,match);
		}
		return p;
	}
	
	/**
	 * An expression-based predicate, exists, or a bracketed tuple in. After the expression, a
	 * comparator or is passes it to sWithCompPredicate. between, like, matches, in or subset,
	 * optionally after not, wrap it in an ExtendedPredicate. Anything in the follow set leaves a
	 * plain ExpressionPredicate.
	 */
	public final Predicate  sPredicate() throws RecognitionException, TokenStreamException {
		Predicate pred;
		
		pred=null;
		
		Expression e;
		TokenReference ref;
		String m;
		Predicate c;
		m=null;
		c=null;
		
		ref = buildTokenReference();
		
		switch ( LA(1)) {
		case 7:
		case 36:
		case 37:
		case 39:
		case 43:
		case 44:
		case 45:
		case 54:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 75:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			e=sExpression();
			if ( inputState.guessing==0 ) {
				// Built first so the branches below can pass it on or wrap it.
				pred = new ExpressionPredicate(ref,e);
			}
			{
			switch ( LA(1)) {
			case 1:
			case 4:
			case 9:
			case 13:
			case 16:
			case 32:
			case 41:
			case 42:
			case 46:
			case 52:
			case 55:
			case 87:
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 108:
			{
				break;
			}
			case 11:
			case 98:
			case 99:
			case 100:
			case 101:
			case 102:
			case 103:
			{
				// The parsed expression becomes the left operand of the comparison or is test.
				pred=sWithCompPredicate(pred);
				break;
			}
			// Only not (72) or the keywords it can precede reach this branch; not itself is
			// consumed by the next switch.
			case 12:
			case 61:
			case 71:
			case 72:
			case 73:
			case 90:
			{
				{
				switch ( LA(1)) {
				case 72:
				{
					match(72);
					if ( inputState.guessing==0 ) {
						m = "not";
					}
					break;
				}
				case 12:
				case 61:
				case 71:
				case 73:
				case 90:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				{
				switch ( LA(1)) {
				case 12:
				case 61:
				case 71:
				case 90:
				{
					c=sWithNotPredicate();
					break;
				}
				case 73:
				{
					match(73);
					if ( inputState.guessing==0 ) {
						// m records which words appeared: subset alone gives "subset" and not
						// subset gives "notsubset". A following of appends "of", giving "subsetof"
						// or "notsubsetof".
						m = (m==null) ? "subset" : m+"subset";
					}
					{
					switch ( LA(1)) {
					case 74:
					{
						match(74);
						if ( inputState.guessing==0 ) {
							m+="of";
						}
						break;
					}
					case 7:
					case 36:
					case 37:
					case 39:
					case 43:
					case 44:
					case 45:
					case 54:
					case 63:
					case 64:
					case 65:
					case 66:
					case 67:
					case 68:
					case 69:
					case 70:
					case 75:
					case 109:
					case 110:
					case 111:
					case 112:
					case 113:
					case 114:
					case 115:
					case 116:
					case 117:
					case 118:
					case 119:
					case 120:
					case 121:
					case 122:
					case 123:
					case 124:
					case 125:
					case 126:
					case 127:
					{
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					// The subset operand is a plain expression wrapped as a predicate.
					e=sExpression();
					if ( inputState.guessing==0 ) {
						c=new ExpressionPredicate(ref,e);
					}
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				// For not between, not like, not matches or not in, m is "not" and c is the
				// sub-predicate; without not, m stays null.
				if ( inputState.guessing==0 ) {
					pred = new ExtendedPredicate(ref,pred,m,c);
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			break;
		}
		case 35:
		{
			// exists and LBRACKET start predicates that do not begin with an expression.
			pred=sExistsPredicate();
			break;
		}
		case 88:
		{
			pred=sTupleInPredicate();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return pred;
	}
	
	/**
	 * Parses [ list ] [not] in ( ... ). The brackets are LBRACKET 88 and RBRACKET 89, negated
	 * records the not, and the right side is a parenthesized sub-table.
	 */
	public final TupleInPredicate  sTupleInPredicate() throws RecognitionException, TokenStreamException {
		TupleInPredicate p;
		
		p=null;
		
		TokenReference ref;
		ExpressionList list;
		SubTableExpression s;
		boolean negated = false;
		
		
		ref = buildTokenReference();
		
		match(88);
		list=sExpressionList();
		match(89);
		{
		switch ( LA(1)) {
		case 72:
		{
			match(72);
			if ( inputState.guessing==0 ) {
				negated=true;
			}
			break;
		}
		case 90:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		match(90);
		s=sSubTableExpression();
		if ( inputState.guessing==0 ) {
			p = new TupleInPredicate(ref,list,negated,s);
		}
		return p;
	}
	
	/**
	 * Dispatches on in (90), matches (71), between (12) or like (61); the tested value and any not
	 * were consumed by sPredicate.
	 */
	public final Predicate  sWithNotPredicate() throws RecognitionException, TokenStreamException {
		Predicate p;
		
		p=null;
		
		switch ( LA(1)) {
		case 90:
		{
			p=sValueInPredicate();
			break;
		}
		case 71:
		{
			p=sMatchesPredicate();
			break;
		}
		case 12:
		{
			p=sBetweenPredicate();
			break;
		}
		case 61:
		{
			p=sLikePredicate();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return p;
	}
	
	/**
	 * Takes the already parsed left side a and adds either a comparator with its right side or an
	 * is [not] null test.
	 */
	public final Predicate  sWithCompPredicate(
		Predicate a
	) throws RecognitionException, TokenStreamException {
		Predicate pred;
		
		pred=null;
		
		String comp;
		Predicate b=null;
		TokenReference ref;
		comp=null;
		
		ref = buildTokenReference();
		
		// Comparators are ASSIGN (11) and tokens 99 to 103; is (98) takes the other branch.
		switch ( LA(1)) {
		case 11:
		case 99:
		case 100:
		case 101:
		case 102:
		case 103:
		{
			{
			switch ( LA(1)) {
			case 11:
			{
				match(11);
				if ( inputState.guessing==0 ) {
					comp="=";
				}
				break;
			}
			case 99:
			{
				match(99);
				if ( inputState.guessing==0 ) {
					comp="<";
				}
				break;
			}
			case 100:
			{
				match(100);
				if ( inputState.guessing==0 ) {
					comp="<=";
				}
				break;
			}
			case 101:
			{
				match(101);
				if ( inputState.guessing==0 ) {
					comp=">";
				}
				break;
			}
			case 102:
			{
				match(102);
				if ( inputState.guessing==0 ) {
					comp=">=";
				}
				break;
			}
			case 103:
			{
				match(103);
				if ( inputState.guessing==0 ) {
					comp="<>";
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			{
			switch ( LA(1)) {
			case 7:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 75:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				Expression f = null;
				f=sExpression();
				if ( inputState.guessing==0 ) {
					b=new ExpressionPredicate(ref,f);
				}
				break;
			}
			// all, any or some after the comparator make the right side a quantified sub-table, as
			// in x > all (select ...).
			case 5:
			case 77:
			case 78:
			{
				b=sQuantifiedPredicate();
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			// comp holds the operator text: = for ASSIGN, and <, <=, >, >=, <> for tokens 99 to
			// 103.
			if ( inputState.guessing==0 ) {
				pred = new ComparaisonPredicate(ref,a,b,comp);
			}
			break;
		}
		// is must be followed by null (70), optionally after not; is true and is false are not
		// accepted.
		case 98:
		{
			boolean negated = false;
			match(98);
			{
			switch ( LA(1)) {
			case 72:
			{
				match(72);
				if ( inputState.guessing==0 ) {
					negated=true;
				}
				break;
			}
			case 70:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(70);
			if ( inputState.guessing==0 ) {
				pred = new IsPredicate(ref,a,negated);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return pred;
	}
	
	/**
	 * The innermost expression forms: a parenthesized sub-table, a field reference with an
	 * optional subrange, a literal, an if expression, count, a set function or a named function.
	 */
	public final Expression  sSimplePrimary() throws RecognitionException, TokenStreamException {
		Expression e;
		
		e=null;
		
		Expression a,b;
		TokenReference ref;
		
		a=b=null;
		
		ref = buildTokenReference();
		
		switch ( LA(1)) {
		case 7:
		{
			e=sSubTableExpression();
			break;
		}
		case 43:
		case 44:
		{
			FieldReference f = null;
			f=sFieldReference();
			{
			switch ( LA(1)) {
			case 1:
			case 4:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 32:
			case 33:
			case 34:
			case 36:
			case 37:
			case 38:
			case 41:
			case 42:
			case 46:
			case 47:
			case 48:
			case 52:
			case 55:
			case 61:
			case 62:
			case 71:
			case 72:
			case 73:
			case 75:
			case 76:
			case 79:
			case 83:
			case 87:
			case 89:
			case 90:
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 98:
			case 99:
			case 100:
			case 101:
			case 102:
			case 103:
			case 108:
			{
				break;
			}
			// subrange ( a , b ) after a field reference gives both bounds; both are required once
			// subrange is written.
			case 84:
			{
				match(84);
				match(7);
				a=sExpression();
				match(10);
				b=sExpression();
				match(9);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			// a and b stay null when no subrange follows.
			if ( inputState.guessing==0 ) {
				e = new FieldReferencePrimary(ref,f,a,b);
			}
			break;
		}
		case 54:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		{
			e=sLiteral();
			break;
		}
		case 45:
		{
			e=sIfExpression();
			break;
		}
		case 109:
		{
			e=sCountExpression();
			break;
		}
		case 110:
		case 111:
		case 112:
		case 113:
		{
			e=sSetFunction();
			break;
		}
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			e=sFunction();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return e;
	}
	
	/**
	 * Parses all, any or some followed by a parenthesized sub-table; q holds the word in lower
	 * case.
	 */
	public final QuantifiedPredicate  sQuantifiedPredicate() throws RecognitionException, TokenStreamException {
		QuantifiedPredicate p;
		
		p =null;
		
		TokenReference ref;
		String q;
		SubTableExpression s;
		
		q=null;
		
		ref = buildTokenReference();
		
		switch ( LA(1)) {
		case 5:
		{
			match(5);
			if ( inputState.guessing==0 ) {
				q="all";
			}
			break;
		}
		case 77:
		{
			match(77);
			if ( inputState.guessing==0 ) {
				q="any";
			}
			break;
		}
		case 78:
		{
			match(78);
			if ( inputState.guessing==0 ) {
				q="some";
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		s=sSubTableExpression();
		if ( inputState.guessing==0 ) {
			p = new QuantifiedPredicate(ref,q,s);
		}
		return p;
	}
	
	/**
	 * Boolean factors joined by and, folding left: a and b and c gives And(And(a, b), c).
	 */
	public final SearchCondition  sBooleanTerm() throws RecognitionException, TokenStreamException {
		SearchCondition cond;
		
		cond=null;
		
		SearchCondition b;
		TokenReference ref;
		
		ref = buildTokenReference();
		
		cond=sBooleanFactor();
		{
		_loop213:
		do {
			if ((LA(1)==13)) {
				match(13);
				b=sBooleanFactor();
				if ( inputState.guessing==0 ) {
					cond = new AndCondition(ref,cond,b);
				}
			}
			else {
				break _loop213;
			}
			
		} while (true);
		}
		return cond;
	}
	
	/**
	 * A predicate, optionally preceded by one not. not not p is rejected because sPredicate cannot
	 * start with not.
	 */
	public final SearchCondition  sBooleanFactor() throws RecognitionException, TokenStreamException {
		SearchCondition cond;
		
		cond=null;
		
		TokenReference ref;
		Predicate p;
		
		ref = buildTokenReference();
		
		switch ( LA(1)) {
		case 7:
		case 35:
		case 36:
		case 37:
		case 39:
		case 43:
		case 44:
		case 45:
		case 54:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 75:
		case 88:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			p=sPredicate();
			if ( inputState.guessing==0 ) {
				cond = new SimpleSearchCondition(ref,p);
			}
			break;
		}
		case 72:
		{
			match(72);
			p=sPredicate();
			if ( inputState.guessing==0 ) {
				// The predicate is first wrapped in a SimpleSearchCondition and then negated, so
				// NotCondition always holds a SimpleSearchCondition.
				cond = new NotCondition(ref, new SimpleSearchCondition(ref,p));
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return cond;
	}
	
	/**
	 * One or more when clauses (79), each a condition and a value, then an optional else. Without
	 * else only end of input may follow, and no end keyword is matched here, unlike
	 * sSimpleCaseExpression.
	 */
	public final SearchedCaseExpression  sSearchedCaseExpression() throws RecognitionException, TokenStreamException {
		SearchedCaseExpression e;
		
		e=null;
		
		Expression elseExpr;
		Vector vect;
		TokenReference ref;
		elseExpr=null;
		vect = new Vector();
		
		ref = buildTokenReference();
		
		{
		int _cnt224=0;
		_loop224:
		do {
			if ((LA(1)==79)) {
				SearchedWhenClause c;
				c=sSearchedWhenClause();
				if ( inputState.guessing==0 ) {
					vect.addElement(c);
				}
			}
			else {
				// Zero when clauses is an error; after at least one, any other token ends the
				// list.
				if ( _cnt224>=1 ) { break _loop224; } else {throw new NoViableAltException(LT(1), getFilename());}
			}
			
			_cnt224++;
		} while (true);
		}
		{
		switch ( LA(1)) {
		case 47:
		{
			match(47);
			elseExpr=sExpression();
			break;
		}
		case 1:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		if ( inputState.guessing==0 ) {
			e = new SearchedCaseExpression(ref,vect,elseExpr);
		}
		return e;
	}
	
	/**
	 * Parses when condition then expression.
	 */
	public final SearchedWhenClause  sSearchedWhenClause() throws RecognitionException, TokenStreamException {
		SearchedWhenClause c;
		
		c=null;
		
		TokenReference ref;
		SearchCondition cond;
		Expression e;
		
		ref = buildTokenReference();
		
		match(79);
		cond=sSearchCondition();
		match(46);
		e=sExpression();
		if ( inputState.guessing==0 ) {
			c = new SearchedWhenClause(ref,cond,e);
		}
		return c;
	}
	
	/**
	 * Parses * alone, a qualified star such as t.*, or an expression with an optional as alias.
	 */
	public final SelectElem  sSelectElem() throws RecognitionException, TokenStreamException {
		SelectElem elem;
		
		elem=null;
		
		Expression f;
		String x;
		TokenReference ref;
		
		ref = buildTokenReference();
		
		if ((LA(1)==8)) {
			match(8);
			if ( inputState.guessing==0 ) {
				elem = new SelectElemStar(ref);
			}
		}
		else {
			// try whether the element is a qualified star such as t.*
			boolean synPredMatched242 = false;
			// An identifier then a dot could start t.* or a field reference t.c. The deciding star
			// is the third token, beyond the two-token lookahead, so identifier, dot and star are
			// trial-parsed with guessing raised.
			if (((LA(1)==43||LA(1)==44) && (LA(2)==40))) {
				int _m242 = mark();
				synPredMatched242 = true;
				inputState.guessing++;
				try {
					{
					sIdentifier();
					match(40);
					match(8);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched242 = false;
				}
				// The buffer is rewound in both outcomes, so the real parse below starts again at
				// the identifier.
				rewind(_m242);
				inputState.guessing--;
			}
			if ( synPredMatched242 ) {
				x=sIdentifier();
				match(40);
				match(8);
				if ( inputState.guessing==0 ) {
					elem = new SelectElemStar(ref,x);
				}
			}
			else if ((_tokenSet_2.member(LA(1))) && (_tokenSet_3.member(LA(2)))) {
				// Reached when the first two tokens are in the precomputed _tokenSet_2 and
				// _tokenSet_3 tested on LA(1) and LA(2).
				f=sExpression();
				{
				switch ( LA(1)) {
				// An expression must be followed by a comma or from (33); as (76) adds an alias
				// identifier.
				case 10:
				case 33:
				{
					if ( inputState.guessing==0 ) {
						elem = new SelectElemExpression(ref,f);
					}
					break;
				}
				case 76:
				{
					match(76);
					x=sIdentifier();
					if ( inputState.guessing==0 ) {
						elem = new SelectElemExpression(ref,f,x);
					}
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
			}
			else {
				throw new NoViableAltException(LT(1), getFilename());
			}
		}
		return elem;
	}
		
	/**
	 * The nested select used inside table expressions and in ( ... ). It takes the same clauses as
	 * sSelectStatement up to having but no order by or for update, and its follow sets add ')',
	 * intersect and the set operators so a sub-select can end inside a larger expression.
	 */
	public final SelectExpression  sSelectExpression() throws RecognitionException, TokenStreamException {
		SelectExpression s;
		
		s=null;
		
		Vector selectList;
		FromClause fromClause;
		WhereClause whereClause;
		GroupByClause groupByClause;
		HavingClause havingClause;
		TokenReference ref;
		String setQuantifier = null;
		
		
		whereClause = null;
		groupByClause = null;
		havingClause = null;
		
		ref = buildTokenReference();
		
		match(4);
		{
		switch ( LA(1)) {
		case 5:
		{
			match(5);
			if ( inputState.guessing==0 ) {
				setQuantifier ="all";
			}
			break;
		}
		case 6:
		{
			match(6);
			if ( inputState.guessing==0 ) {
				setQuantifier="distinct";
			}
			break;
		}
		case 7:
		case 8:
		case 36:
		case 37:
		case 39:
		case 43:
		case 44:
		case 45:
		case 54:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 75:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		selectList=sSelectList();
		fromClause=sFromClause();
		{
		// Compared with sSelectStatement, ')' (9), intersect (55) and union, diff, except (91 to
		// 93) may end the where slot here.
		switch ( LA(1)) {
		case 1:
		case 4:
		case 9:
		case 32:
		case 41:
		case 42:
		case 52:
		case 55:
		case 91:
		case 92:
		case 93:
		case 95:
		{
			break;
		}
		case 34:
		{
			whereClause=sWhereClause();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case 1:
		case 4:
		case 9:
		case 32:
		case 42:
		case 52:
		case 55:
		case 91:
		case 92:
		case 93:
		case 95:
		{
			break;
		}
		case 41:
		{
			groupByClause=sGroupByClause();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		switch ( LA(1)) {
		case 1:
		case 4:
		case 9:
		case 32:
		case 52:
		case 55:
		case 91:
		case 92:
		case 93:
		case 95:
		{
			break;
		}
		case 42:
		{
			havingClause=sHavingClause();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		if ( inputState.guessing==0 ) {
			s = new SelectExpression(ref,setQuantifier, selectList, fromClause, whereClause,groupByClause, havingClause);
		}
		return s;
	}
	
	/**
	 * Parses case value when v then r ... [else r] end; at least one when clause is needed and end
	 * (83) is required.
	 */
	public final SimpleCaseExpression  sSimpleCaseExpression() throws RecognitionException, TokenStreamException {
		SimpleCaseExpression e;
		
		e=null;
		
		Expression elseExpr;
		Expression cond;
		Vector vect;
		TokenReference ref;
		elseExpr = null;
		cond = null;
		vect = new Vector();
		
		ref = buildTokenReference();
		
		match(82);
		cond=sExpression();
		{
		int _cnt233=0;
		_loop233:
		do {
			if ((LA(1)==79)) {
				SimpleWhenClause c;
				c=sSimpleWhenClause();
				if ( inputState.guessing==0 ) {
					vect.addElement(c);
				}
			}
			else {
				// Zero when clauses is an error, the same rule as in sSearchedCaseExpression.
				if ( _cnt233>=1 ) { break _loop233; } else {throw new NoViableAltException(LT(1), getFilename());}
			}
			
			_cnt233++;
		} while (true);
		}
		{
		switch ( LA(1)) {
		case 47:
		{
			match(47);
			elseExpr=sExpression();
			break;
		}
		case 83:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		match(83);
		if ( inputState.guessing==0 ) {
			e = new SimpleCaseExpression(ref,cond,vect,elseExpr);
		}
		return e;
	}
	
	/**
	 * Parses when expression then expression, comparing values rather than testing conditions.
	 */
	public final SimpleWhenClause  sSimpleWhenClause() throws RecognitionException, TokenStreamException {
		SimpleWhenClause c;
		
		c=null;
		
		TokenReference ref;
		Expression expr; Expression val;
		
		
		ref = buildTokenReference();
		
		match(79);
		expr=sExpression();
		match(46);
		val=sExpression();
		if ( inputState.guessing==0 ) {
			c = new SimpleWhenClause(ref,expr,val);
		}
		return c;
	}
	
	/**
	 * Accepts only count(*) or count(distinct expr); g is true for the distinct form and f is null
	 * for *. count(expr) without distinct has no branch and fails at the first switch.
	 */
	public final CountExpression  sCountExpression() throws RecognitionException, TokenStreamException {
		CountExpression e;
		
		e=null;
		
		TokenReference ref;
		Expression f = null;
		boolean g = false;
		
		ref = buildTokenReference();
		
		match(109);
		match(7);
		{
		switch ( LA(1)) {
		case 6:
		{
			match(6);
			f=sExpression();
			if ( inputState.guessing==0 ) {
				g=true;
			}
			break;
		}
		case 8:
		{
			match(8);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		match(9);
		if ( inputState.guessing==0 ) {
			e = new CountExpression(ref,g,f);
		}
		return e;
	}
	
	/**
	 * Parses max, min, avg or sum over ( [distinct|all] expr ). t encodes the quantifier: 0 when
	 * none is written, 1 for all, 2 for distinct; sum(distinct x) gives t = 2.
	 */
	public final SetFunction  sSetFunction() throws RecognitionException, TokenStreamException {
		SetFunction f;
		
		f=null;
		
		TokenReference ref;
		String m;
		int t;
		Expression e;
		// m starts as an empty string and is always replaced by sSetFunctionName before it is
		// used.
		m=""; t=0;
		
		ref = buildTokenReference();
		
		m=sSetFunctionName();
		match(7);
		{
		switch ( LA(1)) {
		case 7:
		case 36:
		case 37:
		case 39:
		case 43:
		case 44:
		case 45:
		case 54:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 75:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			break;
		}
		case 6:
		{
			match(6);
			if ( inputState.guessing==0 ) {
				t=2;
			}
			break;
		}
		case 5:
		{
			match(5);
			if ( inputState.guessing==0 ) {
				t=1;
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		e=sExpression();
		// The node is built before the closing ')' is matched, so a missing ')' still throws after
		// construction.
		if ( inputState.guessing==0 ) {
			f = new SetFunction(ref,m,t,e);
		}
		match(9);
		return f;
	}
	
	/**
	 * Each of the fourteen function keywords 114 to 127 sets g to its lower-case name and then
	 * parses the same shape: '(' then an optional expression list then ')'. The number of
	 * arguments is not checked here; upper() gives l = null and concat(a, b, c) a list of three.
	 */
	public final Function  sFunction() throws RecognitionException, TokenStreamException {
		Function f;
		
		f=null;
		
		String g;
		ExpressionList l;
		TokenReference ref;
		
		g=null;
		l=null;
		
		ref = buildTokenReference();
		
		switch ( LA(1)) {
		case 114:
		{
			match(114);
			if ( inputState.guessing==0 ) {
				g = "upper";
			}
			match(7);
			{
			switch ( LA(1)) {
			case 7:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 75:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				l=sExpressionList();
				break;
			}
			// ')' right after '(' leaves l null for an empty argument list.
			case 9:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(9);
			if ( inputState.guessing==0 ) {
				f = new Function(ref,g,l);
			}
			break;
		}
		case 115:
		{
			match(115);
			if ( inputState.guessing==0 ) {
				g = "lower";
			}
			match(7);
			{
			switch ( LA(1)) {
			case 7:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 75:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				l=sExpressionList();
				break;
			}
			case 9:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(9);
			if ( inputState.guessing==0 ) {
				f = new Function(ref,g,l);
			}
			break;
		}
		// Same shape as upper; only the name stored in g differs, and the branches below repeat it
		// for each remaining keyword.
		case 116:
		{
			match(116);
			if ( inputState.guessing==0 ) {
				g = "substr";
			}
			match(7);
			{
			switch ( LA(1)) {
			case 7:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 75:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				l=sExpressionList();
				break;
			}
			case 9:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(9);
			if ( inputState.guessing==0 ) {
				f = new Function(ref,g,l);
			}
			break;
		}
		case 117:
		{
			match(117);
			if ( inputState.guessing==0 ) {
				g = "rtrim";
			}
			match(7);
			{
			switch ( LA(1)) {
			case 7:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 75:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				l=sExpressionList();
				break;
			}
			case 9:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(9);
			if ( inputState.guessing==0 ) {
				f = new Function(ref,g,l);
			}
			break;
		}
		case 118:
		{
			match(118);
			if ( inputState.guessing==0 ) {
				g = "ltrim";
			}
			match(7);
			{
			switch ( LA(1)) {
			case 7:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 75:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				l=sExpressionList();
				break;
			}
			case 9:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(9);
			if ( inputState.guessing==0 ) {
				f = new Function(ref,g,l);
			}
			break;
		}
		case 119:
		{
			match(119);
			if ( inputState.guessing==0 ) {
				g = "lpad";
			}
			match(7);
			{
			switch ( LA(1)) {
			case 7:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 75:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				l=sExpressionList();
				break;
			}
			case 9:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(9);
			if ( inputState.guessing==0 ) {
				f = new Function(ref,g,l);
			}
			break;
		}
		case 120:
		{
			match(120);
			if ( inputState.guessing==0 ) {
				g = "rpad";
			}
			match(7);
			{
			switch ( LA(1)) {
			case 7:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 75:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				l=sExpressionList();
				break;
			}
			case 9:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(9);
			if ( inputState.guessing==0 ) {
				f = new Function(ref,g,l);
			}
			break;
		}
		case 121:
		{
			match(121);
			if ( inputState.guessing==0 ) {
				g = "int";
			}
			match(7);
			{
			switch ( LA(1)) {
			case 7:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 75:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				l=sExpressionList();
				break;
			}
			case 9:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(9);
			if ( inputState.guessing==0 ) {
				f = new Function(ref,g,l);
			}
			break;
		}
		case 122:
		{
			match(122);
			if ( inputState.guessing==0 ) {
				g = "mod";
			}
			match(7);
			{
			switch ( LA(1)) {
			case 7:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 75:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				l=sExpressionList();
				break;
			}
			case 9:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(9);
			if ( inputState.guessing==0 ) {
				f = new Function(ref,g,l);
			}
			break;
		}
		case 123:
		{
			match(123);
			if ( inputState.guessing==0 ) {
				g = "to_number";
			}
			match(7);
			{
			switch ( LA(1)) {
			case 7:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 75:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				l=sExpressionList();
				break;
			}
			case 9:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(9);
			if ( inputState.guessing==0 ) {
				f = new Function(ref,g,l);
			}
			break;
		}
		case 124:
		{
			match(124);
			if ( inputState.guessing==0 ) {
				g = "to_char";
			}
			match(7);
			{
			switch ( LA(1)) {
			case 7:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 75:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				l=sExpressionList();
				break;
			}
			case 9:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(9);
			if ( inputState.guessing==0 ) {
				f = new Function(ref,g,l);
			}
			break;
		}
		case 125:
		{
			match(125);
			if ( inputState.guessing==0 ) {
				g = "replace";
			}
			match(7);
			{
			switch ( LA(1)) {
			case 7:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 75:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				l=sExpressionList();
				break;
			}
			case 9:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(9);
			if ( inputState.guessing==0 ) {
				f = new Function(ref,g,l);
			}
			break;
		}
		case 126:
		{
			match(126);
			if ( inputState.guessing==0 ) {
				g = "concat";
			}
			match(7);
			{
			switch ( LA(1)) {
			case 7:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 75:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				l=sExpressionList();
				break;
			}
			case 9:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(9);
			if ( inputState.guessing==0 ) {
				f = new Function(ref,g,l);
			}
			break;
		}
		case 127:
		{
			match(127);
			if ( inputState.guessing==0 ) {
				g = "unistr";
			}
			match(7);
			{
			switch ( LA(1)) {
			case 7:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 75:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				l=sExpressionList();
				break;
			}
			case 9:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(9);
			if ( inputState.guessing==0 ) {
				f = new Function(ref,g,l);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return f;
	}
	
	/**
	 * Optional identifier, then optional ( column names ). Both may be absent, in which case
	 * TableAlias holds two nulls.
	 */
	public final TableAlias  sTableAlias() throws RecognitionException, TokenStreamException {
		TableAlias a;
		
		a=null;
		
		String b;
		FieldNameList l;
		TokenReference ref;
		b=null;
		l=null;
		
		
		ref = buildTokenReference();
		
		{
		// '(' (7) is in this follow set, so a column list may come directly after the table with
		// no alias name.
		switch ( LA(1)) {
		case 1:
		case 4:
		case 7:
		case 9:
		case 10:
		case 32:
		case 34:
		case 41:
		case 42:
		case 52:
		case 55:
		case 56:
		case 57:
		case 58:
		case 59:
		case 60:
		case 87:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
		case 108:
		{
			break;
		}
		case 43:
		case 44:
		{
			b=sIdentifier();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		{
		// The second slot no longer accepts identifiers, so only one alias name is allowed.
		switch ( LA(1)) {
		case 1:
		case 4:
		case 9:
		case 10:
		case 32:
		case 34:
		case 41:
		case 42:
		case 52:
		case 55:
		case 56:
		case 57:
		case 58:
		case 59:
		case 60:
		case 87:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
		case 108:
		{
			break;
		}
		case 7:
		{
			match(7);
			l=sFieldNameList();
			match(9);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		if ( inputState.guessing==0 ) {
			a = new TableAlias(ref,b,l);
		}
		return a;
	}
	
	/**
	 * Parses [schema .] table: s.t gives schema "s" and table "t", while t alone leaves schema
	 * null.
	 */
	public final Expression  sTableName() throws RecognitionException, TokenStreamException {
		Expression id;
		
		id=null;
		
		String schema = null;
		TokenReference ref;
		String table;
		
		
		ref = buildTokenReference();
		
		// an identifier followed by a dot is the schema qualifier
		if (((LA(1)==43||LA(1)==44) && (LA(2)==40))) {
			schema=sIdentifier();
			match(40);
		}
		else if (!((LA(1)==43||LA(1)==44) && (_tokenSet_4.member(LA(2))))) {
			// Without a dot the identifier must be followed by a token from the precomputed
			// _tokenSet_4; anything else is an error here.
			throw new NoViableAltException(LT(1), getFilename());
		}
		table=sIdentifier();
		if ( inputState.guessing==0 ) {
			id = new SimpleIdentExpression(ref,table,schema);
		}
		return id;
	}
	
	/**
	 * Parses { oj left left|right|full outer join right [on ... | using (...)] } with LCURLY 104,
	 * oj 105, outer 106, join 107 and RCURLY 108. Either side may itself be any simple table
	 * reference, including another braced join.
	 */
	public final OuterJoin  sOuterJoin() throws RecognitionException, TokenStreamException {
		OuterJoin join;
		
		join=null;
		
		TokenReference ref;
		SimpleTableReference left;
		SimpleTableReference right;
		String type;
		JoinPred p;
		
		
		p = null;
		ref = buildTokenReference();
		
		match(104);
		match(105);
		// sTableAlias stops at left, right or full (58 to 60), so an alias on the left side cannot
		// swallow the join type.
		left=sSimpleTableReference();
		type=sJoinType();
		match(106);
		match(107);
		right=sSimpleTableReference();
		{
		// The join predicate is optional; '}' straight after the right side leaves p null.
		switch ( LA(1)) {
		case 56:
		case 57:
		{
			p=sJoinPred();
			break;
		}
		case 108:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		match(108);
		if ( inputState.guessing==0 ) {
			join = new OuterJoin(ref,left,type,right,p);
		}
		return join;
	}
	
	/**
	 * A sort key is an integer literal, a function call or a name with an optional second part,
	 * followed by optional asc or desc. desc sets descending; asc or nothing leave it false.
	 */
	public final SortElem  sSortElem() throws RecognitionException, TokenStreamException {
		SortElem s;
		
		s=null;
		
		Expression expression;
		TokenReference ref;
		String table = null;
		String column;
		boolean descending = false;
		
		expression = null;
		
		ref = buildTokenReference();
		
		switch ( LA(1)) {
		case 54:
		{
			// An integer literal here is stored as the expression, the same as any other key.
			expression=sIntegerLiteral();
			break;
		}
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			expression=sFunction();
			break;
		}
		case 43:
		case 44:
		{
			column=sIdentifier();
			{
			switch ( LA(1)) {
			case 1:
			case 4:
			case 10:
			case 32:
			case 52:
			case 85:
			case 86:
			case 95:
			{
				break;
			}
			case 40:
			{
				match(40);
				table=sIdentifier();
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			if ( inputState.guessing==0 ) {
				// column holds the first identifier and table the second, so t.c is joined back to
				// the text "t.c" in source order.
				if ( table != null ) column = column + "." + table;
				expression = new SimpleIdentExpression(ref,column);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		{
		// asc (85) is matched with no effect on the result.
		switch ( LA(1)) {
		case 1:
		case 4:
		case 10:
		case 32:
		case 52:
		case 95:
		{
			break;
		}
		case 85:
		{
			match(85);
			break;
		}
		case 86:
		{
			match(86);
			if ( inputState.guessing==0 ) {
				descending=true;
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		if ( inputState.guessing==0 ) {
			s = new SortElem(ref,expression, descending);
		}
		return s;
	}
	
	/**
	 * Sub-table references joined by intersect, folding left into IntersectTableTerm.
	 */
	public final SubTable  sSubTableTerm() throws RecognitionException, TokenStreamException {
		SubTable table;
		
		table =null;
		
		TokenReference ref;
		SubTable b;
		IntersectSpec spec;
		ref = buildTokenReference();
		
		table=sSubTableReference();
		{
		_loop249:
		do {
			if ((LA(1)==55)) {
				spec=sIntersectSpec();
				b=sSubTableReference();
				if ( inputState.guessing==0 ) {
					table = new IntersectTableTerm(ref,spec,table,b);
				}
			}
			else {
				break _loop249;
			}
			
		} while (true);
		}
		return table;
	}
	
	/**
	 * A set operator with an optional corresponding clause; c stays null when absent.
	 */
	public final UnidiffSpec  sUnidiffSpec() throws RecognitionException, TokenStreamException {
		UnidiffSpec spec;
		
		spec =null;
		
		TokenReference ref;
		String op;
		
		CorrespondingSpec c;
		c=null;
		
		ref = buildTokenReference();
		
		op=sUnidiffOp();
		{
		switch ( LA(1)) {
		case 4:
		case 7:
		case 35:
		case 36:
		case 37:
		case 39:
		case 43:
		case 44:
		case 45:
		case 54:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 72:
		case 75:
		case 88:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			break;
		}
		case 17:
		{
			c=sCorrespondingSpec();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		if ( inputState.guessing==0 ) {
			spec = new UnidiffSpec(ref,op,c);
		}
		return spec;
	}
	
	/**
	 * select starts a SelectExpression; any other start token is read as a search condition, so a
	 * value such as (1) also reaches sub-tables through here.
	 */
	public final SubTable  sSubTableReference() throws RecognitionException, TokenStreamException {
		SubTable table;
		
		table=null;
		
		TokenReference ref;
		ref = buildTokenReference();
		
		switch ( LA(1)) {
		case 4:
		{
			table=sSelectExpression();
			break;
		}
		case 7:
		case 35:
		case 36:
		case 37:
		case 39:
		case 43:
		case 44:
		case 45:
		case 54:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 72:
		case 75:
		case 88:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			SearchCondition cond;
			cond=sSearchCondition();
			if ( inputState.guessing==0 ) {
				table = new SubTableReference(ref,cond);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return table;
	}
	
	/**
	 * Maps union, diff and except to lower-case words; only union may be followed by all.
	 */
	public final String  sUnidiffOp() throws RecognitionException, TokenStreamException {
		String op;
		
		op=null;
		
		switch ( LA(1)) {
		case 91:
		{
			match(91);
			if ( inputState.guessing==0 ) {
				op="union";
			}
			{
			switch ( LA(1)) {
			case 4:
			case 7:
			case 17:
			case 35:
			case 36:
			case 37:
			case 39:
			case 43:
			case 44:
			case 45:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 72:
			case 75:
			case 88:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			{
				break;
			}
			case 5:
			{
				// union all gives the text "union all", with one space.
				match(5);
				if ( inputState.guessing==0 ) {
					op = op + " all";
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			break;
		}
		case 92:
		{
			match(92);
			if ( inputState.guessing==0 ) {
				op="diff";
			}
			break;
		}
		case 93:
		{
			match(93);
			if ( inputState.guessing==0 ) {
				op="except";
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return op;
	}
	
	/**
	 * Parses in ( select ... ) or in ( list ); the node is built before ')' is matched.
	 */
	public final ValueInPredicate  sValueInPredicate() throws RecognitionException, TokenStreamException {
		ValueInPredicate p;
		
		p=null;
		
		TokenReference ref;
		SelectExpression expr;
		ExpressionList v;
		ref=buildTokenReference();
		
		match(90);
		match(7);
		{
		switch ( LA(1)) {
		case 4:
		{
			expr=sSelectExpression();
			if ( inputState.guessing==0 ) {
				p = new ValueInPredicate(ref,expr);
			}
			break;
		}
		case 7:
		case 36:
		case 37:
		case 39:
		case 43:
		case 44:
		case 45:
		case 54:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 75:
		case 109:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
		case 115:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		{
			v=sExpressionList();
			if ( inputState.guessing==0 ) {
				p = new ValueInPredicate(ref,v);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		match(9);
		return p;
	}
	
	/**
	 * Maps max, min, avg and sum (110 to 113) to lower-case names.
	 */
	public final String  sSetFunctionName() throws RecognitionException, TokenStreamException {
		String func;
		
		func=null;
		
		switch ( LA(1)) {
		case 110:
		{
			match(110);
			if ( inputState.guessing==0 ) {
				func = "max";
			}
			break;
		}
		case 111:
		{
			match(111);
			if ( inputState.guessing==0 ) {
				func = "min";
			}
			break;
		}
		case 112:
		{
			match(112);
			if ( inputState.guessing==0 ) {
				func = "avg";
			}
			break;
		}
		case 113:
		{
			match(113);
			if ( inputState.guessing==0 ) {
				func = "sum";
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return func;
	}
	
	/**
	 * Table references joined by intersect, folding left into IntersectTableReference.
	 */
	public final TableReference  sTableTerm() throws RecognitionException, TokenStreamException {
		TableReference table;
		
		table = null;
		
		TokenReference ref;
		TableReference b;
		IntersectSpec spec;
		ref = buildTokenReference();
		
		table=sTableReference();
		{
		_loop264:
		do {
			if ((LA(1)==55)) {
				spec=sIntersectSpec();
				b=sTableReference();
				if ( inputState.guessing==0 ) {
					table = new IntersectTableReference(ref,spec,table,b);
				}
			}
			else {
				break _loop264;
			}
			
		} while (true);
		}
		return table;
	}
	
	/**
	 * select gives a SelectTableReference; '(' wraps a whole table expression, so (A union B)
	 * intersect C keeps the grouping as written.
	 */
	public final TableReference  sTableReference() throws RecognitionException, TokenStreamException {
		TableReference table;
		
		table = null;
		
		TokenReference ref;
		ref = buildTokenReference();
		
		switch ( LA(1)) {
		case 4:
		{
			SelectExpression expr;
			expr=sSelectExpression();
			if ( inputState.guessing==0 ) {
				table = new SelectTableReference(ref,expr);
			}
			break;
		}
		case 7:
		{
			TableReference a;
			match(7);
			a=sTableExpression();
			match(9);
			if ( inputState.guessing==0 ) {
				table = new ParenthesedTableReference(ref,a);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return table;
	}
	

	/**
	 * Display names indexed by token type, used by error reporting through tokenNames. Index 4 is
	 * "select", 9 is ')' and 127 is "unistr", matching the numbers compared against LA(1)
	 * throughout; no rule here tests a type above 127.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"\"select\"",
		"\"all\"",
		"\"distinct\"",
		"'('",
		"STAR",
		"')'",
		"COMMA",
		"ASSIGN",
		"\"between\"",
		"\"and\"",
		"\"inclusive\"",
		"\"exclusive\"",
		"\"or\"",
		"\"corresponding\"",
		"\"by\"",
		"\"tinyint\"",
		"\"smallint\"",
		"\"integer\"",
		"\"numeric\"",
		"\"float\"",
		"\"double\"",
		"\"real\"",
		"\"char\"",
		"\"string\"",
		"\"binchar\"",
		"\"bits\"",
		"\"bool\"",
		"\"blob\"",
		"\"delete\"",
		"\"from\"",
		"\"where\"",
		"\"exists\"",
		"PLUS",
		"MINUS",
		"SLASH",
		"BITNOT",
		"DOT",
		"\"group\"",
		"\"having\"",
		"STANDARD_ID",
		"DELIMITER_ID",
		"\"if\"",
		"\"then\"",
		"\"else\"",
		"\"fi\"",
		"\"values\"",
		"\"table\"",
		"\"default\"",
		"\"insert\"",
		"\"into\"",
		"INTEGER_LIT",
		"\"intersect\"",
		"\"on\"",
		"\"using\"",
		"\"left\"",
		"\"right\"",
		"\"full\"",
		"\"like\"",
		"\"escape\"",
		"NUMERIC_LIT",
		"STRING_LIT",
		"BINCHAR_LIT",
		"BIT_LIT",
		"VARIABLE_REF",
		"\"false\"",
		"\"true\"",
		"\"null\"",
		"\"matches\"",
		"\"not\"",
		"\"subset\"",
		"\"of\"",
		"\"cast\"",
		"\"as\"",
		"\"any\"",
		"\"some\"",
		"\"when\"",
		"\"sensitive\"",
		"\"insensitive\"",
		"\"case\"",
		"\"end\"",
		"\"subrange\"",
		"\"asc\"",
		"\"desc\"",
		"\"order\"",
		"LBRACKET",
		"RBRACKET",
		"\"in\"",
		"\"union\"",
		"\"diff\"",
		"\"except\"",
		"\"for\"",
		"\"update\"",
		"\"set\"",
		"\"current\"",
		"\"is\"",
		"LESS",
		"LESSEQUAL",
		"GREATER",
		"GREATEREQUAL",
		"NOTEQUAL2",
		"LCURLY",
		"\"oj\"",
		"\"outer\"",
		"\"join\"",
		"RCURLY",
		"\"count\"",
		"\"max\"",
		"\"min\"",
		"\"avg\"",
		"\"sum\"",
		"\"upper\"",
		"\"lower\"",
		"\"substr\"",
		"\"rtrim\"",
		"\"ltrim\"",
		"\"lpad\"",
		"\"rpad\"",
		"\"int\"",
		"\"mod\"",
		"\"to_number\"",
		"\"to_char\"",
		"\"replace\"",
		"\"concat\"",
		"\"unistr\"",
		"\"length\"",
		"\"number\"",
		"\"spaces\"",
		"\"user\"",
		"\"zero\"",
		"\"zeros\"",
		"NOTEQUAL",
		"SEMICOLON",
		"WS",
		"SL_COMMENT",
		"ML_COMMENT",
		"STRING_QUOTE",
		"EXPONENT",
		"FLOAT_SUFFIX"
	};
	
	
	/**
	 * Builds the long words of an ANTLR BitSet. _tokenSet_0 to _tokenSet_4 are tested against
	 * LA(1) or LA(2) in sInsertStatement, sSelectElem and sTableName, where a switch on one token
	 * cannot decide.
	 */
	private static final long[] mk_tokenSet_0() {
		long[] data = { 3940649673949328L, 0L, 0L};
		return data;
	}
	/**
	 * Built once when the class loads and shared by all parser instances; the sets are only read
	 * through member.
	 */
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
	private static final long[] mk_tokenSet_1() {
		long[] data = { -9204732359826472464L, -35184372086657L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_1 = new BitSet(mk_tokenSet_1());
	private static final long[] mk_tokenSet_2() {
		long[] data = { -9205295309779894144L, -35184372086657L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_2 = new BitSet(mk_tokenSet_2());
	private static final long[] mk_tokenSet_3() {
		long[] data = { -9205293892440685168L, -35184354256513L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_3 = new BitSet(mk_tokenSet_3());
	private static final long[] mk_tokenSet_4() {
		long[] data = { 2274350818645771922L, 17596355182592L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_4 = new BitSet(mk_tokenSet_4());
	
	}
